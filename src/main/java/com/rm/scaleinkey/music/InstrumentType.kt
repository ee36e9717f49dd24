/*
 * Lists the four instrument kinds: piano, guitar, ukulele and bass.
 */
package com.rm.scaleinkey.music

enum class InstrumentType { PIANO, GUITAR, UKULELE, BASS }
