/*
 * Lays out the key explorer: sound controls, a header with the current scale's notes, three chip
 * rows that write straight into ScaleExplorerState, and a button that hands off to the progression
 * builder. The state fields are snapshot state, so setting root, scaleType or instrument
 * recomposes this screen. That recomposition rebuilds state.scale, because the scale is computed
 * on each read. ChoiceRow is generic, so one composable serves notes, scale types and instruments
 * alike.
 */
package com.rm.scaleinkey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.rm.scaleinkey.audio.SoundEngine
import com.rm.scaleinkey.music.InstrumentType
import com.rm.scaleinkey.music.ScaleType
import com.rm.scaleinkey.ui.components.ScaleInfoHeader
import com.rm.scaleinkey.ui.components.SoundControls

/** Picks a key and an instrument, shows and plays the scale, and leads to the progression builder. */
@Composable
fun ScaleExplorerScreen(
    state: ScaleExplorerState,
    engine: SoundEngine,
    onOpenProgressionBuilder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .safeDrawingPadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // align(Alignment.End) moves only the sound controls to the right edge, overriding the
        // column's centred alignment.
        SoundControls(soundEngine = engine, modifier = Modifier.padding(horizontal = 16.dp).align(Alignment.End))
        ScaleInfoHeader(
            root = state.root,
            scaleDisplayName = state.scaleType.displayName,
            notes = state.scale.notes,
            instrument = state.instrument,
        )
        // Roots come from the twelve fixed spellings in ROOTS, so the chosen root matches exactly
        // one chip through Note's data-class equality.
        ChoiceRow("Root", ROOTS, state.root, { it.displayName() }) { state.root = it }
        ChoiceRow("Scale", ScaleType.entries, state.scaleType, { it.displayName }) { state.scaleType = it }
        // Instrument labels are the enum name with only its first letter capitalised, e.g. GUITAR
        // becomes Guitar.
        ChoiceRow("Instrument", InstrumentType.entries, state.instrument, { it.name.lowercase().replaceFirstChar(Char::uppercaseChar) }) {
            state.instrument = it
        }
        Button(onClick = onOpenProgressionBuilder) { Text("Build a progression") }
    }
}

/** A titled row of chips, one per option, the [selected] one lit. */
@Composable
private fun <T> ChoiceRow(title: String, options: List<T>, selected: T, label: (T) -> String, onSelected: (T) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A chip is lit when its option equals selected, so the highlight depends on the
            // option type's equals; a duplicate option would light two chips.
            options.forEach { option ->
                FilterChip(selected = option == selected, onClick = { onSelected(option) }, label = { Text(label(option)) })
            }
        }
    }
}
