package com.rm.scaleinkey.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Colours that the scale views add to the Material3 scheme: [root] sets the scale's root apart. */
class ScaleColors(val root: Color)

private val DefaultScaleColors = ScaleColors(root = Color(0xFFE65100))

val MaterialTheme.scaleColors: ScaleColors
    get() = DefaultScaleColors

@Composable
fun ScaleInKeyTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(),
        content = content,
    )
}
