package com.rm.scaleinkey.music

/** The seventh chord on scale [degree] (0-based); [tones] are root, third, fifth and seventh. */
data class DiatonicChord(
    val degree: Int,
    val root: Note,
    val quality: ChordQuality,
    val tones: List<Note>,
    val romanNumeral: String,
) {
    val triadRomanNumeral: String
        get() = romanNumeral.removeSuffix(quality.romanSuffix) + quality.triadRomanSuffix

    fun symbol(): String = root.displayName() + quality.symbolSuffix

    fun triadSymbol(): String = root.displayName() + quality.triadSymbolSuffix
}

private val ROMAN_BASE = listOf("I", "II", "III", "IV", "V", "VI", "VII")

/**
 * Builds the seven diatonic seventh chords implied by [scale], one per scale degree, by stacking
 * scale-notes at a third from each degree, so every chord's quality is derived independently
 * from the notes it actually contains.
 */
fun buildDiatonicChords(scale: Scale): List<DiatonicChord> {
    // Assumes scale.notes holds at least seven notes, since indices 0 to 6 are read.
    val notes = scale.notes
    return List(7) { i ->
        val root = notes[i]
        // Indices wrap modulo 7 past the last degree, e.g. index 5 takes notes 0, 2 and 4.
        val third = notes[(i + 2) % 7]
        val fifth = notes[(i + 4) % 7]
        val seventh = notes[(i + 6) % 7]
        // floorMod keeps each interval in 0..11 when the upper pitch class is smaller, e.g. 2 - 9
        // gives 5.
        val quality = ChordQuality.fromIntervals(
            Math.floorMod(third.pitchClass - root.pitchClass, 12),
            Math.floorMod(fifth.pitchClass - root.pitchClass, 12),
            Math.floorMod(seventh.pitchClass - root.pitchClass, 12),
        )
        val base = ROMAN_BASE[i]
        val romanNumeral = if (quality.upperCaseRoman) base else base.lowercase()
        DiatonicChord(
            i,
            root,
            quality,
            listOf(root, third, fifth, seventh),
            romanNumeral + quality.romanSuffix,
        )
    }
}
