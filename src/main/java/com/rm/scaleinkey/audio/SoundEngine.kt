package com.rm.scaleinkey.audio

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.rm.scaleinkey.music.InstrumentType
import java.io.InputStream
import kotlin.concurrent.thread

private const val DEFAULT_SOUNDFONT = "default.sf2"

/** General MIDI programs, bank 0, of each instrument. */
private val PROGRAMS = mapOf(
    InstrumentType.PIANO to 0,
    InstrumentType.GUITAR to 25,
    InstrumentType.UKULELE to 24,
    InstrumentType.BASS to 33,
)

/**
 * Plays notes through [NativeSoundEngine] with the current soundfont's preset for each instrument.
 * Soundfonts load on a worker thread; their callbacks come on the main thread.
 */
class SoundEngine(private val context: Context) {
    /** While false, nothing plays. */
    var enabled = true

    private val handler = Handler(Looper.getMainLooper())

    init {
        NativeSoundEngine.nativeStart()
        resetToDefault { }
    }

    fun playNote(instrument: InstrumentType, midiNote: Int) = playChord(instrument, listOf(midiNote))

    fun playChord(instrument: InstrumentType, midiNotes: List<Int>) {
        if (!enabled) return
        // A soundfont without the instrument's preset plays its first one.
        val preset = NativeSoundEngine.nativeGetPresetIndex(0, PROGRAMS.getValue(instrument)).coerceAtLeast(0)
        midiNotes.forEach { NativeSoundEngine.nativeNoteOn(preset, it, 0.8f) }
        handler.postDelayed({ midiNotes.forEach { NativeSoundEngine.nativeNoteOff(preset, it) } }, 1000)
    }

    fun loadFromUri(uri: Uri, onLoaded: (Boolean) -> Unit) =
        load({ context.contentResolver.openInputStream(uri)!! }, onLoaded)

    fun resetToDefault(onLoaded: (Boolean) -> Unit) = load({ context.assets.open(DEFAULT_SOUNDFONT) }, onLoaded)

    /** Reads the whole file off the main thread; false when it can't be read or isn't a soundfont. */
    private fun load(open: () -> InputStream, onLoaded: (Boolean) -> Unit) {
        thread {
            val loaded = runCatching { NativeSoundEngine.nativeLoadSoundFont(open().use { it.readBytes() }) }.getOrDefault(false)
            handler.post { onLoaded(loaded) }
        }
    }
}
