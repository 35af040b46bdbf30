/* Stand-in for the maker's native library libNativeCore.so: the NativeCore methods the app calls, as plain C.
 * Mapping shared with stubs/com/valvatec/common/IrMapping.java (see README): temp = (y16 - Y16_OFFSET) / Y16_PER_DEGREE,
 * Y8 = linear stretch of Y16 between low and high, colour = palette[Y8]. Radiometric file: a block "NCIRBLK1" + u32 length
 * + tagged sections, placed after the JPEG data (anything appended later is kept). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define Y16_OFFSET 2000
#define Y16_PER_DEGREE 10
#define K_ONE 8192
#define FN(n) JNICALL Java_com_selvino_mobileir_mobileirparts_jni_NativeCore_##n
static const char MAGIC[8] = {'N','C','I','R','B','L','K','1'};

static float y16_to_temp(int y16) { return (float)(y16 - Y16_OFFSET) / Y16_PER_DEGREE; }
static int temp_to_y16(float t) {
    float v = t * Y16_PER_DEGREE + Y16_OFFSET; int r = (int)(v < 0 ? v - 0.5f : v + 0.5f);
    return r < -32768 ? -32768 : r > 32767 ? 32767 : r;
}
static int to_y8(int y16, int lo, int hi) {
    if (hi <= lo) return 128;
    int v = (y16 - lo) * 255 / (hi - lo);
    return v < 0 ? 0 : v > 255 ? 255 : v;
}
/* isotherm types as jni/EqualLine: 1 above high, 2 below low, 3 both (low in otherColor), 4 between low and high */
static int isotherm(int type, int y16, int high, int low, int color, int other, int c) {
    if ((type == 1 || type == 3) && y16 >= high) return color | 0xFF000000;
    if (type == 2 && y16 <= low) return color | 0xFF000000;
    if (type == 3 && y16 <= low) return other | 0xFF000000;
    if (type == 4 && y16 >= low && y16 <= high) return color | 0xFF000000;
    return c;
}
static void min_max(const jshort *y, int n, int *lo, int *hi) {
    *lo = 32767; *hi = -32768;
    for (int i = 0; i < n; i++) { if (y[i] < *lo) *lo = y[i]; if (y[i] > *hi) *hi = y[i]; }
}
/* the array holds at least n elements */
static int fits(JNIEnv *e, jarray a, long n) { return (*e)->GetArrayLength(e, a) >= n; }

/* ---- bitmaps, through Bitmap.getWidth/getHeight/getPixels/setPixels ---- */
static int bm_int(JNIEnv *e, jobject bm, const char *m) {
    return (*e)->CallIntMethod(e, bm, (*e)->GetMethodID(e, (*e)->GetObjectClass(e, bm), m, "()I"));
}
static void bm_pixels(JNIEnv *e, jobject bm, jintArray px, int w, int h, int set) {
    jmethodID id = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, bm), set ? "setPixels" : "getPixels", "([IIIIIII)V");
    (*e)->CallVoidMethod(e, bm, id, px, 0, w, 0, 0, w, h);
}
/* Renders a sw x sh frame (Y8 given, or Y16 stretched between lo and hi) into the bitmap: rotation rot*90 degrees
 * clockwise, optional vertical flip, nearest-neighbour scaling to the bitmap size, palette colours, isotherm on Y16. */
static void render(JNIEnv *e, jobject bm, const jshort *y16, const jbyte *y8, int sw, int sh, int lo, int hi,
                   const jint *pal, int eqType, int eqHigh, int eqLow, int eqColor, int eqOther, int rot, int flip) {
    int dw = bm_int(e, bm, "getWidth"), dh = bm_int(e, bm, "getHeight");
    if (dw <= 0 || dh <= 0 || sw <= 0 || sh <= 0) return;
    rot &= 3;
    int rw = (rot & 1) ? sh : sw, rh = (rot & 1) ? sw : sh;
    jint *out = malloc(sizeof(jint) * dw * dh);
    for (int dy = 0; dy < dh; dy++) for (int dx = 0; dx < dw; dx++) {
        int rx = dx * rw / dw, ry = dy * rh / dh, sx, sy;
        if (flip) ry = rh - 1 - ry;
        switch (rot) {
            case 1: sx = ry; sy = sh - 1 - rx; break;
            case 2: sx = sw - 1 - rx; sy = sh - 1 - ry; break;
            case 3: sx = sw - 1 - ry; sy = rx; break;
            default: sx = rx; sy = ry;
        }
        int i = sy * sw + sx, v = y8 ? (y8[i] & 0xFF) : to_y8(y16[i], lo, hi);
        int c = pal[v] | 0xFF000000;
        if (y16 && eqType) c = isotherm(eqType, y16[i], eqHigh, eqLow, eqColor, eqOther, c);
        out[dy * dw + dx] = c;
    }
    jintArray px = (*e)->NewIntArray(e, dw * dh);
    (*e)->SetIntArrayRegion(e, px, 0, dw * dh, out);
    bm_pixels(e, bm, px, dw, dh, 1);
    (*e)->DeleteLocalRef(e, px);
    free(out);
}
static void scale_ints(const jint *s, int sw, int sh, jint *d, int dw, int dh) {
    for (int y = 0; y < dh; y++) for (int x = 0; x < dw; x++) d[y * dw + x] = s[(y * sh / dh) * sw + x * sw / dw];
}
static void scale_bytes(const jbyte *s, int sw, int sh, int step, int off, jbyte *d, int dw, int dh) {
    for (int y = 0; y < dh; y++) for (int x = 0; x < dw; x++) d[y * dw + x] = s[((y * sh / dh) * sw + x * sw / dw) * step + off];
}
static int eq_int(JNIEnv *e, jobject eq, const char *name) {
    return (*e)->GetIntField(e, eq, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, eq), name, "I"));
}
static int eq_short(JNIEnv *e, jobject eq, const char *name) {
    return (*e)->GetShortField(e, eq, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, eq), name, "S"));
}

