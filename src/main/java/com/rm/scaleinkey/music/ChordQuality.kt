package com.rm.scaleinkey.music

/**
 * The seventh-chord qualities that seven-note scales stack, by their intervals above the root, with
 * the suffixes of their numerals and symbols as seventh chords and as triads.
 */
enum class ChordQuality(
    private val third: Int,
    private val fifth: Int,
    private val seventh: Int,
    val upperCaseRoman: Boolean,
    val romanSuffix: String,
    val triadRomanSuffix: String,
    val symbolSuffix: String,
    val triadSymbolSuffix: String,
) {
    MAJOR_SEVENTH(4, 7, 11, true, "maj7", "", "maj7", ""),
    MINOR_SEVENTH(3, 7, 10, false, "7", "", "m7", "m"),
    DOMINANT_SEVENTH(4, 7, 10, true, "7", "", "7", ""),
    HALF_DIMINISHED(3, 6, 10, false, "ø7", "°", "m7♭5", "dim"),
    DIMINISHED_SEVENTH(3, 6, 9, false, "°7", "°", "dim7", "dim"),
    MINOR_MAJOR_SEVENTH(3, 7, 11, false, "(maj7)", "", "m(maj7)", "m"),
    AUGMENTED_MAJOR_SEVENTH(4, 8, 11, true, "+maj7", "+", "+maj7", "+");

    companion object {
        fun fromIntervals(third: Int, fifth: Int, seventh: Int): ChordQuality =
            entries.first { it.third == third && it.fifth == fifth && it.seventh == seventh }
    }
}
