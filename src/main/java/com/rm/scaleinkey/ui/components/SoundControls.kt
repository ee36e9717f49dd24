/*
 * Shows two round buttons: one opens a menu to load a soundfont file or go back to the default,
 * and the other mutes or unmutes the given SoundEngine. A picked file goes through the system
 * document picker to soundEngine.loadFromUri, and the engine's success callback becomes a toast.
 * The toast is posted through a coroutine on the composable's remembered scope, so it runs on the
 * UI thread. The mute flag lives in local Compose state that is written back to the engine on each
 * tap.
 */
package com.rm.scaleinkey.ui.components

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.rm.scaleinkey.audio.SoundEngine
import kotlinx.coroutines.launch

@Composable
fun SoundControls(
    soundEngine: SoundEngine,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Read from the engine only on first composition; after that, this state and the engine stay
    // in step only through the toggle below.
    var soundEnabled by remember { mutableStateOf(soundEngine.enabled) }
    var menuExpanded by remember { mutableStateOf(false) }

    // OpenDocument hands back a null Uri when the user cancels the picker, so nothing is loaded in
    // that case.
    val pickSoundFontLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            // The engine reports through this callback whether the file was usable, and that flag
            // picks the toast text.
            soundEngine.loadFromUri(uri) { loaded ->
                scope.launch {
                    Toast.makeText(
                        context,
                        if (loaded) "Soundfont loaded" else "That file doesn't look like a soundfont",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Wrapping the button and the DropdownMenu in one Box anchors the menu to the music-note
        // button.
        Box(contentAlignment = Alignment.TopStart) {
            Surface(
                onClick = { menuExpanded = true },
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primaryContainer,
                tonalElevation = 3.dp,
                shadowElevation = 3.dp
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Text(text = "🎵", fontSize = 14.sp)
                }
            }
            // Tapping outside the menu calls onDismissRequest, which clears menuExpanded so the
            // menu closes.
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false }
            ) {
                DropdownMenuItem(
                    text = { Text("Load Soundfont (.sf2)") },
                    onClick = {
                        menuExpanded = false
                        pickSoundFontLauncher.launch(arrayOf("*/*"))
                    }
                )
                DropdownMenuItem(
                    text = { Text("Reset to Default Soundfont") },
                    onClick = {
                        menuExpanded = false
                        soundEngine.resetToDefault { loaded ->
                            scope.launch {
                                Toast.makeText(
                                    context,
                                    if (loaded) "Back to the default soundfont" else "Couldn't switch back to the default soundfont",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                )
            }
        }

        // The local state is flipped first and then copied to the engine, so the icon below and
        // the engine's flag change together.
        Surface(
            onClick = {
                soundEnabled = !soundEnabled
                soundEngine.enabled = soundEnabled
            },
            modifier = Modifier.size(32.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.primaryContainer,
            tonalElevation = 3.dp,
            shadowElevation = 3.dp
        ) {
            Box(contentAlignment = Alignment.Center) {
                Text(text = if (soundEnabled) "🔊" else "🔇", fontSize = 14.sp)
            }
        }
    }
}
