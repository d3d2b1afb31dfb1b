/* Stand-in for the native library libxh_storage.so: the functions of com.xh.storageclient.ExamBookManager that
 * live code calls. Question content is encoded as standard Base64 (with padding) of the bytes, each XORed with
 * the repeating ASCII key "xh_storage"; the backend replacement encodes book content the same way. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char KEY[] = "xh_storage";
#define KEY_LEN 10
static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static int b64_value(char c) {
    if (c >= 'A' && c <= 'Z') return c - 'A';
    if (c >= 'a' && c <= 'z') return c - 'a' + 26;
    if (c >= '0' && c <= '9') return c - '0' + 52;
    if (c == '+') return 62;
    if (c == '/') return 63;
    return -1;
}

/* private static native String JNIEncrypt(byte[] data) */
JNIEXPORT jstring JNICALL Java_com_xh_storageclient_ExamBookManager_JNIEncrypt(JNIEnv *env, jclass cls, jbyteArray data) {
    jsize len = data == NULL ? 0 : (*env)->GetArrayLength(env, data);
    unsigned char *in = (unsigned char *) malloc(len > 0 ? len : 1);
    char *out = (char *) malloc(((size_t) len + 2) / 3 * 4 + 1);
    jsize i, o = 0;
    jstring result;
    if (len > 0) (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *) in);
    for (i = 0; i < len; i++) in[i] ^= (unsigned char) KEY[i % KEY_LEN];
    for (i = 0; i < len; i += 3) {
        unsigned int n = in[i] << 16;
        if (i + 1 < len) n |= in[i + 1] << 8;
        if (i + 2 < len) n |= in[i + 2];
        out[o++] = ALPHABET[(n >> 18) & 63];
        out[o++] = ALPHABET[(n >> 12) & 63];
        out[o++] = i + 1 < len ? ALPHABET[(n >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? ALPHABET[n & 63] : '=';
    }
    out[o] = 0;
    result = (*env)->NewStringUTF(env, out);
    free(in);
    free(out);
    return result;
}

/* private static native byte[] JNIDecrypt(String data); characters outside the alphabet are skipped, the
 * first '=' ends the input, and null gives an empty array. */
JNIEXPORT jbyteArray JNICALL Java_com_xh_storageclient_ExamBookManager_JNIDecrypt(JNIEnv *env, jclass cls, jstring data) {
    const char *in = data == NULL ? NULL : (*env)->GetStringUTFChars(env, data, NULL);
    size_t len = in == NULL ? 0 : strlen(in);
    unsigned char *out = (unsigned char *) malloc(len / 4 * 3 + 3);
    size_t i, o = 0;
    unsigned int bits = 0;
    int count = 0;
    jbyteArray result;
    for (i = 0; i < len && in[i] != '='; i++) {
        int v = b64_value(in[i]);
        if (v < 0) continue;
        bits = (bits << 6) | (unsigned int) v;
        count += 6;
        if (count >= 8) {
            count -= 8;
            out[o] = (unsigned char) ((bits >> count) & 0xFF) ^ (unsigned char) KEY[o % KEY_LEN];
            o++;
        }
    }
    if (in != NULL) (*env)->ReleaseStringUTFChars(env, data, in);
    result = (*env)->NewByteArray(env, (jsize) o);
    if (result != NULL && o > 0) (*env)->SetByteArrayRegion(env, result, 0, (jsize) o, (const jbyte *) out);
    free(out);
    return result;
}
