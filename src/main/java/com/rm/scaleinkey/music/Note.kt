package com.rm.scaleinkey.music

private const val LETTERS = "CDEFGAB"
private val NATURAL_PITCH_CLASSES = listOf(0, 2, 4, 5, 7, 9, 11)

/** A spelled note: a letter and its accidental in semitones (-1 flat, +1 sharp, doubled as ±2). */
data class Note(val letter: Char, val accidental: Int = 0) {
    val pitchClass: Int get() = Math.floorMod(NATURAL_PITCH_CLASSES[LETTERS.indexOf(letter)] + accidental, 12)

    fun displayName(): String = letter + (if (accidental < 0) "♭" else "♯").repeat(Math.abs(accidental))

    /** The note [steps] letters above this one, spelled so that it sounds [pitchClass]. */
    fun letterAbove(steps: Int, pitchClass: Int): Note {
        val index = (LETTERS.indexOf(letter) + steps) % 7
        return Note(LETTERS[index], Math.floorMod(pitchClass - NATURAL_PITCH_CLASSES[index] + 6, 12) - 6)
    }
}
