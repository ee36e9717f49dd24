package com.rm.scaleinkey.ui

import androidx.compose.runtime.staticCompositionLocalOf
import com.rm.scaleinkey.audio.SoundEngine

/** The app's two screens; MainActivity switches between them. */
enum class AppScreen { EXPLORE, PROGRESSION }

/** The one SoundEngine that MainActivity provides to every screen. */
val LocalSoundEngine = staticCompositionLocalOf<SoundEngine> { error("No SoundEngine provided") }
