/*
 * Stand-in for the app's own native player engine libMusicPlayer.so (its source is not in the tree,
 * and no audio device exists here). It makes no sound: it keeps the engine's state for the
 * external functions of com.norlalix.aum.ui.pages.player.PlayerViewModel (instance methods, so
 * Java_..._PlayerViewModel_Name(JNIEnv *, jobject, ...)): the opened tracks and their durations
 * (read with ffprobe), play/pause, a position clock in media milliseconds that runs on the
 * monotonic clock scaled by the tempo and stops at the end of the longest track, per-track volume,
 * pan and pitch, the master volume, and meter values derived from them.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_TRACKS 64
#define FN(name) Java_com_norlalix_aum_ui_pages_player_PlayerViewModel_##name

typedef struct {
    int open;
    double durationMs;
    float volume;
    double pan;  /* -1 left .. 1 right */
    int pitch;   /* semitones */
} Track;

static Track tracks[MAX_TRACKS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static int playing;
static double positionMs;  /* media position at startNs */
static double startNs;     /* monotonic time of the last play/seek/tempo change */
static double tempo = 1;
static float masterVolume = 1;

static double nowNs(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec * 1e9 + ts.tv_nsec;
}

static double durationMs(void) {
    double d = 0;
    for (int i = 0; i < MAX_TRACKS; i++)
        if (tracks[i].open && tracks[i].durationMs > d) d = tracks[i].durationMs;
    return d;
}

/* Brings the clock up to now; playback stops at the end of the longest track. */
static double advance(void) {
    double now = nowNs();
    if (playing) {
        positionMs += (now - startNs) / 1e6 * tempo;
        if (positionMs >= durationMs()) {
            positionMs = durationMs();
            playing = 0;
        }
    }
    startNs = now;
    return positionMs;
}

static void closeAll(void) {
    playing = 0;
    positionMs = 0;
    for (int i = 0; i < MAX_TRACKS; i++) tracks[i] = (Track) {0, 0, 1, 0, 0};
}

static double probeDurationMs(const char *path) {
    /* The path goes to the shell in single quotes; each ' inside becomes '\'' */
    char *cmd = malloc(strlen(path) * 4 + 100);
    char *p = cmd + sprintf(cmd, "ffprobe -v error -show_entries format=duration -of csv=p=0 '");
    for (const char *s = path; *s; s++) {
        if (*s == '\'') p += sprintf(p, "'\\''");
        else *p++ = *s;
    }
    strcpy(p, "' 2>/dev/null");
    double seconds = 0;
    FILE *f = popen(cmd, "r");
    if (f) {
        if (fscanf(f, "%lf", &seconds) != 1) seconds = 0;
        pclose(f);
    }
    free(cmd);
    return seconds * 1000;
}

JNIEXPORT void JNICALL FN(NativeInit)(JNIEnv *env, jobject thiz, jint sampleRate, jint bufferSize,
                                      jint performanceSelection, jstring tempPath) {
    pthread_mutex_lock(&lock);
    closeAll();
    tempo = 1;
    masterVolume = 1;
    pthread_mutex_unlock(&lock);
}

/* Called before a new track list is opened, so the previous song's tracks are dropped. */
JNIEXPORT void JNICALL FN(Refresh)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    closeAll();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(Play)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    advance();
    playing = positionMs < durationMs();
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL FN(Pause)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    advance();
    playing = 0;
    pthread_mutex_unlock(&lock);
}

/* Reopening an index keeps that track's volume, pan and pitch. */
JNIEXPORT jboolean JNICALL FN(OpenTrack)(JNIEnv *env, jobject thiz, jint index, jstring path) {
    if (index < 0 || index >= MAX_TRACKS) return JNI_FALSE;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    double d = probeDurationMs(p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    pthread_mutex_lock(&lock);
    advance();
    tracks[index].open = d > 0;
    tracks[index].durationMs = d;
    pthread_mutex_unlock(&lock);
    return d > 0;
}

JNIEXPORT jint JNICALL FN(SetTempo)(JNIEnv *env, jobject thiz, jfloat value) {
    pthread_mutex_lock(&lock);
    advance();
    tempo = value;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL FN(SetTrackVolume)(JNIEnv *env, jobject thiz, jint index, jfloat volume) {
    if (index >= 0 && index < MAX_TRACKS) tracks[index].volume = volume;
    return 0;
}

JNIEXPORT jint JNICALL FN(SetVolume)(JNIEnv *env, jobject thiz, jfloat volume) {
    masterVolume = volume;
    return 0;
}

JNIEXPORT jint JNICALL FN(SetTrackPan)(JNIEnv *env, jobject thiz, jint index, jdouble pan) {
    if (index >= 0 && index < MAX_TRACKS) tracks[index].pan = pan;
    return 0;
}

JNIEXPORT jint JNICALL FN(SetPitch)(JNIEnv *env, jobject thiz, jint index, jint pitch) {
    if (index >= 0 && index < MAX_TRACKS) tracks[index].pitch = pitch;
    return 0;
}

JNIEXPORT jint JNICALL FN(GetDurationMs)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    jint d = (jint) durationMs();
    pthread_mutex_unlock(&lock);
    return d;
}

/* Media position in ms: what the player's progress shows and marks compare against. */
JNIEXPORT jint JNICALL FN(GetCurrentMs)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    jint ms = (jint) advance();
    pthread_mutex_unlock(&lock);
    return ms;
}

JNIEXPORT jint JNICALL FN(GetPositionMs)(JNIEnv *env, jobject thiz) {
    return FN(GetCurrentMs)(env, thiz);
}

JNIEXPORT jboolean JNICALL FN(GetIsPlaying)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    advance();
    jboolean p = playing ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&lock);
    return p;
}

JNIEXPORT void JNICALL FN(SetPosition)(JNIEnv *env, jobject thiz, jint ms) {
    pthread_mutex_lock(&lock);
    advance();
    positionMs = ms < 0 ? 0 : ms;
    pthread_mutex_unlock(&lock);
}

/* Triples (track index, left, right) for every open track: the gain that reaches each side,
 * track volume x master volume, with the pan taking from the opposite side; 0 while paused. */
JNIEXPORT jfloatArray JNICALL FN(GetAllTracksRMS)(JNIEnv *env, jobject thiz) {
    float values[MAX_TRACKS * 3];
    int n = 0;
    pthread_mutex_lock(&lock);
    advance();
    for (int i = 0; i < MAX_TRACKS; i++) {
        if (!tracks[i].open) continue;
        float gain = playing ? tracks[i].volume * masterVolume : 0;
        double pan = tracks[i].pan;
        values[n++] = i;
        values[n++] = gain * (pan > 0 ? 1 - pan : 1);
        values[n++] = gain * (pan < 0 ? 1 + pan : 1);
    }
    pthread_mutex_unlock(&lock);
    if (n == 0) return NULL;
    jfloatArray array = (*env)->NewFloatArray(env, n);
    (*env)->SetFloatArrayRegion(env, array, 0, n, values);
    return array;
}
