package com.rm.scaleinkey.music

/**
 * One playable fingering of a chord on a fretted string instrument: its per-string marks and
 * the fret the diagram starts at.
 */
data class ChordShape(val marks: List<StringMark>, val startFret: Int)
