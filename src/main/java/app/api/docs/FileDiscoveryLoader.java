/*
 * Loads discovery text from a remote data source first, and from a local source when the remote
 * one fails or parses to nothing usable. RemoteDiscoveryCallback decides on the fallback and calls
 * loadLocal through fallbackToLocal. LocalDiscoveryCallback parses the local text and ends the
 * chain.
 */
package app.api.docs;

import app.distribution.BuildConfig;
import app.glyph.error.IoError;
import app.loader2.Loader2;
import app.logging.Logs;
import app.nav.AppContext;
import app.render.task.Callback;
import app.storage.DataSource;
import app.storage.StorageFile;

/**
 * Loads discovery data from resources with a filesystem fallback.
 */
public final class FileDiscoveryLoader extends AbstractDiscoveryLoader {
    public final DataSource remoteSource;
    public final DataSource localSource;

    public FileDiscoveryLoader(DataSource remoteSource, DataSource localSource) {
        this.remoteSource = remoteSource;
        this.localSource = localSource;
    }

    public static void fallbackToLocal(FileDiscoveryLoader fileDiscoveryLoader, 
                                        Callback callback, Exception exc) {
        fileDiscoveryLoader.loadLocal(callback, exc);
    }

    public static FileDiscoveryLoader createDefault() {
        StorageFile localSource = AppContext.storage().resolve("net/remotes.conf", 
                                                               true);
        BuildConfig config = AppContext.get().buildConfig();
        // -Dapp.net.discoveryBase points discovery at another base (the stand-in game server).
        String appPath = System.getProperty("app.net.discoveryBase", config.getAppPath());
        String appMode = config.getAppMode();

        // appMode must be null or at least three characters long, because substring(0, 3) throws
        // for shorter strings. For appMode "production" the suffix is "_pro" and the path ends in
        // /getdown/user_pro/data/user_pro/net/remotes.conf. For null, both parts read "user".
        String remotePath;
        String modeSuffix;
        if (appMode == null) {
            modeSuffix = "";
        } else {
            modeSuffix = "_" + appMode.substring(0, 3);
        }

        remotePath = appPath + "/getdown/user" + modeSuffix
                   + "/data/user" + modeSuffix + "/net/remotes.conf";

        // The base is a web address (BuildConfig checks that it starts with "http"), so the file is
        // looked up as a web resource.
        DataSource remoteSource = AppContext.instance().lookup(remotePath);
        
        return create(remoteSource, localSource);
    }

    public static FileDiscoveryLoader create(DataSource remoteSource, DataSource localSource) {
        return new FileDiscoveryLoader(remoteSource, localSource);
    }

    @Override
    public void load(Callback<RotaList> callback) {
        Loader2.deliverText(new RemoteDiscoveryCallback(this, callback), remoteSource);
    }

    /**
     * exc is the remote failure. It is wrapped into the error when no local file is available. If
     * reading the local source throws, exc is reported unchanged and the second exception is only
     * logged.
     */
    public final void loadLocal(Callback<RotaList> callback, Exception exc) {
        try {
            // A local source that is not a StorageFile is read without an existence check.
            if (localSource == null 
                    || (localSource instanceof StorageFile 
                    && !((StorageFile)localSource).exists())) {
                callback.onError(new IoError(exc, 
                                             "Error loading/parsing remote discovery file (local file n/a)."));
                return;
            }
            Loader2.deliverText(new LocalDiscoveryCallback(this, callback), 
                              localSource);
        } catch (Exception exc2) {
            Logs.error("Error loading local file.", exc2);
            callback.onError(exc);
        }
    }
}
