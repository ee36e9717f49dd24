/*
 * Runs the app's Compose UI, which switches between a scale explorer and a chord progression
 * builder. One sound engine and one scale explorer state serve both screens. The current screen
 * lives in saveable state, and each screen's callback flips it to the other screen. The engine
 * reaches the screens both as a parameter and through a composition local.
 */
package com.rm.scaleinkey

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.rm.scaleinkey.audio.SoundEngine
import com.rm.scaleinkey.ui.AppScreen
import com.rm.scaleinkey.ui.ChordProgressionScreen
import com.rm.scaleinkey.ui.LocalSoundEngine
import com.rm.scaleinkey.ui.ScaleExplorerScreen
import com.rm.scaleinkey.ui.rememberChordProgressionState
import com.rm.scaleinkey.ui.rememberScaleExplorerState
import com.rm.scaleinkey.ui.theme.ScaleInKeyTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the composed content can draw behind the system bars.
        enableEdgeToEdge()
        setContent {
            ScaleInKeyTheme {
                val context = LocalContext.current
                // remember keeps one engine across recompositions, and the engine is given the
                // application context rather than the activity.
                val soundEngine = remember { SoundEngine(context.applicationContext) }
                // Both state holders sit above the screen switch, so they persist while moving
                // between screens and the progression screen sees the explorer's current state.
                val scaleExplorer = rememberScaleExplorerState()
                val chordProgression = rememberChordProgressionState()
                // Saveable, so the chosen screen survives configuration changes; it starts on the
                // explorer.
                var screen by rememberSaveable { mutableStateOf(AppScreen.EXPLORE) }
                CompositionLocalProvider(LocalSoundEngine provides soundEngine) {
                    when (screen) {
                        AppScreen.EXPLORE -> ScaleExplorerScreen(
                            state = scaleExplorer,
                            engine = soundEngine,
                            onOpenProgressionBuilder = { screen = AppScreen.PROGRESSION },
                            modifier = Modifier.fillMaxSize(),
                        )
                        AppScreen.PROGRESSION -> ChordProgressionScreen(
                            scaleState = scaleExplorer,
                            progressionState = chordProgression,
                            engine = soundEngine,
                            onBack = { screen = AppScreen.EXPLORE },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}
