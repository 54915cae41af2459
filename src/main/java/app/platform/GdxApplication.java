/*
 * Implements the libGDX Application interface for the daemon, where no full libGDX backend runs.
 * Getters for input, files, graphics, audio and net return whatever the Gdx static fields hold at
 * call time, and the type is always Android. Lifecycle, preferences, clipboard and runnable
 * posting are stubs that return null, zero or nothing. Log calls go through the replaceable
 * ApplicationLogger, which starts as a LogAdapter forwarding to the app's AndroidLogger.
 */
package app.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

/**
 * The gdx application wrapper.
 */
public class GdxApplication implements com.badlogic.gdx.Application {

    public final AndroidGdxApp app;
    
    public ApplicationLogger logger;
    
    public GdxApplication(AndroidGdxApp app) {
        this.app = app;
        this.logger = new LogAdapter(this);
    }
    
    // --------------------------------------------------------------------------------
    // Methods passed through to libgdx:
    // --------------------------------------------------------------------------------
    
    @Override
    public Input getInput() {
        // These read the Gdx fields on each call instead of caching them, so Gdx.files as set by
        // AndroidGdxApp is seen, and any field not set elsewhere comes back as null.
        return Gdx.input;
    }
    
    @Override
    public Files getFiles() {
        return Gdx.files;
    }
    
    @Override
    public com.badlogic.gdx.Graphics getGraphics() {
        return Gdx.graphics;
    }
    
    @Override
    public com.badlogic.gdx.Audio getAudio() {
        return Gdx.audio;
    }

    @Override
    public Net getNet() {
        return Gdx.net;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    
    // --------------------------------------------------------------------------------
    // Not supported:
    // --------------------------------------------------------------------------------
    
    @Override
    public ApplicationListener getApplicationListener() {
        // Callers get null here and must handle it; no listener, preferences or clipboard exist in
        // this wrapper.
        return null;
    }
    
    @Override
    public Preferences getPreferences(String name) {
        return null;
    }
    
    @Override
    public Clipboard getClipboard() {
        return null;
    }
    
    /**
     * The runnable is discarded, so code posted through Gdx.app to the render thread never runs.
     */
    @Override
    public void postRunnable(Runnable runnable) {
    }
    
    @Override
    public void exit() {
    }
    
    /**
     * Version and both heap figures are all reported as 0.
     */
    @Override
    public int getVersion() {
        return 0;
    }
    
    @Override
    public long getJavaHeap() {
        return 0;
    }
    
    @Override
    public long getNativeHeap() {
        return 0;
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
    }

    // --------------------------------------------------------------------------------
    // More integrations with app logging...
    // --------------------------------------------------------------------------------
    
    @Override
    public int getLogLevel() {
        // 0 is libGDX's LOG_NONE value, yet the log methods below forward every message without
        // checking any level, and setLogLevel changes nothing.
        return 0;
    }

    @Override
    public void setLogLevel(int i) {
        // do nothing
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return logger;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        // Passing null here makes every later debug, log or error call fail with a
        // NullPointerException, since they use getApplicationLogger without a check.
        this.logger = applicationLogger;
    }
    
    @Override
    public void debug(String tag, String message) {
        getApplicationLogger().debug(tag, message);
    }
    
    @Override
    public void debug(String tag, String message, Throwable exception) {
        getApplicationLogger().debug(tag, message, exception);
    }
    
    @Override
    public void log(String tag, String message) {
        getApplicationLogger().log(tag, message);
    }
    
    @Override
    public void log(String tag, String message, Throwable exception) {
        getApplicationLogger().log(tag, message, exception);
    }
    
    @Override
    public void error(String tag, String message) {
        getApplicationLogger().error(tag, message);
    }
    
    @Override
    public void error(String tag, String message, Throwable exception) {
        getApplicationLogger().error(tag, message, exception);
    }

}
