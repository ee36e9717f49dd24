/*
 * Draws a pill-shaped "7th" marker whose look follows one Boolean. When on, it is filled with the
 * tint and labelled in the surface colour; when off, it is transparent with a faded tint label.
 * The selected semantics property mirrors the same flag, so accessibility services and UI tests
 * can read the state without inspecting colours.
 */
package com.rm.scaleinkey.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A small "7th" chip: filled with [tint] when [on], outlined otherwise. */
@Composable
fun SeventhChip(on: Boolean, tint: Color, modifier: Modifier = Modifier) {
    // RoundedCornerShape(50) rounds each corner by half the smaller side, which gives the
    // 20dp-high box fully round ends.
    val shape = RoundedCornerShape(50)
    Box(
        modifier = modifier
            .height(20.dp)
            .background(if (on) tint else Color.Transparent, shape)
            .border(1.dp, tint.copy(alpha = 0.5f), shape)
            .semantics { selected = on },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "7th",
            style = MaterialTheme.typography.labelSmall,
            color = if (on) MaterialTheme.colorScheme.surface else tint.copy(alpha = 0.6f),
        )
    }
}
