/*
 * Provides the Android platform for daemon runs: it records a start time for its uptime clocks,
 * builds device info and configuration from the Context, and installs libGDX file access plus a
 * GdxApplication wrapper into the Gdx statics. Storage queries build on each other, from
 * isAvailable to isWritable to the space methods. File and HTTP access return WebFile and
 * HttpResource objects, notifications go to Notifier, and launch registers a new instance with
 * AppContext.
 */
package app.platform;

import android.content.Context;

import app.backend.gdx.AndroidDeviceInfo;
import app.backend.gdx.AndroidLogger;
import app.backend.gdx.WebFile;
import app.distribution.AppConfig;
import app.format.number.DataSizeFormat.DataSizeUnit;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logger;
import app.nav.AppContext;
import app.net.http.TextConnection;
import app.net.http2.HttpResource;
import app.platform.device.DeviceInfo;
import app.platform.device.Notifier;
import app.platform.stub.StubPlatform;
import app.storage.StorageFile.StorageType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

/**
 * The android platform.
 */
public class AndroidGdxApp extends StubPlatform {

    public Context context;
    public AppInfo info;
    
    public long startNanos;
    public AndroidDeviceInfo storage;
    
    public AndroidGdxApp(Context context, AppInfo info) {
        this.context = context;
        this.info = info;
        
        // estimate uptime
        this.startNanos = System.nanoTime();
        
        // init storage
        this.storage = new AndroidDeviceInfo(context);

        // device info
        addAppInfo(DeviceInfo.buildInfo(context, info));
        
        // init libGDX:
        context.getFilesDir(); // make sure user home folder exists
        // Gdx.files must be set before anything calls isAvailable, which reads it; replacing
        // Gdx.app with a GdxApplication sends libGDX log calls made through Gdx.app to LogAdapter.
        Gdx.files = new AndroidFiles(context.getAssets(),  context.getFilesDir().getAbsolutePath());
        Gdx.app = new GdxApplication(this);
    }
    
    @Override
    public final double getScale() { // in s
        // The three clocks share startNanos and differ only in unit: after 2.5e9 ns, getScale
        // gives 2.5 seconds, getModifiedTime 2,500,000 microseconds and getSize 2500 milliseconds;
        // the long divisions truncate.
        double passed = System.nanoTime() - startNanos;
        return passed / 1.0e9;
    }

    @Override
    public final long getModifiedTime() { // in mus
        long passed = (System.nanoTime() - startNanos);
        return passed / 1000;
    }

    @Override
    public final long getSize() { // in ms
        long passed = (System.nanoTime() - startNanos);
        return passed / 1000000;
    }

    @Override
    public boolean isHidden() {
        // when launching via daemon we're always hidden...
        return true;
    }
    
    @Override
    public AppConfig getAppConfig() {
        return storage;
    }

    @Override
    public Logger getCursor() {
        return AndroidLogger.instance;
    }
    
    @Override
    public boolean isWritable(StorageType type) {
        // Availability is checked first, so unavailable types return false and unknown types
        // already throw from isAvailable; ASSET is available but read-only, and STORE_HOME is
        // writable only while external storage is available.
        if (!isAvailable(type)) {
            return false;
        } else {
            switch (type) {
                case ASSET:
                case LOCAL:
                    return false;
                case STORE_TEMP:
                case STORE_BASE:
                case STORE_CONF:
                case STORE_HOME:
                    return true;
                default:
                    throw new RuntimeWrapperException("Not implemented for " + type + ".");
            }
        }
    }
    
    @Override
    public long getFreeSpace(StorageType type) {
        if (!isWritable(type)) {
            return 0;
        } else {
            // A fixed 500 times DataSizeUnit.MB.getFactor() is reported rather than a measured
            // value; the cast keeps the multiplication in long arithmetic.
            return DataSizeUnit.MB.getFactor() * (long) 500;
        }
    }

    @Override
    public long getTotalSpace(StorageType type) {
        if (!isWritable(type)) {
            return 0;
        } else {
            // Same 500 MB figure as getFreeSpace; unwritable types get 0.
            return DataSizeUnit.MB.getFactor() * (long) 500;
        }
    }

    @Override
    public long getTimestamp() { // in ms
        return System.currentTimeMillis();
    }

    @Override
    public boolean isAvailable(StorageType type) {
        switch (type) {
            case ASSET:
                return true;
            case LOCAL:
                return false;
            case STORE_HOME:
                // STORE_HOME maps to libGDX external storage and the three other STORE types to
                // local storage, so their answers can differ on the same device.
                return Gdx.files.isExternalStorageAvailable();
            case STORE_CONF:
            case STORE_BASE:
            case STORE_TEMP:
                return Gdx.files.isLocalStorageAvailable();
            default:
                throw new RuntimeWrapperException("Not implemented for " + type + ".");
        }
    }

    @Override
    public WebFile getFile(StorageType type, String location) {
        // The arguments are only passed into WebFile; nothing here checks that the location exists
        // or that the type is available.
        return new WebFile(type, location, null, true);
    }

    @Override
    public TextConnection lookup(String url) {
        return new HttpResource(url, true);
    }

    @Override
    public void scheduleNotification(String title, String text, int icon, int timeMs) {
        // show to user through notification bar
        Notifier.show(context, info, title, text, icon, timeMs);
    }

    @Override
    public void flushAll() {
        Notifier.cancel(context);
    }

    @Override
    public String getAppFolder() {
        return "user";
    }

    public static void launch(Context context, AppInfo info) {
        // Each call builds a fresh instance, which resets the uptime clocks and overwrites
        // Gdx.files and Gdx.app, before handing it to AppContext.setApp.
        AppContext.setApp(new AndroidGdxApp(context, info), true);
    }

}
