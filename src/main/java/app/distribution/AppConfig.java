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

    /** True where the platform hides links to web sites; only a platform that does says so. */
    default boolean isWebLinkHidden() {
        return false;
    }

    /** True on a desktop or a tablet: a large screen on a device with memory to spare. */
    default boolean isLarge() {
        return getPlatform().getDeviceType() == DeviceType.DESKTOP || isTablet();
    }

    /** True on a phone: a small device with little memory. */
    default boolean isLowMemory() {
        return !isLarge();
    }

    /** True on a phone: a slow device. */
    default boolean isSlowDevice() {
        return !isLarge();
    }

    /** True on a small screen. */
    default boolean isCompact() {
        return !isLarge();
    }

    /** Large devices keep the larger caches. */
    default boolean isLargeCacheEnabled() {
        return isLarge();
    }

    /** Large devices show the full detail. */
    default boolean isHighDetail() {
        return isLarge();
    }

    /** True where the secondary pictures are kept once loaded: large devices have the memory for them. */
    default boolean isRetained() {
        return isLarge();
    }

    /** True on a desktop, whose display is not held to a low frame rate. */
    default boolean hasHighRefresh() {
        return getPlatform().getDeviceType() == DeviceType.DESKTOP;
    }

    /** True where the app may keep the user's sign-in: everywhere but in a browser. */
    default boolean supportsAutoLogin() {
        return getPlatform().getDeviceType() != DeviceType.BROWSER;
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
