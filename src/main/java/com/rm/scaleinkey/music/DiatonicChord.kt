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
