package com.rm.scaleinkey.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.rm.scaleinkey.music.InstrumentType
import com.rm.scaleinkey.music.Note
import com.rm.scaleinkey.music.Scale
import com.rm.scaleinkey.music.ScaleType

/** The twelve roots offered, spelled as keys usually are. */
val ROOTS = listOf(
    Note('C'), Note('D', -1), Note('D'), Note('E', -1), Note('E'), Note('F'),
    Note('F', 1), Note('G'), Note('A', -1), Note('A'), Note('B', -1), Note('B'),
)

/** The key and instrument chosen on the explorer; the progression screen reads them too. */
class ScaleExplorerState {
    var root by mutableStateOf(ROOTS[0])
    var scaleType by mutableStateOf(ScaleType.MAJOR)
    var instrument by mutableStateOf(InstrumentType.PIANO)
    val scale: Scale get() = Scale(root, scaleType)
}

@Composable
fun rememberScaleExplorerState(): ScaleExplorerState = remember { ScaleExplorerState() }
