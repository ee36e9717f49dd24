/*
 * Stand-in for libscaleinkeyaudio, the app's native synthesizer and audio output, which is not
 * rebuilt here: it renders no sound and opens no device. Built for the test JVM, it does the work it
 * can: it accepts only RIFF data of form "sfbk" whose "pdta" list holds "phdr" preset headers, keeps
 * those to find a preset by bank and program, and prints each note on and off to the JVM's
 * System.err, so a run shows what would sound.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PHDR_SIZE 38 /* name[20], preset, bank, bag index (u16 each), library, genre, morphology (u32 each) */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char *presets; /* the phdr records, the terminal one left out */
static int preset_count;

static unsigned u32(const unsigned char *p) { return p[0] | p[1] << 8 | p[2] << 16 | (unsigned)p[3] << 24; }
static int u16(const unsigned char *p) { return p[0] | p[1] << 8; }

/* Walks the chunks in [p, end) for id (inside a LIST, its form); returns its data or NULL. */
static const unsigned char *find_chunk(const unsigned char *p, const unsigned char *end, const char *id, int list,
                                       unsigned *size) {
    while (end - p >= 8) {
        unsigned n = u32(p + 4);
        if (n > (unsigned)(end - p - 8)) return NULL;
        if (list ? memcmp(p, "LIST", 4) == 0 && n >= 4 && memcmp(p + 8, id, 4) == 0 : memcmp(p, id, 4) == 0) {
            *size = list ? n - 4 : n;
            return p + (list ? 12 : 8);
        }
        p += 8 + n + (n & 1);
    }
    return NULL;
}

static void say(JNIEnv *env, const char *line) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject err = (*env)->GetStaticObjectField(env, system, (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, err), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT jboolean JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeStart(JNIEnv *env, jobject self) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeStop(JNIEnv *env, jobject self) {}

JNIEXPORT jboolean JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeLoadSoundFont(JNIEnv *env, jobject self,
                                                                                         jbyteArray bytes) {
    jsize length = (*env)->GetArrayLength(env, bytes);
    unsigned char *data = malloc(length ? length : 1);
    (*env)->GetByteArrayRegion(env, bytes, 0, length, (jbyte *)data);
    unsigned size = 0;
    const unsigned char *pdta = NULL, *phdr = NULL;
    if (length >= 12 && memcmp(data, "RIFF", 4) == 0 && memcmp(data + 8, "sfbk", 4) == 0)
        pdta = find_chunk(data + 12, data + length, "pdta", 1, &size);
    if (pdta) phdr = find_chunk(pdta, pdta + size, "phdr", 0, &size);
    int count = phdr ? (int)(size / PHDR_SIZE) - 1 : 0;
    if (count > 0) {
        pthread_mutex_lock(&lock);
        free(presets);
        presets = malloc(count * PHDR_SIZE);
        memcpy(presets, phdr, count * PHDR_SIZE);
        preset_count = count;
        pthread_mutex_unlock(&lock);
    }
    free(data);
    return count > 0;
}

JNIEXPORT jint JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeGetPresetIndex(JNIEnv *env, jobject self,
                                                                                      jint bank, jint program) {
    int found = -1;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < preset_count && found < 0; i++)
        if (u16(presets + i * PHDR_SIZE + 22) == bank && u16(presets + i * PHDR_SIZE + 20) == program) found = i;
    pthread_mutex_unlock(&lock);
    return found;
}

JNIEXPORT void JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeNoteOn(JNIEnv *env, jobject self, jint preset,
                                                                              jint key, jfloat velocity) {
    char line[80];
    snprintf(line, sizeof line, "note on: preset %d, key %d, velocity %.2f", preset, key, velocity);
    say(env, line);
}

JNIEXPORT void JNICALL Java_com_rm_scaleinkey_audio_NativeSoundEngine_nativeNoteOff(JNIEnv *env, jobject self, jint preset,
                                                                               jint key) {
    char line[64];
    snprintf(line, sizeof line, "note off: preset %d, key %d", preset, key);
    say(env, line);
}
