package com.rm.scaleinkey.music

/**
 * TRIAD shows the first three chord tones; SEVENTH shows all four.
 */
enum class ChordVoicing { TRIAD, SEVENTH }

/** Resolves what to show for this chord under [voicing], derived purely from the chord itself. */
fun DiatonicChord.display(voicing: ChordVoicing): ChordVoicingDisplay = when (voicing) {
    // take(3) keeps root, third and fifth, because tones are listed in stacking order.
    ChordVoicing.TRIAD -> ChordVoicingDisplay(triadRomanNumeral, triadSymbol(), tones.take(3))
    ChordVoicing.SEVENTH -> ChordVoicingDisplay(romanNumeral, symbol(), tones)
}
