/*
 * Stand-in for libbgusb, the USB HID bridge to the measuring devices that com.syroto.hid.HidMsg
 * loads. The "devices" are two files named by environment variables:
 *   BGUSB_IN   frames for readMsg, 8 bytes in hex a line ("5a a5 ..." or "5aa5..."), handed out one
 *              per call in order, then nothing (NULL); lines appended later are handed out too.
 *   BGUSB_OUT  every frame writeMsg sends is appended to it in hex, one a line ("0000c2a55aa55a01").
 * initHid answers 0 (a device is plugged in) when BGUSB_IN is set, else -5 (none; HidMsg retries).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <ctype.h>

static long in_pos; /* where the next frame line starts in BGUSB_IN */

JNIEXPORT jint JNICALL Java_com_syroto_hid_HidMsg_initHid(JNIEnv *env, jclass cls)
{
	return getenv("BGUSB_IN") ? 0 : -5;
}

JNIEXPORT jbyteArray JNICALL Java_com_syroto_hid_HidMsg_readMsg(JNIEnv *env, jclass cls)
{
	const char *name = getenv("BGUSB_IN");
	FILE *f = name ? fopen(name, "r") : NULL;
	char line[256];
	jbyte frame[8];
	jbyteArray out = NULL;
	if (!f)
		return NULL;
	fseek(f, in_pos, SEEK_SET);
	while (!out && fgets(line, sizeof line, f)) {
		int n = 0, hi = -1;
		char *p;
		in_pos = ftell(f);
		for (p = line; *p && n < 8; p++) {
			if (!isxdigit((unsigned char)*p))
				continue;
			int d = isdigit((unsigned char)*p) ? *p - '0' : tolower((unsigned char)*p) - 'a' + 10;
			if (hi < 0)
				hi = d;
			else {
				frame[n++] = (jbyte)(hi << 4 | d);
				hi = -1;
			}
		}
		if (n == 8) {
			out = (*env)->NewByteArray(env, 8);
			(*env)->SetByteArrayRegion(env, out, 0, 8, frame);
		}
	}
	fclose(f);
	return out;
}

JNIEXPORT jint JNICALL Java_com_syroto_hid_HidMsg_writeMsg(JNIEnv *env, jclass cls, jbyteArray data)
{
	const char *name = getenv("BGUSB_OUT");
	FILE *f = name ? fopen(name, "a") : NULL;
	jsize i, len = (*env)->GetArrayLength(env, data);
	jbyte *b;
	if (!f)
		return -1;
	b = (*env)->GetByteArrayElements(env, data, NULL);
	for (i = 0; i < len; i++)
		fprintf(f, "%02x", (unsigned char)b[i]);
	fputc('\n', f);
	(*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
	fclose(f);
	return len;
}

JNIEXPORT jint JNICALL Java_com_syroto_hid_HidMsg_closeHid(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_syroto_hid_HidMsg_resetHid(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jstring JNICALL Java_com_syroto_hid_HidMsg_unimplementedInitHid(JNIEnv *env, jobject obj)
{
	return NULL;
}
