/*
 * Stand-in for the radio unit's firmware: the native methods that the unit's JVM binds for
 * tns.core.session.SessionJNI, tns.v38.perfmgmt.PerfMgmt and tns.v38.radio.pwrcontrol.Apc.
 * This machine plays the unit: plain values (an uptime counted from load, ports up, counters that
 * grow with the uptime, a CPU type, no remote alarm, a steady demodulator, the far end's power control
 * messages taken from UDP). SessionJNI.runloop hands the unit's command console (TCP 22005) over to
 * the Java stand-in tns.core.session.UnitConsole.
 * Built by the Maven build with the machine's gcc into target/native/libiwareunit.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include <string.h>
#include <unistd.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <sys/socket.h>

static time_t start;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	start = time(NULL);
	return JNI_VERSION_1_8;
}

static jint uptime(void)
{
	return (jint) (time(NULL) - start);
}

/* SessionJNI */

JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_runloop(JNIEnv *env, jobject self)
{
	jclass console = (*env)->FindClass(env, "tns/core/session/UnitConsole");
	jmethodID serve;
	if (console == NULL)
		return;
	serve = (*env)->GetStaticMethodID(env, console, "serve", "(Ltns/core/session/SessionJNI;)V");
	if (serve != NULL)
		(*env)->CallStaticVoidMethod(env, console, serve, self);
}

JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_configNetworkInterface(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_setOverairOamMode(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_setPartNumSerNum(JNIEnv *env, jobject self, jstring pn, jstring sn) {}
JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_setEncryptionMode(JNIEnv *env, jobject self, jint mode) {}
JNIEXPORT void JNICALL Java_tns_core_session_SessionJNI_setInitKeyPhrase(JNIEnv *env, jobject self, jstring phrase) {}

/* The unit's address: UNIT_IP when set, else this machine's loopback */
JNIEXPORT jstring JNICALL Java_tns_core_session_SessionJNI_getMyIpAddress(JNIEnv *env, jobject self)
{
	const char *ip = getenv("UNIT_IP");
	return (*env)->NewStringUTF(env, ip != NULL ? ip : "127.0.0.1");
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getUptimeSeconds(JNIEnv *env, jobject self)
{
	return uptime();
}

JNIEXPORT jstring JNICALL Java_tns_core_session_SessionJNI_getUptimeString(JNIEnv *env, jobject self)
{
	char buf[64];
	jint s = uptime();
	snprintf(buf, sizeof buf, "%d days, %02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getLastBoot(JNIEnv *env, jobject self)
{
	return (jint) start;
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getRohLinkState(JNIEnv *env, jobject self)
{
	return 1;
}

JNIEXPORT jstring JNICALL Java_tns_core_session_SessionJNI_getCpuType(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "PPC860");
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getResetControllerStatus(JNIEnv *env, jobject self)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_isRemoteAlarmed(JNIEnv *env, jobject self)
{
	return 0;
}

/* byte and frame counters grow with the uptime, rates stay steady, no errored frames */
JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getEnetTrafficCounter(JNIEnv *env, jobject self, jint id, jint port)
{
	jint rate = (id % 2 == 0 ? 1200 : 1000) * (port + 1);
	if (id == 8)
		return 0;
	if (id >= 4)
		rate /= 64;
	return (id == 2 || id == 3 || id == 6 || id == 7) ? rate : rate * uptime();
}

JNIEXPORT jint JNICALL Java_tns_core_session_SessionJNI_getEnetPortState(JNIEnv *env, jobject self, jint port)
{
	return 1;
}

/* PerfMgmt: the demodulator reports every second */

JNIEXPORT jint JNICALL Java_tns_v38_perfmgmt_PerfMgmt_getIduTemp(JNIEnv *env, jobject self)
{
	return 34 + uptime() / 60 % 3;
}

JNIEXPORT void JNICALL Java_tns_v38_perfmgmt_PerfMgmt_runloop(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jmethodID update = (*env)->GetMethodID(env, cls, "receiveDmmUpdate", "(III)V");
	for (;;) {
		jint t = uptime();
		/* rssi = raw * 0.1563 - 70 (about -50 dBm), Eb/No = raw / 10 (about 25 dB), cer = raw / 1e8 */
		(*env)->CallVoidMethod(env, self, update, 128 + t % 5, 250 + t % 7, 10 + t % 3);
		if ((*env)->ExceptionCheck(env))
			(*env)->ExceptionDescribe(env);
		sleep(1);
	}
}

/* Apc: the far end's power control messages, "<cmd> <pwr>" datagrams on UDP 127.0.0.1:UNIT_APC_PORT
   (default 22006), stand in for the over-air channel; what this unit sends has no far end here */

JNIEXPORT void JNICALL Java_tns_v38_radio_pwrcontrol_Apc_runloop(JNIEnv *env, jobject self)
{
	jmethodID received = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self), "receivedRemoteApcMsg", "(II)V");
	const char *port = getenv("UNIT_APC_PORT");
	struct sockaddr_in a;
	int s = socket(AF_INET, SOCK_DGRAM, 0);
	memset(&a, 0, sizeof a);
	a.sin_family = AF_INET;
	a.sin_port = htons(port != NULL ? atoi(port) : 22006);
	a.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
	if (s < 0 || bind(s, (struct sockaddr *) &a, sizeof a) < 0) {
		perror("Apc far end");
		for (;;)
			sleep(3600);
	}
	for (;;) {
		char buf[64];
		int cmd, pwr;
		ssize_t n = recv(s, buf, sizeof buf - 1, 0);
		if (n <= 0)
			continue;
		buf[n] = 0;
		if (sscanf(buf, "%d %d", &cmd, &pwr) != 2)
			continue;
		(*env)->CallVoidMethod(env, self, received, cmd, pwr);
		if ((*env)->ExceptionCheck(env))
			(*env)->ExceptionDescribe(env);
	}
}

JNIEXPORT void JNICALL Java_tns_v38_radio_pwrcontrol_Apc_sendRemoteApcMsg(JNIEnv *env, jobject self, jint cmd, jint pwr) {}
