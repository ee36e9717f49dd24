/*
 * Shows the progression builder for the key held in ScaleExplorerState. The seven diatonic chords
 * are rebuilt from scaleState.scale on every recomposition and passed to ChordPalette together
 * with ChordProgressionState's voicingFor, append and toggleSeventh. The progression is then
 * rendered as text from progressionState.chords. Those entries are only (degree, voicing) pairs,
 * so each name is looked up in the freshly built chords, and changing the key on the explorer
 * renames a progression that is already built.
 */
package com.rm.scaleinkey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.rm.scaleinkey.audio.SoundEngine
import com.rm.scaleinkey.music.buildDiatonicChords
import com.rm.scaleinkey.music.display
import com.rm.scaleinkey.ui.components.ChordPalette
import com.rm.scaleinkey.ui.components.SoundControls

/** Builds a progression from the explorer key's diatonic chords. */
@Composable
fun ChordProgressionScreen(
    scaleState: ScaleExplorerState,
    progressionState: ChordProgressionState,
    engine: SoundEngine,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Degrees 0 to 6 index this list, both inside the palette and when the progression text below
    // looks up each stored degree.
    val chords = buildDiatonicChords(scaleState.scale)
    Column(
        modifier = modifier
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The back button, key title and sound controls share one row; weight(1f) gives the title
        // all the width the other two leave, and TextAlign.Center centres it there.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBack) { Text("← Back") }
            Text(
                text = "${scaleState.root.displayName()} ${scaleState.scaleType.displayName}",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            SoundControls(soundEngine = engine)
        }
        // Method references let the palette read and change the progression without holding the
        // state object; the chosen instrument comes from the explorer state.
        ChordPalette(
            chords = chords,
            voicingFor = progressionState::voicingFor,
            instrument = scaleState.instrument,
            onChordAppended = progressionState::append,
            onSeventhToggled = progressionState::toggleSeventh,
        )
        // Each chord as the voicing it was appended with.
        Text(
            text = if (progressionState.chords.isEmpty()) "Tap a chord to add it; long-press for its seventh"
            else progressionState.chords.joinToString("  –  ") { (degree, voicing) -> chords[degree].display(voicing).symbol },
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleMedium,
        )
    }
}
