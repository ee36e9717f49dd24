/*
 * Renders a grid of chord cards from a list of diatonic chords and turns touches into two kinds of
 * events, each reported to the caller and then previewed through the sound engine from the
 * composition local. ChordPalette works out one shared card width and splits the list into rows.
 * For each chord it asks voicingFor for the current voicing, builds remembered click handlers and
 * passes them to PaletteChordCard, which draws the labels and the seventh chip. The voicing state
 * lives with the caller, so a card changes only when voicingFor returns a different value on
 * recomposition.
 */
package com.rm.scaleinkey.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.rm.scaleinkey.audio.SoundEngine
import com.rm.scaleinkey.music.ChordVoicing
import com.rm.scaleinkey.music.DiatonicChord
import com.rm.scaleinkey.music.InstrumentType
import com.rm.scaleinkey.music.display
import com.rm.scaleinkey.music.previewMidiNotes
import com.rm.scaleinkey.ui.LocalSoundEngine

/**
 * Used both as the row size and as the divisor in the card width formula, so changing it resizes
 * every card.
 */
private const val CHORDS_PER_ROW = 4

/**
 * The diatonic chord palette: chords laid out in centered rows of [CHORDS_PER_ROW] cards.
 * [BoxWithConstraints] sizes every card for a full row of [CHORDS_PER_ROW], so cards keep the
 * same width on every row. Tapping a card appends the chord and previews it; long-pressing
 * toggles the seventh and previews the toggled voicing.
 */
@Composable
fun ChordPalette(
    chords: List<DiatonicChord>,
    voicingFor: (Int) -> ChordVoicing,
    instrument: InstrumentType,
    onChordAppended: (Int, ChordVoicing) -> Unit,
    onSeventhToggled: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both handlers capture this engine, so it is also a remember key; providing a different
    // engine rebuilds the handlers.
    val engine = LocalSoundEngine.current
    val gap = 10.dp
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // maxWidth here is measured inside the horizontal padding. For a 360dp content width: (360
        // - 3 × 10) / 4 = 82.5dp. A shorter last row keeps 82.5dp cards and is centered.
        val cardWidth = (maxWidth - gap * (CHORDS_PER_ROW - 1)) / CHORDS_PER_ROW

        Column(verticalArrangement = Arrangement.spacedBy(gap)) {
            // chunked leaves the remainder in a final short row, so seven chords give rows of 4
            // and 3. An empty list draws no rows.
            chords.chunked(CHORDS_PER_ROW).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(gap, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.Top,
                ) {
                    row.forEach { chord ->
                        val voicing = voicingFor(chord.degree)
                        // Keys cover everything the click bodies read.
                        val onTapped =
                            remember(onChordAppended, chord, voicing, instrument, engine) {
                                {
                                    // The caller is notified before the preview plays. The preview
                                    // uses the voicing captured at composition, not any voicing
                                    // the callback may change.
                                    onChordAppended(chord.degree, voicing)
                                    val notes = chord.display(voicing).orderedTones
                                    engine.playChord(
                                        instrument = instrument,
                                        midiNotes = previewMidiNotes(instrument, notes.map { it.pitchClass }),
                                    )
                                }
                            }
                        val onSeventhToggledTapped =
                            remember(onSeventhToggled, chord, voicing, instrument, engine) {
                                {
                                    onSeventhToggled(chord.degree)
                                    // Previews the voicing the toggle should produce: SEVENTH
                                    // previews as TRIAD, and any other voicing previews as
                                    // SEVENTH. The captured voicing is still the old one, because
                                    // the caller's new voicing only arrives on recomposition.
                                    val previewVoicing = if (voicing == ChordVoicing.SEVENTH) ChordVoicing.TRIAD else ChordVoicing.SEVENTH
                                    val notes = chord.display(previewVoicing).orderedTones
                                    engine.playChord(
                                        instrument = instrument,
                                        midiNotes = previewMidiNotes(instrument, notes.map { it.pitchClass }),
                                    )
                                }
                            }
                        PaletteChordCard(
                            chord = chord,
                            voicing = voicing,
                            onTapped = onTapped,
                            onSeventhToggled = onSeventhToggledTapped,
                            modifier = Modifier.width(cardWidth),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PaletteChordCard(
    chord: DiatonicChord,
    voicing: ChordVoicing,
    onTapped: () -> Unit,
    onSeventhToggled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both text lines below come from this one display, so the numeral and the symbol always match
    // the voicing passed in.
    val display = chord.display(voicing)
    val cardShape = RoundedCornerShape(14.dp)
    Column(
        modifier = modifier
            .height(84.dp)
            .clip(cardShape)
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .border(BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant), cardShape)
            .combinedClickable(onClick = onTapped, onLongClick = onSeventhToggled)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // With one line and an ellipsis, a long label is cut off instead of wrapping, so it cannot
        // push past the fixed 84dp height.
        Text(
            text = display.romanNumeral,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
        Text(
            text = display.symbol,
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth(),
        )
        // The chip shows as on only for SEVENTH, and its width is 60% of the card's width inside
        // the padding.
        SeventhChip(
            on = voicing == ChordVoicing.SEVENTH,
            tint = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth(0.6f),
        )
    }
}
