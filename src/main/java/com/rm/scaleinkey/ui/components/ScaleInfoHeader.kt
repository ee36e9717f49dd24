/*
 * Shows a scale's title above a row of note chips that play their note when tapped. The title
 * joins the root's display name with the scale name. Each entry of notes gets one equal-width
 * chip, and the first entry is styled as the root. Chip colors come from the theme's scaleColors,
 * and sound goes through the engine read from LocalSoundEngine. A tap maps the chip's pitch class
 * to a playable pitch with previewMidiNotes before handing it to that engine.
 */
package com.rm.scaleinkey.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.rm.scaleinkey.music.InstrumentType
import com.rm.scaleinkey.music.Note
import com.rm.scaleinkey.music.previewMidiNotes
import com.rm.scaleinkey.ui.LocalSoundEngine
import com.rm.scaleinkey.ui.theme.scaleColors

@Composable
fun ScaleInfoHeader(
    root: Note,
    scaleDisplayName: String,
    notes: List<Note>,
    instrument: InstrumentType,
    modifier: Modifier = Modifier
) {
    val scaleColors = MaterialTheme.scaleColors
    val soundEngine = LocalSoundEngine.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // minLines = 2 keeps two lines of height even for a short name, so the chips below don't
        // shift when a name wraps onto a second line.
        Text(
            text = "${root.displayName()} $scaleDisplayName",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            minLines = 2,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The root highlight follows list position, not the root parameter, so notes must
            // begin with the root; an empty list leaves the row blank.
            notes.forEachIndexed { index, note ->
                val isRoot = index == 0
                // weight(1f) splits the row evenly: with seven notes, the six 6dp gaps take 36dp
                // and each chip gets a seventh of the remaining width.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(32.dp)
                        .background(
                            color = if (isRoot) scaleColors.root.copy(alpha = 0.18f)
                            else MaterialTheme.colorScheme.surfaceContainerHigh,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .clickable {
                            // Tapping a note previews it on the current instrument
                            val pitch = previewMidiNotes(
                                instrument,
                                listOf(note.pitchClass)
                            ).first()
                            // Only the first pitch returned for the one-element list is played.
                            soundEngine.playNote(instrument, pitch)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // One line with an ellipsis stops a name wider than its chip from wrapping
                    // past the fixed 32dp height.
                    Text(
                        text = note.displayName(),
                        color = if (isRoot) scaleColors.root
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = if (isRoot) FontWeight.Bold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
