/*
 * Forwards libGDX log calls to AndroidLogger.instance: debug maps to debug, log to info and error
 * to error, with the optional Throwable passed along.
 */
package app.platform;

import app.backend.gdx.AndroidLogger;
import com.badlogic.gdx.ApplicationLogger;

/**
 * Redirects libGDX logging to the app logger.
 */
public class LogAdapter implements ApplicationLogger {

    public final GdxApplication application;
    
    public LogAdapter(GdxApplication application) {
        this.application = application;
    }
    
    @Override
    public void debug(String tag, String message) {
        // The tag argument is dropped in every method here, so only the message and the exception
        // reach the app log.
        AndroidLogger.instance.debug(message);
    }
    
    @Override
    public void debug(String tag, String message, Throwable exception) {
        AndroidLogger.instance.debug(message, exception);
    }
    
    @Override
    public void log(String tag, String message) {
        AndroidLogger.instance.info(message);
    }
    
    @Override
    public void log(String tag, String message, Throwable exception) {
        AndroidLogger.instance.info(message, exception);
    }
    
    @Override
    public void error(String tag, String message) {
        AndroidLogger.instance.error(message);
    }
    
    @Override
    public void error(String tag, String message, Throwable exception) {
        AndroidLogger.instance.error(message, exception);
    }

}