/* ---- live frames: a late frame after the engine's exit brings empty arrays, and nothing is written then ---- */
JNIEXPORT void FN(pseudoIntColorForAndroid)(JNIEnv *e, jclass c, jbyteArray bgra, jintArray argb, jbyteArray src, jint h, jint w, jintArray pal) {
    int n = h * w;
    if (!fits(e, src, n) || !fits(e, argb, n) || !fits(e, bgra, 4L * n)) return;
    jbyte *s = (*e)->GetByteArrayElements(e, src, 0), *b = (*e)->GetByteArrayElements(e, bgra, 0);
    jint *a = (*e)->GetIntArrayElements(e, argb, 0), *p = (*e)->GetIntArrayElements(e, pal, 0);
    for (int i = 0; i < n; i++) {
        uint32_t col = (uint32_t)p[s[i] & 0xFF] | 0xFF000000u;
        a[i] = (jint)col;
        b[i * 4] = col & 0xFF; b[i * 4 + 1] = (col >> 8) & 0xFF; b[i * 4 + 2] = (col >> 16) & 0xFF; b[i * 4 + 3] = (jbyte)0xFF;
    }
    (*e)->ReleaseIntArrayElements(e, pal, p, JNI_ABORT); (*e)->ReleaseIntArrayElements(e, argb, a, 0);
    (*e)->ReleaseByteArrayElements(e, bgra, b, 0); (*e)->ReleaseByteArrayElements(e, src, s, JNI_ABORT);
}
/* UYVY: U Y0 V Y1, the luma is every odd byte */
JNIEXPORT void FN(UYVY2Y8)(JNIEnv *e, jclass c, jbyteArray dst, jbyteArray src, jint h, jint w, jint dh, jint dw) {
    if (!fits(e, src, 2L * w * h) || !fits(e, dst, (long)dw * dh)) return;
    jbyte *s = (*e)->GetByteArrayElements(e, src, 0), *d = (*e)->GetByteArrayElements(e, dst, 0);
    scale_bytes(s, w, h, 2, 1, d, dw, dh);
    (*e)->ReleaseByteArrayElements(e, dst, d, 0); (*e)->ReleaseByteArrayElements(e, src, s, JNI_ABORT);
}
JNIEXPORT void FN(ScalY8)(JNIEnv *e, jclass c, jbyteArray dst, jbyteArray src, jint h, jint w, jint dh, jint dw) {
    if (!fits(e, src, (long)w * h) || !fits(e, dst, (long)dw * dh)) return;
    jbyte *s = (*e)->GetByteArrayElements(e, src, 0), *d = (*e)->GetByteArrayElements(e, dst, 0);
    scale_bytes(s, w, h, 1, 0, d, dw, dh);
    (*e)->ReleaseByteArrayElements(e, dst, d, 0); (*e)->ReleaseByteArrayElements(e, src, s, JNI_ABORT);
}
/* four bytes B G R A -> one ARGB int */
JNIEXPORT void FN(convertByteArr2IntArr)(JNIEnv *e, jclass c, jbyteArray src, jintArray dst) {
    int n = (*e)->GetArrayLength(e, dst), m = (*e)->GetArrayLength(e, src) / 4;
    if (m < n) n = m;
    jbyte *s = (*e)->GetByteArrayElements(e, src, 0); jint *d = (*e)->GetIntArrayElements(e, dst, 0);
    for (int i = 0; i < n; i++) { uint8_t *q = (uint8_t *)s + i * 4; d[i] = (jint)(q[0] | q[1] << 8 | q[2] << 16 | (uint32_t)q[3] << 24); }
    (*e)->ReleaseIntArrayElements(e, dst, d, 0); (*e)->ReleaseByteArrayElements(e, src, s, JNI_ABORT);
}
JNIEXPORT jint FN(argbScale)(JNIEnv *e, jclass c, jintArray src, jint sw, jint sh, jintArray dst, jint dw, jint dh) {
    if (!fits(e, src, (long)sw * sh) || !fits(e, dst, (long)dw * dh)) return -1;
    jint *s = (*e)->GetIntArrayElements(e, src, 0), *d = (*e)->GetIntArrayElements(e, dst, 0);
    scale_ints(s, sw, sh, d, dw, dh);
    (*e)->ReleaseIntArrayElements(e, dst, d, 0); (*e)->ReleaseIntArrayElements(e, src, s, JNI_ABORT);
    return 0;
}
JNIEXPORT void FN(bitmapScale)(JNIEnv *e, jclass c, jobject src, jint sw, jint sh, jobject dst, jint dw, jint dh) {
    jintArray a = (*e)->NewIntArray(e, sw * sh), b = (*e)->NewIntArray(e, dw * dh);
    bm_pixels(e, src, a, sw, sh, 0);
    jint *s = (*e)->GetIntArrayElements(e, a, 0), *d = (*e)->GetIntArrayElements(e, b, 0);
    scale_ints(s, sw, sh, d, dw, dh);
    (*e)->ReleaseIntArrayElements(e, b, d, 0); (*e)->ReleaseIntArrayElements(e, a, s, JNI_ABORT);
    bm_pixels(e, dst, b, dw, dh, 1);
}
/* CRC-32 (IEEE, as zlib) */
JNIEXPORT jint FN(crc)(JNIEnv *e, jobject o, jbyteArray data) {
    int n = (*e)->GetArrayLength(e, data); jbyte *s = (*e)->GetByteArrayElements(e, data, 0);
    uint32_t crc = 0xFFFFFFFFu;
    for (int i = 0; i < n; i++) { crc ^= (uint8_t)s[i]; for (int k = 0; k < 8; k++) crc = (crc >> 1) ^ (0xEDB88320u & (0u - (crc & 1))); }
    (*e)->ReleaseByteArrayElements(e, data, s, JNI_ABORT);
    return (jint)~crc;
}
static FILE *g_rec;
JNIEXPORT void FN(startRecording)(JNIEnv *e, jobject o, jint w, jint h, jstring path) {
    const char *p = (*e)->GetStringUTFChars(e, path, 0);
    g_rec = fopen(p, "wb");
    (*e)->ReleaseStringUTFChars(e, path, p);
}
JNIEXPORT jint FN(stopRecording)(JNIEnv *e, jobject o) {
    if (g_rec) fclose(g_rec);
    g_rec = NULL;
    return 1;
}

