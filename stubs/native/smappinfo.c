/*
 * Stand-in for the native library "smappinfo" behind
 * mobi.welvoria.apps.android.shsm.car.utils.ServerPathUtil (the original .so is not in the repo).
 * Each of the 19 native getters returns AppConfig.baseUrl + "/" + a path of the stand-in server
 * (stubs/java/standin/server). It holds none of the original addresses and decodes nothing.
 * Built by the pom: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *   -o target/native/libsmappinfo.so stubs/native/smappinfo.c
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* AppConfig.baseUrl + "/" + path; a null baseUrl reads "null", as Java's string concatenation does */
static jstring server_url(JNIEnv *env, const char *path)
{
	jclass config = (*env)->FindClass(env, "mobi/welvoria/adapter/android/shsm/config/AppConfig");
	if (config == NULL)
		return NULL;
	jfieldID field = (*env)->GetStaticFieldID(env, config, "baseUrl", "Ljava/lang/String;");
	if (field == NULL)
		return NULL;
	jstring base = (jstring) (*env)->GetStaticObjectField(env, config, field);
	const char *chars = base == NULL ? "null" : (*env)->GetStringUTFChars(env, base, NULL);
	if (chars == NULL)
		return NULL;
	size_t length = strlen(chars) + strlen(path) + 2;
	char *url = malloc(length);
	jstring result = NULL;
	if (url != NULL) {
		strcpy(url, chars);
		strcat(url, "/");
		strcat(url, path);
		result = (*env)->NewStringUTF(env, url);
		free(url);
	}
	if (base != NULL)
		(*env)->ReleaseStringUTFChars(env, base, chars);
	return result;
}

#define GETTER(name, path) \
	JNIEXPORT jstring JNICALL Java_mobi_welvoria_apps_android_shsm_car_utils_ServerPathUtil_##name( \
			JNIEnv *env, jobject self) \
	{ \
		return server_url(env, path); \
	}

GETTER(getCheckUpdateUrl, "app/checkupdate")
GETTER(getAdviceUrl, "user/advice")
GETTER(getDAInfoUrl, "user/archives")
GETTER(getLoginUrl, "user/login")
GETTER(getBrandListUrl, "shop/brands")
GETTER(get4SListUrl, "shop/list")
GETTER(get4SDetailUrl, "shop/detail")
GETTER(get4SCommentUrl, "shop/comment/add")
GETTER(getCarBaseInfoUrl, "user/cars")
GETTER(getDelOrderUrl, "user/order/delete")
GETTER(getDiscountUrl, "shop/discounts")
GETTER(getOrderUrl, "user/order/add")
GETTER(getAddRoadInfoUrl, "traffic/report")
GETTER(getRoadInfoUrl, "traffic/list")
GETTER(getHighViolationListUrl, "violation/hotspots")
GETTER(getOrderCarProtectUrl, "shop/booking/maintenance")
GETTER(getOrderTestDriveUrl, "shop/booking/testdrive")
GETTER(get4SDelCommentUrl, "shop/comment/delete")
GETTER(get4SEditCommentUrl, "shop/comment/edit")
