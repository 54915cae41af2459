/*
 * Wraps a thread's previous uncaught-exception handler: on a crash the activity is first marked
 * not visible through DeviceInfo, and the exception then passes unchanged to that handler.
 */
package app.platform;

import com.elvovex.lib.boot.plaf.impl.libgdx.ExecAndroidLibGDX;

import app.platform.device.DeviceInfo;

public class ExceptionHandlerWrapper implements Thread.UncaughtExceptionHandler {

	public final ExecAndroidLibGDX app;
	public final Thread.UncaughtExceptionHandler previous;

	public ExceptionHandlerWrapper(ExecAndroidLibGDX app, Thread.UncaughtExceptionHandler previous) {
		this.app = app;
		this.previous = previous;
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		DeviceInfo.setVisible(app, false);
		previous.uncaughtException(thread, ex);
	}

}
