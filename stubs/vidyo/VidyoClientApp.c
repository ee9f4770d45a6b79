/*
 * Stand-in for the Vidyo client library (libVidyoClientApp.so), not a video engine.
 * Exports every native method of com.belsalix.adverhong.ApplicationCATI. Render/device/media calls do nothing;
 * the calls with behaviour forward to the static methods of com.vidyo.VidyoClientEngine (stubs/vidyo/java), passing
 * the ApplicationCATI instance first. The class is loaded through the app's own class loader on every call, so it is
 * the one of the app's sandbox (Robolectric) and nothing is cached across class loaders.
 */
#include <jni.h>

#define ENGINE "com.vidyo.VidyoClientEngine"
#define FN(name) Java_com_belsalix_adverhong_ApplicationCATI_##name
#define S "Ljava/lang/String;"
#define O "Ljava/lang/Object;"

/* the engine's static method `name`, looked up through thiz's class loader; NULL with an exception pending */
static jmethodID engine(JNIEnv *env, jobject thiz, const char *name, const char *sig, jclass *cls) {
	jclass appClass = (*env)->GetObjectClass(env, thiz);
	jclass classClass = (*env)->FindClass(env, "java/lang/Class");
	jclass loaderClass = (*env)->FindClass(env, "java/lang/ClassLoader");
	if (classClass == NULL || loaderClass == NULL)
		return NULL;
	jmethodID getLoader = (*env)->GetMethodID(env, classClass, "getClassLoader", "()Ljava/lang/ClassLoader;");
	jmethodID loadClass = (*env)->GetMethodID(env, loaderClass, "loadClass", "(" S ")Ljava/lang/Class;");
	if (getLoader == NULL || loadClass == NULL)
		return NULL;
	jobject loader = (*env)->CallObjectMethod(env, appClass, getLoader);
	if ((*env)->ExceptionCheck(env))
		return NULL;
	jstring className = (*env)->NewStringUTF(env, ENGINE);
	if (className == NULL)
		return NULL;
	if (loader != NULL)
		*cls = (jclass)(*env)->CallObjectMethod(env, loader, loadClass, className);
	else
		*cls = (*env)->FindClass(env, "com/vidyo/VidyoClientEngine");
	if ((*env)->ExceptionCheck(env) || *cls == NULL)
		return NULL;
	return (*env)->GetStaticMethodID(env, *cls, name, sig);
}

/* void engine method taking only the app */
static void call0(JNIEnv *env, jobject thiz, const char *name) {
	jclass cls;
	jmethodID m = engine(env, thiz, name, "(" O ")V", &cls);
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m, thiz);
}

JNIEXPORT jlong JNICALL FN(Construct)(JNIEnv *env, jobject thiz, jstring classPath, jstring caFile,
		jstring logBaseName, jlong logFileSize, jstring logDir, jstring dumpDir, jint consoleLog) {
	jclass cls;
	jmethodID m = engine(env, thiz, "Construct", "(" O S S S "J" S S "I)J", &cls);
	if (m == NULL)
		return 0;
	return (*env)->CallStaticLongMethod(env, cls, m, thiz, classPath, caFile, logBaseName, logFileSize, logDir,
			dumpDir, consoleLog);
}

JNIEXPORT void JNICALL FN(Login)(JNIEnv *env, jobject thiz, jstring portalAddress, jstring userName,
		jstring password) {
	jclass cls;
	jmethodID m = engine(env, thiz, "Login", "(" O S S S ")V", &cls);
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m, thiz, portalAddress, userName, password);
}

JNIEXPORT void JNICALL FN(LoginAsGuest)(JNIEnv *env, jobject thiz, jstring portalAddress, jstring userName,
		jstring port, jstring portalAccessKey, jstring portalUri, jstring extraParam, jstring vmAddress,
		jstring locationTag) {
	jclass cls;
	jmethodID m = engine(env, thiz, "LoginAsGuest", "(" O S S S S S S S S ")V", &cls);
	if (m != NULL)
		(*env)->CallStaticVoidMethod(env, cls, m, thiz, portalAddress, userName, port, portalAccessKey, portalUri,
				extraParam, vmAddress, locationTag);
}

JNIEXPORT jstring JNICALL FN(LinkEndPoint)(JNIEnv *env, jobject thiz, jstring invitationId) {
	jclass cls;
	jmethodID m = engine(env, thiz, "LinkEndPoint", "(" O S ")" S, &cls);
	if (m == NULL)
		return NULL;
	return (jstring)(*env)->CallStaticObjectMethod(env, cls, m, thiz, invitationId);
}

JNIEXPORT void JNICALL FN(LoginCancel)(JNIEnv *env, jobject thiz) { call0(env, thiz, "LoginCancel"); }
JNIEXPORT void JNICALL FN(Logout)(JNIEnv *env, jobject thiz) { call0(env, thiz, "Logout"); }
JNIEXPORT void JNICALL FN(Dispose)(JNIEnv *env, jobject thiz) { call0(env, thiz, "Dispose"); }
JNIEXPORT void JNICALL FN(LeaveConference)(JNIEnv *env, jobject thiz) { call0(env, thiz, "LeaveConference"); }
JNIEXPORT void JNICALL FN(CancelConference)(JNIEnv *env, jobject thiz) { call0(env, thiz, "CancelConference"); }
JNIEXPORT void JNICALL FN(AnswerCall)(JNIEnv *env, jobject thiz) { call0(env, thiz, "AnswerCall"); }
JNIEXPORT void JNICALL FN(DeclineCall)(JNIEnv *env, jobject thiz) { call0(env, thiz, "DeclineCall"); }

/* render, devices and media: nothing to do */
JNIEXPORT void JNICALL FN(Render)(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL FN(RenderRelease)(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL FN(Resize)(JNIEnv *env, jobject thiz, jint width, jint height) { }
JNIEXPORT void JNICALL FN(MuteDevice)(JNIEnv *env, jobject thiz, jint deviceType, jboolean mute) { }
JNIEXPORT void JNICALL FN(SetCameraDevice)(JNIEnv *env, jobject thiz, jint deviceIndex) { }
JNIEXPORT void JNICALL FN(SetOrientation)(JNIEnv *env, jobject thiz, jint orientation) { }
JNIEXPORT void JNICALL FN(SetPreviewMode)(JNIEnv *env, jobject thiz, jint mode) { }
JNIEXPORT void JNICALL FN(SetWindowShare)(JNIEnv *env, jobject thiz, jint windowId, jint x, jint y, jint width,
		jint height) { }
JNIEXPORT void JNICALL FN(TouchEvent)(JNIEnv *env, jobject thiz, jint action, jint pointerIndex, jint x, jint y) { }
JNIEXPORT jint JNICALL FN(GetAudioFrame)(JNIEnv *env, jobject thiz, jbyteArray data, jint packetSize,
		jint keyOffset, jint keyLength, jint payloadOffset) { return 0; }
JNIEXPORT jint JNICALL FN(SendAudioFrame)(JNIEnv *env, jobject thiz, jbyteArray data, jint packetSize,
		jint keyOffset, jint keyLength, jint payloadOffset) { return 0; }
JNIEXPORT jint JNICALL FN(SendVideoFrame)(JNIEnv *env, jobject thiz, jbyteArray data, jstring params, jint width,
		jint height, jint length, jboolean isKeyFrame) { return 0; }
JNIEXPORT void JNICALL FN(VidyoClientStop)(JNIEnv *env, jobject thiz) { }
JNIEXPORT void JNICALL FN(VidyoClientUninitialize)(JNIEnv *env, jobject thiz) { }
