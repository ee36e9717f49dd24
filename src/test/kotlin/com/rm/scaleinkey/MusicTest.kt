/*
 * Checks the pure music code without Android: chord qualities, numerals and symbols from
 * buildDiatonicChords, triad versus seventh display, one-letter-per-degree scale spelling, and
 * preview pitches. names joins one property across a key's seven chords, so each key yields four
 * strings to compare at once.
 */
package com.rm.scaleinkey

import com.rm.scaleinkey.music.ChordVoicing
import com.rm.scaleinkey.music.DiatonicChord
import com.rm.scaleinkey.music.InstrumentType
import com.rm.scaleinkey.music.Note
import com.rm.scaleinkey.music.Scale
import com.rm.scaleinkey.music.ScaleType
import com.rm.scaleinkey.music.buildDiatonicChords
import com.rm.scaleinkey.music.display
import com.rm.scaleinkey.music.previewMidiNotes
import org.junit.Assert.assertEquals
import org.junit.Test

class MusicTest {
    private fun chords(root: Note, type: ScaleType) = buildDiatonicChords(Scale(root, type))

    /** Triad numerals, seventh numerals, triad symbols and seventh symbols of a key's chords. */
    private fun names(root: Note, type: ScaleType) = chords(root, type).let { chords ->
        listOf<(DiatonicChord) -> String>({ it.triadRomanNumeral }, { it.romanNumeral }, { it.triadSymbol() }, { it.symbol() })
            .map { name -> chords.joinToString(" ", transform = name) }
    }

    @Test
    fun everyQualityHasItsNumeralsAndSymbols() {
        // C major covers the major, minor, dominant and half-diminished qualities; A harmonic
        // minor adds minor-major, augmented-major and diminished sevenths, so all seven
        // ChordQuality entries are exercised.
        assertEquals(
            listOf("I ii iii IV V vi vii°", "Imaj7 ii7 iii7 IVmaj7 V7 vi7 viiø7", "C Dm Em F G Am Bdim", "Cmaj7 Dm7 Em7 Fmaj7 G7 Am7 Bm7♭5"),
            names(Note('C'), ScaleType.MAJOR),
        )
        assertEquals(
            listOf("i ii° III+ iv V VI vii°", "i(maj7) iiø7 III+maj7 iv7 V7 VImaj7 vii°7", "Am Bdim C+ Dm E F G♯dim", "Am(maj7) Bm7♭5 C+maj7 Dm7 E7 Fmaj7 G♯dim7"),
            names(Note('A'), ScaleType.HARMONIC_MINOR),
        )
    }

    @Test
    fun triadShowsThreeTonesAndSeventhFour() {
        // Index 4 is degree V, which in C major is G B D F.
        val dominant = chords(Note('C'), ScaleType.MAJOR)[4]
        val triad = dominant.display(ChordVoicing.TRIAD)
        val seventh = dominant.display(ChordVoicing.SEVENTH)
        assertEquals(listOf("V", "G", "G B D"), listOf(triad.romanNumeral, triad.symbol, triad.orderedTones.joinToString(" ") { it.displayName() }))
        assertEquals(listOf("V7", "G7", "G B D F"), listOf(seventh.romanNumeral, seventh.symbol, seventh.orderedTones.joinToString(" ") { it.displayName() }))
    }

    @Test
    fun scaleNotesTakeOneLetterPerDegree() {
        fun notes(root: Note, type: ScaleType) = Scale(root, type).notes.joinToString(" ") { it.displayName() }
        assertEquals("F G A B♭ C D E", notes(Note('F'), ScaleType.MAJOR))
        assertEquals("F♯ G♯ A♯ B C♯ D♯ E♯", notes(Note('F', 1), ScaleType.MAJOR))
        // D♭ Locrian needs double flats. Its second degree must sound pitch class 2 on the letter
        // E (natural 4), so letterAbove gives floorMod(2 - 4 + 6, 12) - 6 = -2, spelled E♭♭.
        assertEquals("D♭ E♭♭ F♭ G♭ A♭♭ B♭♭ C♭", notes(Note('D', -1), ScaleType.LOCRIAN))
    }

    @Test
    fun previewPitchesClimbFromTheInstrumentsFloor() {
        // Piano starts at 60, so E is 64 and G is 67; C then wraps up to 72 instead of falling
        // back to 60.
        assertEquals(listOf(64, 67, 72), previewMidiNotes(InstrumentType.PIANO, listOf(4, 7, 0)))
        // A repeated pitch class moves up an octave, because each note must lie strictly above the
        // one before it: 40 then 52.
        assertEquals(listOf(40, 52), previewMidiNotes(InstrumentType.GUITAR, listOf(4, 4)))
        assertEquals(listOf(67), previewMidiNotes(InstrumentType.UKULELE, listOf(7)))
    }
}
