/*
 * Sends log calls to the Android system log under the tag "GameApp", choosing the priority from
 * the Level and attaching the throwable only when one is given.
 */
package app.backend.gdx;

import android.util.Log;

import app.logging.Logger.AbstractLogger;
import app.logging.Logger.Level;

/**
 * Android logger implementation. We send logs over to the
 * system log in the Android device.
 */
public class AndroidLogger extends AbstractLogger {

	// shared instance
	public static final AndroidLogger instance = new AndroidLogger();
	
	@Override
	public void log(final Level level, final String msg, final Throwable e) {
		// DEBUG, INFO, WARN and ERROR map to Log.d, Log.i, Log.w and Log.e.
		switch (level) {
			case DEBUG:
				if (e != null) {
					Log.d("GameApp",msg, e);
				}
				else {
					Log.d("GameApp",msg);
				}
				break;
				
			case INFO:
				if (e != null) {
					Log.i("GameApp",msg, e);
				}
				else {
					Log.i("GameApp",msg);
				}
				break;
				
			case WARN:
				if (e != null) {
					Log.w("GameApp",msg, e);
				}
				else {
					Log.w("GameApp",msg);
				}
				break;
			
			case ERROR:
				if (e != null) {
					Log.e("GameApp",msg, e);
				}
				else {
					Log.e("GameApp",msg);
				}
				break;
				
			// Any other Level first logs a note naming that level, then the message itself at
			// error priority, so no message is dropped.
			default:
				// default handling
				Log.e("GameApp","Logging not implemented for level " + level + ".");
				if (e != null) {
					Log.e("GameApp",msg, e);
				}
				else {
					Log.e("GameApp",msg);
				}
				
				break;
		}
	}
}
