package app.backend.gdx;

import com.badlogic.gdx.Gdx;

import app.distribution.AppConfig;
import app.distribution.Platform;
import app.locale.AppLocale;
import app.net.http2.PlatformBase;

/**
 * Platform profile for GDX.
 */
public final class UserProfile extends PlatformBase {

    /** Build ID. */
    public final String buildId;

    /** App ID. */
    public final String appId;

    /** Install path. */
    public final String installPath;

    /** Store path. */
    public final String storePath;

    /** Version string. */
    public final String version;

    /** Log path. */
    public final String logDirectory;

    /** User locale. */
    public final AppLocale locale;

    /** Start time. */
    public final long timestamp;

    /** Username. */
    public final String username;

    /** Session ID. */
    public final String sessionId;

    /** Temp directory. */
    public final String tempDirectory;

    /** User directory. */
    public final String userDirectory;

    /**
     * Creates user profile configuration.
     *
     * @param appId                 App ID.
     * @param locale                App locale.
     * @param version               App version.
     * @param buildId               App build ID.
     * @param storePath             Store path for this app version.
     * @param installPath           Absolute path to install location.
     * @param tempDirectory         Absolute path to the temp directory of this app.
     * @param userDirectory         Absolute path to the user directory.
     * @param logDirectory          Absolute path to the log directory.
     * @param timestamp             Start time.
     * @param sessionId             Session identifier.
     * @param platform              App platform.
     * @param flavor                The flavor this app is build for.
     * @param mode                  Execution mode.
     * @param username              Given username.
     */
    public UserProfile(final String username,
                               final AppLocale locale,
                               final String appId,
                               final Platform platform,
                               final String storePath,
                               final String sessionId,
                               final String userDirectory,
                               final String version,
                               final String buildId,
                               final String installPath,
                               final String logDirectory,
                               final String tempDirectory,
                               final AppConfig.LauncherType flavor,
                               final AppConfig.ExecutionMode mode,
                               final long timestamp) {
        // Platform, flavor and execution mode are handled by the base class; this class only
        // stores the remaining values.
        super(platform, flavor, mode);
        this.username = username;
        this.locale = locale;
        this.appId = appId;
        this.storePath = storePath;
        this.sessionId = sessionId;
        this.userDirectory = userDirectory;
        this.version = version;
        this.buildId = buildId;
        this.installPath = installPath;
        this.logDirectory = logDirectory;
        this.tempDirectory = tempDirectory;
        this.timestamp = timestamp;
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public String getBuildId() {
        return this.buildId;
    }

    @Override
    public String getInstallPath() {
        return this.installPath;
    }

    @Override
    public String getStorePath() {
        return this.storePath;
    }

    @Override
    public AppLocale getLocale() {
        return this.locale;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public long getStartTime() {
        return this.timestamp;
    }

    @Override
    public String getUserDirectory() {
        return this.userDirectory;
    }

    @Override
    public String getTempDirectory() {
        return this.tempDirectory;
    }

    @Override
    public long getEndTime() {
        // Returns the current Java heap size in bytes from Gdx.app, not a time, and needs Gdx.app
        // to be set.
        return Gdx.app.getJavaHeap();
    }

    @Override
    public String getLogDirectory() {
        return this.logDirectory;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public String getCacheDirectory() {
        // No cache directory is provided; callers get null.
        return null;
    }

    @Override
    public boolean isSecure() {
        return false;
    }
}
