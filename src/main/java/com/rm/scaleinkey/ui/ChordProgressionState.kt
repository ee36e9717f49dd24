/*
 * Holds the progression as Compose snapshot state, so anything reading chords or voicingFor
 * recomposes on change. Each degree's voicing is kept apart from the appended entries, so toggling
 * changes what the next tap appends, never entries already in the list.
 */
package com.rm.scaleinkey.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import com.rm.scaleinkey.music.ChordVoicing

/** The progression being built: chords as (degree, voicing) in the order appended, and each degree's voicing. */
class ChordProgressionState {
    val chords = mutableStateListOf<Pair<Int, ChordVoicing>>()
    private val voicings = mutableStateMapOf<Int, ChordVoicing>()

    /**
     * A degree that was never toggled reads as TRIAD.
     */
    fun voicingFor(degree: Int): ChordVoicing = voicings[degree] ?: ChordVoicing.TRIAD

    fun append(degree: Int, voicing: ChordVoicing) {
        chords += degree to voicing
    }

    fun toggleSeventh(degree: Int) {
        voicings[degree] = if (voicingFor(degree) == ChordVoicing.SEVENTH) ChordVoicing.TRIAD else ChordVoicing.SEVENTH
    }
}

@Composable
fun rememberChordProgressionState(): ChordProgressionState = remember { ChordProgressionState() }
