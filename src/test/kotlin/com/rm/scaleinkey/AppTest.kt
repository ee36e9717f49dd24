/*
 * Drives MainActivity end to end under Robolectric through the Compose test rule. Helpers click by
 * visible text, capture what is printed to System.err while an action runs, wait for a toast after
 * a soundfont action, and read every text node in layout order. Tests that check sound first wait
 * for the default soundfont, because SoundEngine loads it on a worker thread at start and reports
 * back through the main looper.
 */
package com.rm.scaleinkey

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.rm.scaleinkey.audio.NativeSoundEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

@RunWith(AndroidJUnit4::class)
class AppTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun longPress(text: String) = rule.onNodeWithText(text).performTouchInput { longClick() }

    /** What the native stand-in printed while [action] ran, once the default soundfont is in. */
    private fun played(action: () -> Unit): String {
        // A preset for bank 0, program 25 is found only once a soundfont holding it is loaded, so
        // this waits out SoundEngine's asynchronous default load before anything is played.
        rule.waitUntil { NativeSoundEngine.nativeGetPresetIndex(0, 25) >= 0 }
        val err = System.err
        val printed = ByteArrayOutputStream()
        // An autoflushing PrintStream writes each line straight into the buffer; the finally block
        // restores stderr even when action or waitForIdle throws.
        System.setErr(PrintStream(printed, true))
        try {
            action()
            // waitForIdle lets the click and its recomposition settle, so the note-on lines are
            // printed inside the capture window.
            rule.waitForIdle()
        } finally {
            System.setErr(err)
        }
        return printed.toString()
    }

    private fun toastAfter(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        // The main looper is idled on each poll so that posted callbacks, such as the onLoaded
        // post that the toast follows, actually run; the wait gives up after 5000 ms.
        rule.waitUntil(5000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun pickSoundfont(file: File) = toastAfter {
        click("🎵")
        click("Load Soundfont (.sf2)")
        // No picker is really shown: the intent started for a result is taken from the shadow
        // activity and answered with RESULT_OK and the temp file's Uri.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /** The texts on screen, in order. */
    private fun texts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).fetchSemanticsNodes()
        .map { it.config[SemanticsProperties.Text].joinToString(" ") }

    @Test
    fun startShowsTheScaleExplorer() {
        rule.onNodeWithText("C Major").assertExists()
        val decor = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // Writes a screenshot of the start screen under target/; only the title assertion can fail
        // the test.
        File("target/scale-explorer.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun choosingAKeyShowsItsNotesRootFirst() {
        click("Dorian")
        // "D" also appears among the header's note texts, which come before the chips, so the last
        // node with that text is the root chip.
        rule.onAllNodesWithText("D").onLast().performClick()
        val texts = texts()
        val title = texts.indexOf("D Dorian")
        // The seven texts right after the title are the header's notes, so this checks that D
        // Dorian is spelled D E F G A B C, root first.
        assertEquals("D E F G A B C", texts.subList(title + 1, title + 8).joinToString(" "))
    }

    @Test
    fun tappingANoteChipPlaysItOnTheChosenInstrument() {
        click("Guitar")
        val printed = played { rule.onAllNodesWithText("E").onFirst().performClick() }
        // Guitar is program 25, which the default soundfont resolves to preset 2; E on guitar
        // climbs from the instrument's floor to MIDI 40, and 0.80 is playChord's velocity.
        assertTrue(printed, printed.contains("note on: preset 2, key 40, velocity 0.80"))
    }

    @Test
    fun soundOffPlaysNothing() {
        click("🔊")
        rule.onNodeWithText("🔇").assertExists()
        // With sound off, playChord returns before any nativeNoteOn, so no note-on line is printed
        // at all.
        assertFalse(played { rule.onAllNodesWithText("E").onFirst().performClick() }.contains("note on"))
    }

    @Test
    fun loadingASoundfontFileReportsIt() {
        val file = File.createTempFile("picked", ".sf2")
        file.writeBytes(rule.activity.assets.open("default.sf2").use { it.readBytes() })
        assertEquals("Soundfont loaded", pickSoundfont(file))
    }

    @Test
    fun aFileThatIsNotASoundfontIsRefused() {
        // A text file that begins with RIFF must still fail to load; runCatching maps a throw to
        // false, so either way onLoaded gets false.
        val file = File.createTempFile("picked", ".txt").apply { writeText("RIFF but only text") }
        assertEquals("That file doesn't look like a soundfont", pickSoundfont(file))
    }

    @Test
    fun resetGoesBackToTheDefaultSoundfont() {
        assertEquals("Back to the default soundfont", toastAfter {
            click("🎵")
            click("Reset to Default Soundfont")
        })
    }

    @Test
    fun theBuilderOpensForTheKeyAndGoesBackKeepingIt() {
        click("Dorian")
        click("Build a progression")
        rule.onNodeWithText("C Dorian").assertExists()
        click("← Back")
        rule.onNodeWithText("C Dorian").assertExists()
        rule.onNodeWithText("Build a progression").assertExists()
    }

    @Test
    fun thePaletteShowsTheKeysChordsAndLongPressTogglesTheSeventh() {
        click("Build a progression")
        // Palette nodes whose merged text ends in the chip's "7th" label are the chords; stripping
        // that label leaves each numeral and triad symbol of C major.
        assertEquals(
            listOf("I C", "ii Dm", "iii Em", "IV F", "V G", "vi Am", "vii° Bdim"),
            texts().filter { it.endsWith(" 7th") }.map { it.removeSuffix(" 7th") },
        )
        // Long-pressing Dm switches degree 1 to its seventh and plays D F A C, climbing from
        // middle C as 62, 65, 69 and 72.
        val printed = played { longPress("Dm") }
        rule.onNodeWithText("Dm7").assertIsSelected()
        assertTrue(printed, listOf(62, 65, 69, 72).all { printed.contains("key $it,") })
    }

    @Test
    fun tappedChordsFormTheProgressionInOrder() {
        click("Build a progression")
        val printed = played { click("C") }
        // Piano resolves to preset 0, and the C triad climbs from middle C as 60, 64 and 67.
        assertTrue(printed, listOf(60, 64, 67).all { printed.contains("note on: preset 0, key $it,") })
        // After the long press, G's voicing is SEVENTH, so its chip reads G7 and tapping it
        // appends (4, SEVENTH).
        longPress("G")
        click("G7")
        click("Am")
        // Each entry keeps the voicing it was tapped with, and the entries are joined by the
        // en-dash separator.
        rule.onNodeWithText("C  –  G7  –  Am").assertExists()
    }
}
