/*
 * Stand-in for the native game, libgame (not the game): the SDKHelper callbacks that the Java side
 * calls log what the game received through android.util.Log, tag "game".
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void received(JNIEnv *env, const char *callback, jstring result)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    const char *text = (*env)->GetStringUTFChars(env, result, NULL);
    size_t size = strlen(callback) + strlen(text) + 2;
    char *message = malloc(size);
    snprintf(message, size, "%s %s", callback, text);
    (*env)->ReleaseStringUTFChars(env, result, text);
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, message));
    free(message);
}

JNIEXPORT void JNICALL Java_com_solrolix_sdkhelper_SDKHelper_nativeOnLogin(JNIEnv *env, jclass cls, jstring result)
{
    received(env, "nativeOnLogin", result);
}

JNIEXPORT void JNICALL Java_com_solrolix_sdkhelper_SDKHelper_nativeOnPay(JNIEnv *env, jclass cls, jstring result)
{
    received(env, "nativeOnPay", result);
}

JNIEXPORT void JNICALL Java_com_solrolix_sdkhelper_SDKHelper_nativeOnLogout(JNIEnv *env, jclass cls, jstring result)
{
    received(env, "nativeOnLogout", result);
}

JNIEXPORT void JNICALL Java_com_solrolix_sdkhelper_SDKHelper_nativeOnExitGame(JNIEnv *env, jclass cls, jstring result)
{
    received(env, "nativeOnExitGame", result);
}
