package com.jaltara.wifhd.ww;

/**
 * Exceptions reaching here are dropped without logging, and the thread still ends.
 */
public class WIUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler
{
	// 처리되지 않은 예외를 무시함
	@Override
	public void uncaughtException(Thread thread, Throwable thr)
	{
	}
}
