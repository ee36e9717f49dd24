package com.rm.scaleinkey.music

/** A fretted instrument's open strings as MIDI note numbers, in string order. */
data class StringInstrumentTuning(val name: String, val strings: List<Int>)
