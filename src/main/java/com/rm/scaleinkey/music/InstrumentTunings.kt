package com.rm.scaleinkey.music

/** Standard tunings, given as MIDI note numbers per string. */
object InstrumentTunings {
    val GUITAR = StringInstrumentTuning("Guitar", listOf(40, 45, 50, 55, 59, 64)) // E2 A2 D3 G3 B3 E4
    /**
     * Not ascending: the first string, G4, sits above the next two.
     */
    val UKULELE = StringInstrumentTuning("Ukulele", listOf(67, 60, 64, 69)) // G4 C4 E4 A4
    val BASS = StringInstrumentTuning("Bass", listOf(28, 33, 38, 43)) // E1 A1 D2 G2
    val BASS_5 = StringInstrumentTuning("Bass (5-string)", listOf(23, 28, 33, 38, 43)) // B0 E1 A1 D2 G2
}
