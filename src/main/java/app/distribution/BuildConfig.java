package app.distribution;

import app.cache.Equality;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.phone.util.StringUtils;
import app.phone.util.StringValidator;
import app.software.catalog.SoftwareDetails;
import app.version.SemanticVersion;

/**
 * Build and distribution configuration of the application.
 */
@SuppressWarnings("unused")
public final class BuildConfig {

    public static final AbstractSerializer<BuildConfig> SERIALIZER = new BuildConfigSerializer();

    public final SemanticVersion build;
    public final DateFormatter buildTime;
    public final boolean test;
    public final Market market;
    public final LicenseType marketMode;
    public final String appName;
    public final String appMode;
    public final String appPack;
    public final String appPath;

    public BuildConfig(SemanticVersion build, DateFormatter buildTime, boolean test,
                String appName, String appPack, String appMode, String appPath,
                Market market, LicenseType marketMode) {
        if (appPath == null || !appPath.startsWith("http") || appPath.endsWith("/")) {
            Logs.error("Configuration appPath needs to start with 'http...' and not have a '/' at the end (was \"" + appPath + "\").");
        }
        this.build = build;
        this.buildTime = buildTime;
        this.test = test;
        this.appName = appName;
        this.appPack = appPack;
        this.appPath = appPath;
        this.appMode = appMode;
        this.market = market;
        this.marketMode = marketMode;
    }

    public static SemanticVersion getBuild(BuildConfig config) {
        return config.build;
    }

    public static DateFormatter getBuildTime(BuildConfig config) {
        return config.buildTime;
    }

    public static boolean isTest(BuildConfig config) {
        return config.test;
    }

    public static String getAppName(BuildConfig config) {
        return config.appName;
    }

    public static String getAppPack(BuildConfig config) {
        return config.appPack;
    }

    public static String getAppMode(BuildConfig config) {
        return config.appMode;
    }

    public static String getAppPath(BuildConfig config) {
        return config.appPath;
    }

    public static Market getMarket(BuildConfig config) {
        return config.market;
    }

    public static LicenseType getMarketMode(BuildConfig config) {
        return config.marketMode;
    }

    public Market getMarket() {
        return market;
    }

    public LicenseType getMarketMode() {
        return marketMode;
    }

    public boolean isTest() {
        return test;
    }

    public boolean hasMarketMode() {
        return marketMode != null;
    }

    public boolean isFullMarket() {
        return marketMode == LicenseType.FULL;
    }

    public boolean isMarketGenuine() {
        return market != null ? market.isRegional() : false;
    }

    public String getVersionString() {
        return "Version " + getBuild().format() + " - " + getBuildTime() + " - " + getMarket() + " - " + getMarketMode();
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(256);
        out.append("Build: ").append(build.format()).append(", ");
        out.append("Build Time: ").append(buildTime).append(", ");
        out.append("Build Test: ").append(test).append("\n");
        out.append("App Name: ").append(appName).append(", ");
        out.append("App Pack: ").append(appPack).append(", ");
        out.append("App Mode: ").append(appMode).append(", ");
        out.append("App Path: ").append(appPath).append("\n");
        out.append("Market: ").append(market).append(", ");
        out.append("Market Mode: ").append(marketMode);
        return out.toString();
    }

    public static String sanitizeName(String original) {
        original = original != null ? original : "Unnamed";
        return new StringValidator.AllowedCharsValidator("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -").stripDisallowed(StringUtils.replace(original, ": ", " - "));
    }

    public String getAppName() {
        return appName;
    }

    public String getSafeAppName() {
        return sanitizeName(appName);
    }

    public String getAppPack() {
        return appPack;
    }

    public String getAppId() {
        if (appMode != null) {
            return appMode;
        } else if (appPack != null) {
            return appPack.substring(StringUtils.lastIndexOfChar(appPack, '.') + 1);
        } else {
            return null;
        }
    }

    public SoftwareDetails.SoftwareId getAppKey() {
        return new SoftwareDetails.SoftwareId(getAppId());
    }

    public String getAppPath() {
        return appPath;
    }

    public SemanticVersion getBuild() {
        return build;
    }

    public DateFormatter getBuildTime() {
        return buildTime;
    }

    public boolean matchesAppId(SoftwareDetails.SoftwareId appId) {
        return Equality.equal(appId.getIdentifier(), getAppId());
    }

    public String getAppMode() {
        return appMode;
    }
}
