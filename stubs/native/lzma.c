/*
 * Stand-in for the game's native lzma library, which cannot be had here: it only keeps a global
 * reference to the AssetManager that AndroidClass.InitAssetManager hands it.
 */
#include <jni.h>

static jobject assetManager;

JNIEXPORT void JNICALL Java_com_elledex_a8_sdk_AndroidClass_SetAssetManager(JNIEnv *env, jclass cls, jobject asset)
{
    if (assetManager != NULL)
        (*env)->DeleteGlobalRef(env, assetManager);
    assetManager = (*env)->NewGlobalRef(env, asset);
}