/* ---- legacy raw path: X16 frame - B (shutter frame), gain K, then Y16, Y8 and the palette image ---- */
static int g_w, g_h, g_avgB;
static jshort *g_y16, *g_b, *g_k, *g_jw, *g_curves;
static jbyte *g_y8;
JNIEXPORT void FN(start)(JNIEnv *e, jobject o, jint sw, jint sh, jint refH, jfloat scale) {
    g_w = sw; g_h = sh - refH;
    g_y16 = realloc(g_y16, sizeof(jshort) * g_w * g_h); g_y8 = realloc(g_y8, g_w * g_h);
    g_b = realloc(g_b, sizeof(jshort) * g_w * g_h); g_k = realloc(g_k, sizeof(jshort) * g_w * g_h);
    memset(g_y16, 0, sizeof(jshort) * g_w * g_h); memset(g_y8, 0, g_w * g_h); memset(g_b, 0, sizeof(jshort) * g_w * g_h);
    for (int i = 0; i < g_w * g_h; i++) g_k[i] = K_ONE;
    g_avgB = 0;
}
JNIEXPORT void FN(stop)(JNIEnv *e, jobject o) {
    free(g_y16); free(g_y8); free(g_b); free(g_k); free(g_jw); free(g_curves);
    g_y16 = g_b = g_k = g_jw = g_curves = NULL; g_y8 = NULL; g_w = g_h = 0;
}
static jshort *copy_shorts(JNIEnv *e, jshortArray a, jshort *old) {
    int n = (*e)->GetArrayLength(e, a); jshort *p = realloc(old, sizeof(jshort) * (n ? n : 1));
    (*e)->GetShortArrayRegion(e, a, 0, n, p);
    return p;
}
JNIEXPORT jshort FN(realTimeMeasureInit)(JNIEnv *e, jobject o, jshortArray jw, jint jwLen, jshortArray curves, jint count, jint len) {
    g_jw = copy_shorts(e, jw, g_jw); g_curves = copy_shorts(e, curves, g_curves);
    return 0;
}
JNIEXPORT void FN(setCurrentK)(JNIEnv *e, jobject o, jshortArray k) {
    int n = (*e)->GetArrayLength(e, k);
    if (g_k) (*e)->GetShortArrayRegion(e, k, 0, n < g_w * g_h ? n : g_w * g_h, g_k);
}
JNIEXPORT void FN(updateB)(JNIEnv *e, jobject o, jshortArray x) {
    int n = g_w * g_h; long sum = 0;
    if (!g_b || !fits(e, x, n)) return;
    (*e)->GetShortArrayRegion(e, x, 0, n, g_b);
    for (int i = 0; i < n; i++) sum += g_b[i];
    g_avgB = n ? (int)(sum / n) : 0;
}
JNIEXPORT jshort FN(getAvgB)(JNIEnv *e, jobject o) { return (jshort)g_avgB; }
/* the Y16 of convertXToImage holds avgB already */
JNIEXPORT jfloat FN(realTimeGetTemp)(JNIEnv *e, jobject o, jshort y16, jobject mp) { return y16_to_temp(y16); }
JNIEXPORT jint FN(convertXToImage)(JNIEnv *e, jobject o, jshortArray x, jobject bm, jintArray pal, jboolean flip, jint rot) {
    int n = g_w * g_h, lo, hi;
    if (!g_y16 || !fits(e, x, n)) return -1;
    jshort *s = (*e)->GetShortArrayElements(e, x, 0);
    for (int i = 0; i < n; i++) {
        int v = g_avgB + (int)((long)(s[i] - g_b[i]) * (g_k[i] ? g_k[i] : K_ONE) / K_ONE);
        g_y16[i] = (jshort)(v < -32768 ? -32768 : v > 32767 ? 32767 : v);
    }
    (*e)->ReleaseShortArrayElements(e, x, s, JNI_ABORT);
    min_max(g_y16, n, &lo, &hi);
    for (int i = 0; i < n; i++) g_y8[i] = (jbyte)to_y8(g_y16[i], lo, hi);
    jint *p = (*e)->GetIntArrayElements(e, pal, 0);
    render(e, bm, g_y16, g_y8, g_w, g_h, lo, hi, p, 0, 0, 0, 0, 0, rot >= 4 ? rot / 90 : rot, flip);
    (*e)->ReleaseIntArrayElements(e, pal, p, JNI_ABORT);
    return 0;
}
JNIEXPORT void FN(getCurrentY16)(JNIEnv *e, jobject o, jshortArray a) {
    int n = (*e)->GetArrayLength(e, a);
    if (g_y16) (*e)->SetShortArrayRegion(e, a, 0, n < g_w * g_h ? n : g_w * g_h, g_y16);
}
JNIEXPORT void FN(getCurrentY8)(JNIEnv *e, jobject o, jbyteArray a) {
    int n = (*e)->GetArrayLength(e, a);
    if (g_y8) (*e)->SetByteArrayRegion(e, a, 0, n < g_w * g_h ? n : g_w * g_h, g_y8);
}
/* two bytes, little-endian, per short */
JNIEXPORT void FN(convertByteArr2ShortArr)(JNIEnv *e, jobject o, jbyteArray src, jshortArray dst) {
    int n = (*e)->GetArrayLength(e, dst), m = (*e)->GetArrayLength(e, src) / 2;
    if (m < n) n = m;
    jbyte *s = (*e)->GetByteArrayElements(e, src, 0); jshort *d = (*e)->GetShortArrayElements(e, dst, 0);
    for (int i = 0; i < n; i++) d[i] = (jshort)((uint8_t)s[2 * i] | (uint8_t)s[2 * i + 1] << 8);
    (*e)->ReleaseShortArrayElements(e, dst, d, 0); (*e)->ReleaseByteArrayElements(e, src, s, JNI_ABORT);
}
JNIEXPORT jlong FN(convertY8ToImageWithoutResize)(JNIEnv *e, jobject o, jbyteArray y8, jshortArray y16, jobject eq, jobject bm, jintArray pal) {
    int w = bm_int(e, bm, "getWidth"), h = bm_int(e, bm, "getHeight");
    if (!fits(e, y8, w * h) || !fits(e, y16, w * h)) return 0;
    jbyte *a = (*e)->GetByteArrayElements(e, y8, 0); jshort *b = (*e)->GetShortArrayElements(e, y16, 0);
    jint *p = (*e)->GetIntArrayElements(e, pal, 0);
    render(e, bm, b, a, w, h, 0, 0, p, eq_int(e, eq, "type"), eq_short(e, eq, "highY16"), eq_short(e, eq, "lowY16"),
           eq_int(e, eq, "color"), eq_int(e, eq, "otherColor"), 0, 0);
    (*e)->ReleaseIntArrayElements(e, pal, p, JNI_ABORT);
    (*e)->ReleaseShortArrayElements(e, y16, b, JNI_ABORT); (*e)->ReleaseByteArrayElements(e, y8, a, JNI_ABORT);
    return 1;
}
/* stored frame: its size is the bitmap size divided by imageScale */
JNIEXPORT jlong FN(imageY16ToBitmap)(JNIEnv *e, jobject o, jshortArray y16, jfloat scale, jobject bm, jobject eq,
                                     jshort dimMax, jshort dimMin, jboolean autoMap, jintArray pal) {
    int w = (int)(bm_int(e, bm, "getWidth") / scale + 0.5f), h = (int)(bm_int(e, bm, "getHeight") / scale + 0.5f), lo, hi;
    if (w * h <= 0 || !fits(e, y16, w * h)) return 0;
    jshort *s = (*e)->GetShortArrayElements(e, y16, 0); jint *p = (*e)->GetIntArrayElements(e, pal, 0);
    if (autoMap) min_max(s, w * h, &lo, &hi); else { lo = dimMin; hi = dimMax; }
    render(e, bm, s, NULL, w, h, lo, hi, p, eq_int(e, eq, "type"), eq_short(e, eq, "highY16"), eq_short(e, eq, "lowY16"),
           eq_int(e, eq, "color"), eq_int(e, eq, "otherColor"), 0, 0);
    (*e)->ReleaseIntArrayElements(e, pal, p, JNI_ABORT); (*e)->ReleaseShortArrayElements(e, y16, s, JNI_ABORT);
    return 1;
}
/* the app subtracts avgB before asking for a temperature and adds it to the Y16 it gets back */
static int avg_b(JNIEnv *e, jobject mp) { return eq_short(e, mp, "avgB"); }
JNIEXPORT jfloat FN(imageGetTemp)(JNIEnv *e, jobject o, jshortArray jw, jint jwLen, jshortArray cur, jshortArray near, jint len, jshort y16, jobject mp) {
    return y16_to_temp(y16 + avg_b(e, mp));
}
JNIEXPORT jshort FN(imageGetY16)(JNIEnv *e, jobject o, jshortArray cur, jint len, jfloat t, jobject mp) {
    return (jshort)(temp_to_y16(t) - avg_b(e, mp));
}

