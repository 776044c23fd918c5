package com.jaltara;

import android.app.Activity;

/**
 * Hands results back to the native engine together with the buffer addresses it passed in.
 */
public class NativeInterface
{
	public static native void ReturnStr8(byte[] abStr, int bufferAddr);
	public static native void ReturnENV(int bufferAddr);
	public static native void ReturnActivity(int envBufferAddr, int activityBufferAddr, Activity activity);
}
