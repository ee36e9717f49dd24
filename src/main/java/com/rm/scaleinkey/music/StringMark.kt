package com.rm.scaleinkey.music

/** What a chord shape does with one string. */
sealed interface StringMark {
    data object Muted : StringMark
    data object Open : StringMark
    data class Fretted(val fret: Int) : StringMark
}