/* ---- radiometric file ---- */
typedef struct { char tag[4]; uint8_t *d; uint32_t n; } Sec;
static Sec g_sec[8]; static int g_nsec, g_open, g_dirty;
static char g_path[4096]; static uint8_t *g_pre, *g_suf; static size_t g_npre, g_nsuf;
typedef struct { uint8_t *p; size_t n, cap; } Buf;
static void put(Buf *b, const void *d, size_t n) {
    if (b->n + n > b->cap) { b->cap = (b->n + n) * 2 + 64; b->p = realloc(b->p, b->cap); }
    memcpy(b->p + b->n, d, n); b->n += n;
}
static void put32(Buf *b, uint32_t v) { uint8_t q[4] = {v, v >> 8, v >> 16, v >> 24}; put(b, q, 4); }
static uint32_t get32(const uint8_t *q) { return q[0] | q[1] << 8 | q[2] << 16 | (uint32_t)q[3] << 24; }
static Sec *sec(const char *tag, int create) {
    for (int i = 0; i < g_nsec; i++) if (!memcmp(g_sec[i].tag, tag, 4)) return &g_sec[i];
    if (!create || g_nsec == 8) return NULL;
    memcpy(g_sec[g_nsec].tag, tag, 4); g_sec[g_nsec].d = NULL; g_sec[g_nsec].n = 0;
    return &g_sec[g_nsec++];
}
static void set_sec(const char *tag, Buf *b) { Sec *s = sec(tag, 1); free(s->d); s->d = b->p; s->n = (uint32_t)b->n; g_dirty = 1; }
static void file_free(void) {
    for (int i = 0; i < g_nsec; i++) free(g_sec[i].d);
    free(g_pre); free(g_suf); g_pre = g_suf = NULL; g_nsec = g_open = g_dirty = 0; g_npre = g_nsuf = 0;
}
static int file_load(const char *path) {
    file_free();
    FILE *f = fopen(path, "rb");
    if (!f) return -1;
    fseek(f, 0, SEEK_END); long n = ftell(f); fseek(f, 0, SEEK_SET);
    uint8_t *all = malloc(n + 1);
    if (fread(all, 1, n, f) != (size_t)n) n = 0;
    fclose(f);
    snprintf(g_path, sizeof g_path, "%s", path);
    long at = -1;
    for (long i = 0; i + 12 <= n; i++) if (all[i] == 'N' && !memcmp(all + i, MAGIC, 8)) { at = i; break; }
    uint32_t len = at < 0 ? 0 : get32(all + at + 8);
    if (at < 0 || at + 12 + (long)len > n) { g_pre = all; g_npre = n; g_open = 1; return 1; }
    g_npre = at; g_pre = malloc(at + 1); memcpy(g_pre, all, at);
    g_nsuf = n - (at + 12 + len); g_suf = malloc(g_nsuf + 1); memcpy(g_suf, all + at + 12 + len, g_nsuf);
    for (uint8_t *q = all + at + 12, *end = q + len; q + 8 <= end && g_nsec < 8;) {
        uint32_t sl = get32(q + 4);
        if (q + 8 + sl > end) break;
        Sec *s = &g_sec[g_nsec++]; memcpy(s->tag, q, 4); s->n = sl; s->d = malloc(sl + 1); memcpy(s->d, q + 8, sl);
        q += 8 + sl;
    }
    free(all);
    g_open = 1;
    return 1;
}
static int file_write(void) {
    Buf b = {0};
    put(&b, g_pre, g_npre);
    Buf p = {0};
    for (int i = 0; i < g_nsec; i++) { put(&p, g_sec[i].tag, 4); put32(&p, g_sec[i].n); put(&p, g_sec[i].d, g_sec[i].n); }
    put(&b, MAGIC, 8); put32(&b, (uint32_t)p.n); put(&b, p.p, p.n);
    put(&b, g_suf, g_nsuf);
    FILE *f = fopen(g_path, "wb");
    int ok = f && fwrite(b.p, 1, b.n, f) == b.n;
    if (f) fclose(f);
    free(b.p); free(p.p);
    g_dirty = 0;
    return ok;
}
/* Java objects <-> bytes, field by field: I int, S short, F float, D double, T String */
typedef struct { const char *name; char t; } Fld;
static const Fld PARAM[] = {{"camera",'T'},{"palette_index",'I'},{"tmax",'I'},{"tmax_pos_x",'I'},{"tmax_pos_y",'I'},{"tmin",'I'},
    {"tmin_pos_x",'I'},{"tmin_pos_y",'I'},{"tavg",'I'},{"temp_max",'I'},{"temp_min",'I'},{"year",'I'},{"month",'I'},{"day",'I'},
    {"hour",'I'},{"minute",'I'},{"second",'I'},{"iso_type",'I'},{"iso_hightemperature",'I'},{"iso_lowtemperature",'I'},
    {"iso_color",'I'},{"iso_othercolor",'I'},{"important_level",'I'},{"file_note",'T'},{"manual_mapping",'I'},{"tmax_mapping",'I'},
    {"tmin_mapping",'I'},{"fusion_type",'I'},{"fusion_width",'I'},{"fusion_height",'I'},{"fusion_ir_zoomX",'I'},{"fusion_ir_zoomY",'I'},
    {"fusion_ir_offsetX",'I'},{"fusion_ir_offsetY",'I'},{"fusion_ir_opacity",'I'},{"fusion_vl_zoomX",'I'},{"fusion_vl_zoomY",'I'},
    {"fusion_vl_offsetX",'I'},{"fusion_vl_offsetY",'I'},{"fusion_vl_opacity",'I'},{0,0}};
