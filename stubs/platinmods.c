/* Stand-in for libplatinmods.so, outside native code that can't be had: it does nothing but load,
 * so that System.loadLibrary("platinmods") in StartupLoader succeeds. */
int JNI_OnLoad(void *vm, void *reserved) {
    return 0x00010006; /* JNI_VERSION_1_6 */
}
