package com.rm.scaleinkey.music

/**
 * One MIDI note per pitch class, in order, each the first one above the one before; the first is
 * the lowest at or above the instrument's floor (middle C, or the lowest open string).
 */
fun previewMidiNotes(instrument: InstrumentType, pitchClasses: List<Int>): List<Int> {
    var previous = when (instrument) {
        InstrumentType.PIANO -> 60
        InstrumentType.GUITAR -> InstrumentTunings.GUITAR.strings.min()
        InstrumentType.UKULELE -> InstrumentTunings.UKULELE.strings.min()
        InstrumentType.BASS -> InstrumentTunings.BASS.strings.min()
    } - 1
    return pitchClasses.map { pitchClass ->
        (previous + 1 + Math.floorMod(pitchClass - previous - 1, 12)).also { previous = it }
    }
}
