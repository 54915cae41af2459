package app.distribution;

import app.locale.AppLocale;

public interface AppConfig
{
    /**
     * When the execution mode is null, Platform uses its deployed path layouts instead of the
     * local ones.
     */
    public enum ExecutionMode
    {
        LOCAL,
        LOCAL_IDE
    }

    public enum LauncherType
    {
        JAREXE,
        @Deprecated
        GETDOWN,
        GETDOWN_NT
    }

    /**
     * A null launcher type lets Platform fall through to its execution-mode and default rules.
     */
    LauncherType getLauncherType();

    ExecutionMode getExecutionMode();

    String getAppId();

    String getVersion();

    String getBuildId();

    String getSessionId();

    Platform getPlatform();

    boolean isDebug();

    String getUserDirectory();

    String getTempDirectory();

    String getLogDirectory();

    String getInstallPath();

    String getCacheDirectory();

    AppLocale getLocale();

    String getUsername();

    boolean isOffline();

    boolean isTrial();

    boolean isSecure();

    long getStartTime();

    long getEndTime();

    String getStorePath();
}