static const Fld MEASURE[] = {{"realTimeTlen",'S'},{"realTimeTfpa",'S'},{"changRTfpgIndex",'S'},{"lastShutterTfpa",'S'},
    {"lastShutterTlen",'S'},{"lastShutterTs",'S'},{"realTimeTs",'S'},{"reflectT",'S'},{"tref",'S'},{"hum",'S'},{"emiss",'S'},
    {"image_width",'I'},{"image_height",'I'},{"b",'S'},{"kj",'I'},{"kf",'S'},{"ks",'S'},{"k0",'S'},{"k1",'S'},{"k2",'S'},{"k3",'S'},
    {"k4",'S'},{"k5",'S'},{"jwbLength",'S'},{"avgB",'S'},{"distance",'S'},{0,0}};
static const Fld EXIF[] = {{"ImageDescription",'T'},{"Make",'T'},{"Model",'T'},{"Orientation",'I'},{"XResolution",'I'},
    {"YResolution",'I'},{"ResolutionUnit",'I'},{"Software",'T'},{"DateTime",'T'},{"Copyright",'T'},{"DocumentName",'T'},
    {"GPSInfo",'I'},{"GPSVersion",'T'},{"GPSLatitudeRef",'T'},{"GPSLatitudeD",'I'},{"GPSLatitudeM",'I'},{"GPSLatitudeS",'D'},
    {"GPSLongitudeRef",'T'},{"GPSLongitudeD",'I'},{"GPSLongitudeM",'I'},{"GPSLongitudeS",'D'},{"GPSAltitudeRef",'I'},{"GPSAltitude",'D'},{0,0}};
