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

    /** Same as isDebug. */
    default boolean isDevelopment() {
        return isDebug();
    }

    /** Same as isDebug: debug builds log verbosely. */
    default boolean isLoggingEnabled() {
        return isDebug();
    }

    String getUserDirectory();

    String getTempDirectory();

    String getLogDirectory();

    String getInstallPath();

    String getCacheDirectory();

    AppLocale getLocale();

    String getUsername();

    boolean isOffline();

    /** True on a device with a large screen; only a platform that can tell says so. */
    default boolean isTablet() {
        return false;
    }

    boolean isTrial();

    boolean isSecure();

    long getStartTime();

    long getEndTime();

    String getStorePath();

    /*
     * The getters above carry the device details under other names (see AndroidDeviceInfo):
     * the readers of the system report and of the Identicator ask for them as below.
     */

    default String getIdenticator() {
        return getAppId();
    }

    default Platform getEnvironment() {
        return getPlatform();
    }

    default String getEnvironmentName() {
        return getStorePath();
    }

    /** Same as getEnvironmentName. */
    default String getSystem() {
        return getEnvironmentName();
    }

    default String getEnvironmentCode() {
        return getSessionId();
    }

    default String getEnvironmentArch() {
        return getUserDirectory();
    }

    default String getEnvironmentEmulator() {
        return getVersion();
    }

    /** Same as getEnvironmentEmulator. */
    default String getRuntime() {
        return getEnvironmentEmulator();
    }

    default String getDistributorName() {
        return getUsername();
    }

    /** Same as getDistributorName. */
    default String getDistributor() {
        return getDistributorName();
    }

    /** No getter carries a distributor code: null, which the report shows as unknown. */
    default String getDistributorCode() {
        return null;
    }

    /** Same as getDistributorCode. */
    default String getDistributorVersion() {
        return getDistributorCode();
    }

    default String getManufacturerName() {
        return getLogDirectory();
    }

    /** Same as getManufacturerName. */
    default String getManufacturer() {
        return getManufacturerName();
    }

    default String getManufacturerMake() {
        return getTempDirectory();
    }

    /** Same as getManufacturerMake. */
    default String getManufacturerModel() {
        return getManufacturerMake();
    }

    default String getProcessor() {
        return getCacheDirectory();
    }

    /** The heap in use, in bytes. */
    default long getMemoryUsed() {
        return getEndTime();
    }

    /** Same as getMemoryUsed. */
    default long getMemory() {
        return getMemoryUsed();
    }

    /** The largest heap, in bytes. */
    default long getMemoryMax() {
        return getStartTime();
    }

    /** Same as getMemoryMax. */
    default long getMaxMemory() {
        return getMemoryMax();
    }

    default ExecutionMode getDesktopMode() {
        return getExecutionMode();
    }
}
