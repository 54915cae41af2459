package app.net.http2;

import app.distribution.AppConfig;
import app.distribution.Platform;
import app.version.Version;

/**
 * Base class representing this application.
 */
public abstract class PlatformBase implements AppConfig {

    /**
     * The type.
     */
    public final Platform platform;

    /**
     * The (primary) configuration (<code>null</code> until set).
     */
    public Version primaryConfig;

    /**
     * A fallback configuration (<code>null</code> until set).
     */
    public Version fallbackConfig;

    /**
     * The launcher.
     */
    public final LauncherType sizing;

    /**
     * Global handler.
     */
    public final ExecutionMode handler;

    /**
     * Constructor.
     *
     * @param platform This specific platform configuration.
     * @param launcher The launcher.
     * @param handler  Handler.
     */
    public PlatformBase(final Platform platform, final LauncherType launcher, final ExecutionMode handler) {

        // Remember the type.
        this.platform = platform;

        // (Primary) configuration is released.
        this.primaryConfig = null;

        // Fallback configuration is released.
        this.fallbackConfig = null;

        // Save the launcher.
        this.sizing = launcher;

        // Save global handler.
        this.handler = handler;
    }

    /*
     * Methods for interface 'AppConfig'.
     */

    @Override
    public final Platform getPlatform() {
        return this.platform;
    }

    @Override
    public final boolean isDebug() {
        // Browser and every desktop platform count as debug. Any other constant falls to false,
        // including constants added later.
        return switch (this.platform) {
            case BROWSER,
                    DESKTOP_WINDOWS,
                    DESKTOP_LINUX,
                    DESKTOP_UNIX,
                    DESKTOP_SOLARIS,
                    DESKTOP_MACOSX -> true;
            default -> false;
        };
    }

    @Override
    public final boolean isOffline() {
        // Only the desktop platforms are offline. The browser is not offline, unlike in isDebug
        // and isTrial.
        return switch (this.platform) {
            case DESKTOP_WINDOWS,
                    DESKTOP_LINUX,
                    DESKTOP_UNIX,
                    DESKTOP_SOLARIS,
                    DESKTOP_MACOSX -> true;
            default -> false;
        };
    }

    @Override
    public final boolean isTrial() {
        return switch (this.platform) {
            // Uses the same platform set as isDebug. A change to one set does not carry over to
            // the other.
            case BROWSER,
                    DESKTOP_WINDOWS,
                    DESKTOP_LINUX,
                    DESKTOP_UNIX,
                    DESKTOP_SOLARIS,
                    DESKTOP_MACOSX -> true;
            default -> false;
        };
    }

    @Override
    public final ExecutionMode getExecutionMode() {
        return this.handler;
    }

    @Override
    public final LauncherType getLauncherType() {
        return this.sizing;
    }
}