static const Fld ANALYSER[] = {{"name",'T'},{"analyser_type",'I'},{"show_type",'I'},{"emiss",'I'},{"emiss_type",'I'},{"mark_type",'I'},
    {"tmax",'F'},{"tavg",'F'},{"tmin",'F'},{"alarm_type",'I'},{"alarm_maxt",'F'},{"alarm_avgt",'F'},{"alarm_mint",'F'},
    {"point_number",'I'},{"reflectT",'I'},{"humidity",'I'},{"distance",'I'},{0,0}};
static jfieldID fid(JNIEnv *e, jclass c, const Fld *f) {
    const char *sig = f->t == 'T' ? "Ljava/lang/String;" : f->t == 'I' ? "I" : f->t == 'S' ? "S" : f->t == 'F' ? "F" : "D";
    return (*e)->GetFieldID(e, c, f->name, sig);
}
static void obj_put(JNIEnv *e, Buf *b, jobject o, const Fld *fs) {
    jclass c = (*e)->GetObjectClass(e, o);
    for (const Fld *f = fs; f->name; f++) {
        jfieldID id = fid(e, c, f);
        if (f->t == 'I') put32(b, (uint32_t)(*e)->GetIntField(e, o, id));
        else if (f->t == 'S') put32(b, (uint32_t)(int)(*e)->GetShortField(e, o, id));
        else if (f->t == 'F') { jfloat v = (*e)->GetFloatField(e, o, id); put(b, &v, 4); }
        else if (f->t == 'D') { jdouble v = (*e)->GetDoubleField(e, o, id); put(b, &v, 8); }
        else {
            jstring s = (*e)->GetObjectField(e, o, id);
            if (!s) { put32(b, 0xFFFFFFFFu); continue; }
            const char *u = (*e)->GetStringUTFChars(e, s, 0); uint32_t n = (uint32_t)strlen(u);
            put32(b, n); put(b, u, n); (*e)->ReleaseStringUTFChars(e, s, u);
        }
    }
}
static const uint8_t *obj_get(JNIEnv *e, const uint8_t *q, jobject o, const Fld *fs) {
    jclass c = (*e)->GetObjectClass(e, o);
    for (const Fld *f = fs; f->name; f++) {
        jfieldID id = fid(e, c, f);
        if (f->t == 'I') { (*e)->SetIntField(e, o, id, (jint)get32(q)); q += 4; }
        else if (f->t == 'S') { (*e)->SetShortField(e, o, id, (jshort)get32(q)); q += 4; }
        else if (f->t == 'F') { jfloat v; memcpy(&v, q, 4); (*e)->SetFloatField(e, o, id, v); q += 4; }
        else if (f->t == 'D') { jdouble v; memcpy(&v, q, 8); (*e)->SetDoubleField(e, o, id, v); q += 8; }
        else {
            uint32_t n = get32(q); q += 4;
            if (n == 0xFFFFFFFFu) { (*e)->SetObjectField(e, o, id, NULL); continue; }
            char *u = malloc(n + 1); memcpy(u, q, n); u[n] = 0; q += n;
            (*e)->SetObjectField(e, o, id, (*e)->NewStringUTF(e, u)); free(u);
        }
    }
    return q;
}
static jobject new_obj(JNIEnv *e, const char *cls) {
    jclass c = (*e)->FindClass(e, cls);
    return (*e)->NewObject(e, c, (*e)->GetMethodID(e, c, "<init>", "()V"));
}
#define JNI_PKG "com/selvino/mobileir/mobileirparts/jni/"

