package com.rm.scaleinkey.music

/** The seven-note scale types, each as semitones above the root. */
enum class ScaleType(val displayName: String, vararg val intervals: Int) {
    MAJOR("Major", 0, 2, 4, 5, 7, 9, 11),
    DORIAN("Dorian", 0, 2, 3, 5, 7, 9, 10),
    PHRYGIAN("Phrygian", 0, 1, 3, 5, 7, 8, 10),
    LYDIAN("Lydian", 0, 2, 4, 6, 7, 9, 11),
    MIXOLYDIAN("Mixolydian", 0, 2, 4, 5, 7, 9, 10),
    NATURAL_MINOR("Natural Minor", 0, 2, 3, 5, 7, 8, 10),
    LOCRIAN("Locrian", 0, 1, 3, 5, 6, 8, 10),
    HARMONIC_MINOR("Harmonic Minor", 0, 2, 3, 5, 7, 8, 11),
    MELODIC_MINOR("Melodic Minor", 0, 2, 3, 5, 7, 9, 11),
}

/** A key: its notes start at [root] and take one letter per degree. */
data class Scale(val root: Note, val type: ScaleType) {
    val notes: List<Note> = type.intervals.mapIndexed { degree, interval ->
        root.letterAbove(degree, root.pitchClass + interval)
    }
}
