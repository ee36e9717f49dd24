package com.rm.scaleinkey.music

/**
 * TRIAD shows the first three chord tones; SEVENTH shows all four.
 */
enum class ChordVoicing { TRIAD, SEVENTH }
