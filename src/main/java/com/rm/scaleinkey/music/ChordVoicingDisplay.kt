package com.rm.scaleinkey.music

/**
 * The roman numeral and chord symbol to show for a chord under a chosen voicing, together with
 * only as many chord tones as that voicing uses, in chord order.
 */
data class ChordVoicingDisplay(val romanNumeral: String, val symbol: String, val orderedTones: List<Note>)
