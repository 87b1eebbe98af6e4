/* Stand-in for the host app's native side of AdvBase: it logs what it gets through
   android.util.Log (tag "AdvBaseNative") and returns its argument. */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "AdvBaseNative"),
                                (*env)->NewStringUTF(env, line));
}

JNIEXPORT jboolean JNICALL Java_com_example_adslib_AdvBase_adsLoadStatus(JNIEnv *env, jobject self,
                                                                         jboolean loaded, jstring msg) {
    const char *text = (*env)->GetStringUTFChars(env, msg, NULL);
    char line[512];
    snprintf(line, sizeof line, "adsLoadStatus %s %s", loaded ? "true" : "false", text);
    (*env)->ReleaseStringUTFChars(env, msg, text);
    log_line(env, line);
    return loaded;
}

JNIEXPORT jint JNICALL Java_com_example_adslib_AdvBase_adsDisplayStatus(JNIEnv *env, jobject self,
                                                                        jint status) {
    char line[32];
    snprintf(line, sizeof line, "adsDisplayStatus %d", (int) status);
    log_line(env, line);
    return status;
}
