/*
 * Stand-in for the native engine libWIFHD (not in this repository). Each native method that the
 * Java side declares and calls reports what it received as one android.util.Log line under the
 * tag WIFHD: the method's name, then each argument (byte arrays in hex, null as "null").
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define LINE_SIZE 16384

/* sTypes holds one letter per argument: i int, b byte[], o any other object (its toString). */
static void Report(JNIEnv *env, const char *sName, const char *sTypes, ...)
{
	char sLine[LINE_SIZE];
	int n = snprintf(sLine, LINE_SIZE, "%s", sName);
	va_list args;
	va_start(args, sTypes);
	for (const char *t = sTypes; *t && n < LINE_SIZE; t++)
	{
		if ('i' == *t)
		{
			n += snprintf(sLine + n, LINE_SIZE - n, " %d", va_arg(args, jint));
			continue;
		}
		jobject obj = va_arg(args, jobject);
		if (NULL == obj)
		{
			n += snprintf(sLine + n, LINE_SIZE - n, " null");
		}
		else if ('b' == *t)
		{
			jsize len = (*env)->GetArrayLength(env, obj);
			jbyte *ab = (*env)->GetByteArrayElements(env, obj, NULL);
			n += snprintf(sLine + n, LINE_SIZE - n, " ");
			for (jsize i = 0; i < len && n < LINE_SIZE; i++)
			{
				n += snprintf(sLine + n, LINE_SIZE - n, "%02x", (unsigned char)ab[i]);
			}
			(*env)->ReleaseByteArrayElements(env, obj, ab, JNI_ABORT);
		}
		else
		{
			jclass cls = (*env)->FindClass(env, "java/lang/Object");
			jstring str = (*env)->CallObjectMethod(env, obj, (*env)->GetMethodID(env, cls, "toString", "()Ljava/lang/String;"));
			const char *s = (*env)->GetStringUTFChars(env, str, NULL);
			n += snprintf(sLine + n, LINE_SIZE - n, " %s", s);
			(*env)->ReleaseStringUTFChars(env, str, s);
		}
	}
	va_end(args);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "WIFHD"), (*env)->NewStringUTF(env, sLine));
}

void Java_com_jaltara_wifhd_ww_WIFHDActivity_SetPushMetaID(JNIEnv *env, jobject self, jstring sPushID)
{
	Report(env, "SetPushMetaID", "o", sPushID);
}

void Java_com_jaltara_NativeInterface_ReturnStr8(JNIEnv *env, jclass cls, jbyteArray abStr, jint bufferAddr)
{
	Report(env, "ReturnStr8", "ib", bufferAddr, abStr);
}

void Java_com_jaltara_NativeInterface_ReturnENV(JNIEnv *env, jclass cls, jint bufferAddr)
{
	Report(env, "ReturnENV", "i", bufferAddr);
}

void Java_com_jaltara_NativeInterface_ReturnActivity(JNIEnv *env, jclass cls, jint envBufferAddr, jint activityBufferAddr, jobject activity)
{
	Report(env, "ReturnActivity", "iio", envBufferAddr, activityBufferAddr, activity);
}

void Java_com_jaltara_rann_PVPurchase_onPurchaseResult(JNIEnv *env, jclass cls, jint iResultCode, jstring sProductCode, jstring sTransactionInfo)
{
	Report(env, "onPurchaseResult", "ioo", iResultCode, sProductCode, sTransactionInfo);
}

void Java_com_jaltara_rann_PVPurchase_onGetProductInfoResult(JNIEnv *env, jclass cls, jint iResultCode, jstring sJSON)
{
	Report(env, "onGetProductInfoResult", "io", iResultCode, sJSON);
}

void Java_com_jaltara_rann_PVAccount_onLoadDeviceID(JNIEnv *env, jclass cls, jstring sDeviceID)
{
	Report(env, "onLoadDeviceID", "o", sDeviceID);
}

void Java_com_jaltara_rann_PushMgr_onRegisterPushToken(JNIEnv *env, jclass cls, jstring sToken)
{
	Report(env, "onRegisterPushToken", "o", sToken);
}

void Java_com_jaltara_rann_PVGooglePlay_onSignResult(JNIEnv *env, jclass cls, jint iCallbackID, jint iResultCode)
{
	Report(env, "onSignResult", "ii", iCallbackID, iResultCode);
}

void Java_com_jaltara_rann_PVGooglePlay_onLoadCloudData(JNIEnv *env, jclass cls, jbyteArray abData)
{
	Report(env, "onLoadCloudData", "b", abData);
}

void Java_com_jaltara_rann_PVFacebook_onResult(JNIEnv *env, jclass cls, jint iCallbackID, jint iResultCode, jstring sData)
{
	Report(env, "onResult", "iio", iCallbackID, iResultCode, sData);
}