JNIEXPORT jlong FN(openFile)(JNIEnv *e, jobject o, jstring path) {
    const char *p = (*e)->GetStringUTFChars(e, path, 0);
    int r = file_load(p);
    (*e)->ReleaseStringUTFChars(e, path, p);
    if (r < 0) return -1;
    return sec("Y16 ", 0) ? 2 : 1;
}
JNIEXPORT jlong FN(closeFile)(JNIEnv *e, jobject o) {
    int ok = !g_open || !g_dirty || file_write();
    file_free();
    return ok ? 1 : 0;
}
JNIEXPORT jlong FN(saveFileWithExifInfo)(JNIEnv *e, jobject o, jstring path, jobject exif) {
    if (g_open && g_dirty) file_write();
    const char *p = (*e)->GetStringUTFChars(e, path, 0);
    int r = file_load(p);
    (*e)->ReleaseStringUTFChars(e, path, p);
    if (r < 0) return -1;
    Buf b = {0}; obj_put(e, &b, exif, EXIF); set_sec("EXIF", &b);
    int ok = file_write();
    file_free();
    return ok ? 1 : 0;
}
JNIEXPORT jlong FN(getFileExifInfo)(JNIEnv *e, jobject o, jobject exif) {
    Sec *s = sec("EXIF", 0);
    if (!s) return 0;
    obj_get(e, s->d, exif, EXIF);
    return 1;
}
JNIEXPORT jlong FN(createFileParamInfo)(JNIEnv *e, jobject o, jobject param, jobject measure) {
    if (!g_open) return 0;
    Buf a = {0}, b = {0};
    obj_put(e, &a, param, PARAM); set_sec("PARM", &a);
    if (measure) { obj_put(e, &b, measure, MEASURE); set_sec("MEAS", &b); }
    return 1;
}
JNIEXPORT jlong FN(getFileParamInfo)(JNIEnv *e, jobject o, jobject ret) {
    Sec *a = sec("PARM", 0), *b = sec("MEAS", 0);
    if (!a) return 0;
    jclass c = (*e)->GetObjectClass(e, ret);
    jobject p = new_obj(e, JNI_PKG "ImageParam"), m = new_obj(e, JNI_PKG "ImageMeasure");
    obj_get(e, a->d, p, PARAM);
    if (b) obj_get(e, b->d, m, MEASURE);
    (*e)->SetObjectField(e, ret, (*e)->GetFieldID(e, c, "imageParam", "L" JNI_PKG "ImageParam;"), p);
    (*e)->SetObjectField(e, ret, (*e)->GetFieldID(e, c, "imageMeasure", "L" JNI_PKG "ImageMeasure;"), m);
    return 1;
}
JNIEXPORT jlong FN(setFileY16Info)(JNIEnv *e, jobject o, jshortArray y16) {
    if (!g_open) return 0;
    int n = (*e)->GetArrayLength(e, y16); Buf b = {0};
    jshort *s = (*e)->GetShortArrayElements(e, y16, 0);
    for (int i = 0; i < n; i++) { uint8_t q[2] = {(uint16_t)s[i] & 0xFF, (uint16_t)s[i] >> 8}; put(&b, q, 2); }
    (*e)->ReleaseShortArrayElements(e, y16, s, JNI_ABORT);
    set_sec("Y16 ", &b);
    return 1;
}
JNIEXPORT jlong FN(getFileY16Info)(JNIEnv *e, jobject o, jshortArray y16) {
    Sec *s = sec("Y16 ", 0);
    if (!s) return 0;
    int n = (*e)->GetArrayLength(e, y16); if ((uint32_t)n > s->n / 2) n = s->n / 2;
    jshort *d = (*e)->GetShortArrayElements(e, y16, 0);
    for (int i = 0; i < n; i++) d[i] = (jshort)(s->d[2 * i] | s->d[2 * i + 1] << 8);
    (*e)->ReleaseShortArrayElements(e, y16, d, 0);
    return 1;
}
JNIEXPORT jlong FN(setFileTwoCurveAndJwTabInfo)(JNIEnv *e, jobject o, jbyteArray a) {
    if (!g_open) return 0;
    int n = (*e)->GetArrayLength(e, a); Buf b = {0};
    jbyte *s = (*e)->GetByteArrayElements(e, a, 0); put(&b, s, n); (*e)->ReleaseByteArrayElements(e, a, s, JNI_ABORT);
    set_sec("CURV", &b);
    return 1;
}
JNIEXPORT jlong FN(getFileTwoCurveAndJwTabInfo)(JNIEnv *e, jobject o, jbyteArray a) {
    Sec *s = sec("CURV", 0);
    if (!s) return 0;
    int n = (*e)->GetArrayLength(e, a);
    (*e)->SetByteArrayRegion(e, a, 0, (uint32_t)n < s->n ? n : (int)s->n, (jbyte *)s->d);
    return 1;
}
JNIEXPORT jlong FN(setFileAnalysersInfo)(JNIEnv *e, jobject o, jobject list) {
    if (!g_open) return 0;
    jclass lc = (*e)->GetObjectClass(e, list);
    int n = (*e)->CallIntMethod(e, list, (*e)->GetMethodID(e, lc, "size", "()I"));
    jmethodID get = (*e)->GetMethodID(e, lc, "get", "(I)Ljava/lang/Object;");
    Buf b = {0}; put32(&b, n);
    for (int i = 0; i < n; i++) {
        jobject a = (*e)->CallObjectMethod(e, list, get, i);
        obj_put(e, &b, a, ANALYSER);
        jobjectArray pts = (*e)->GetObjectField(e, a, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, a), "points", "[L" JNI_PKG "Point;"));
        int np = pts ? (*e)->GetArrayLength(e, pts) : 0;
        put32(&b, np);
        for (int k = 0; k < np; k++) {
            jobject p = (*e)->GetObjectArrayElement(e, pts, k); jclass pc = (*e)->GetObjectClass(e, p);
            put32(&b, (*e)->GetIntField(e, p, (*e)->GetFieldID(e, pc, "x", "I")));
            put32(&b, (*e)->GetIntField(e, p, (*e)->GetFieldID(e, pc, "y", "I")));
            (*e)->DeleteLocalRef(e, p);
        }
        (*e)->DeleteLocalRef(e, a);
    }
    set_sec("ANLS", &b);
    return 1;
}
JNIEXPORT jlong FN(getFileAnalysersInfo)(JNIEnv *e, jobject o, jobject list) {
    Sec *s = sec("ANLS", 0);
    if (!s) return 0;
    jmethodID add = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, list), "add", "(Ljava/lang/Object;)Z");
    jclass pc = (*e)->FindClass(e, JNI_PKG "Point");
    jmethodID pinit = (*e)->GetMethodID(e, pc, "<init>", "(II)V");
    const uint8_t *q = s->d; int n = get32(q); q += 4;
    for (int i = 0; i < n; i++) {
        jobject a = new_obj(e, JNI_PKG "Analyser");
        q = obj_get(e, q, a, ANALYSER);
        int np = get32(q); q += 4;
        jobjectArray pts = (*e)->NewObjectArray(e, np, pc, NULL);
        for (int k = 0; k < np; k++, q += 8)
            (*e)->SetObjectArrayElement(e, pts, k, (*e)->NewObject(e, pc, pinit, (jint)get32(q), (jint)get32(q + 4)));
        (*e)->SetObjectField(e, a, (*e)->GetFieldID(e, (*e)->GetObjectClass(e, a), "points", "[L" JNI_PKG "Point;"), pts);
        (*e)->CallBooleanMethod(e, list, add, a);
    }
    return 1;
}
