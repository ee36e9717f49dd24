/*
 * Kotlin bindings to the native audio library, which the init block loads on the object's first
 * access, before any external call.
 */
package com.rm.scaleinkey.audio

object NativeSoundEngine {
    init {
        System.loadLibrary("scaleinkeyaudio")
    }

    external fun nativeStart(): Boolean
    external fun nativeStop()
    external fun nativeLoadSoundFont(bytes: ByteArray): Boolean
    external fun nativeGetPresetIndex(bank: Int, program: Int): Int
    external fun nativeNoteOn(preset: Int, key: Int, velocity: Float)
    external fun nativeNoteOff(preset: Int, key: Int)
}
