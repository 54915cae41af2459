/*
 * Gathers Android build and device facts for the app. buildInfo reads the package's signing
 * certificate, version name and a build_time string resource to produce a BuildConfig. It then
 * picks a Market from the installer package name, the presence of a specific class and the device
 * model. The remaining helpers report device details: loadUniqueId and getAndroidId share a random
 * identifier cached in a static field and persisted in SharedPreferences, and isVisible and
 * setVisible keep a flag in their own preferences file.
 */
package app.platform.device;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;

import app.backend.gdx.AndroidLogger;
import app.clock.sync.DateFormatter;
import app.distribution.BuildConfig;
import app.distribution.LicenseType;
import app.distribution.Market;
import app.distribution.Platform;
import app.gear.client.ServerConfig;
import app.locale.AppLocale;
import app.phone.util.StringUtils;
import app.platform.AppInfo;
import app.text.digits.Country;
import app.text.digits.Language;
import app.version.SemanticVersion;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.UUID;

import javax.security.auth.x500.X500Principal;

public final class DeviceInfo {

    /**
     * Cache filled by loadUniqueId; once set, later calls return it without reading preferences.
     */
    public static String uniqueId;

    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    public static BuildConfig buildInfo(Context context, AppInfo appInfo) {
        // Holds the installer package name, or null when none was reported or the lookup failed.
        String googleDebugKey = null;
        boolean debug;
        SemanticVersion version;
        String appName;
        String appPackage;
        DateFormatter dateFormatter;

        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_SIGNATURES);

            // Subject of the standard Android debug signing certificate; debug is true only when
            // the first signer's subject equals it.
            final X500Principal DEBUG = new X500Principal("CN=Android Debug,O=Android,C=US");
            final Signature signature = packageInfo.signatures[0];

            final InputStream inputStream = new ByteArrayInputStream(signature.toByteArray());
            final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            final X509Certificate x509Certificate = (X509Certificate) certificateFactory
                .generateCertificate(inputStream);

            debug = x509Certificate.getSubjectX500Principal().equals(DEBUG);

            // A null parse result falls back to a default SemanticVersion.
            version = SemanticVersion.parse(packageInfo.versionName);

            if (version == null) {
                System.err.println("Cannot determine version, i.e. was 'null'.");
                version = new SemanticVersion();
            }

            // The resource is looked up by name. If it is missing, getIdentifier yields 0 and
            // getString throws, which lands in the catch below.
            final String buildTimestamp = context.getString(
                context.getResources().getIdentifier("build_time", "string", context.getPackageName()));

            // The resource holds seconds, e.g. "1234" becomes 1234000 ms. A non-numeric value
            // throws and also falls into the catch.
            long buildTimestampMillis = Long.parseLong(buildTimestamp) * 1000;

            dateFormatter = new DateFormatter(buildTimestampMillis);

            appName = (context instanceof Activity) ? ((Activity) context).getTitle().toString() :
                "Daemon";
            appPackage = context.getPackageName();
        } catch (Exception e) {
            System.err.println("Cannot determine application configuration." + e);
            e.printStackTrace();

            debug = false;
            version = new SemanticVersion();
            dateFormatter = new DateFormatter(System.currentTimeMillis());

            appName = "AppName (unset)";
            appPackage = "unset.";
        }

        final String appTitle = appInfo.getName();
        final String appDescription = appInfo.getDescription();

        try {
            googleDebugKey = context.getPackageManager().getInstallerPackageName(context
                .getPackageName());
        } catch (Exception e) {
            System.err.println("Cannot determine installer package name." + e);
        }

        boolean hasAmazonOfficialClasses = false;

        try {
            // loadClass throws when the class is absent, leaving the flag false.
            context.getClassLoader().loadClass("com.amazon.android.Kiwi");
            hasAmazonOfficialClasses = true;
        } catch (Exception e) {
            System.err.println("Cannot determine if Amazon classes are present." + e);
        }

        // Lowercased so the model checks below match regardless of case.
        final String model = StringUtils.toLowerCase(Build.MODEL);

        // A debug build with no recorded installer is given the installer name checked in the
        // GOOGLE branch, so it takes that branch.
        if (debug && googleDebugKey == null) {
            googleDebugKey = "com.android.vending";
        }

        if (debug) {
            // Debug builds direct the server host to the debug.host system property, or to the
            // given default when that property is unset.
            ServerConfig.Host.setHost(System.getProperty("debug.host", "192.168.2.108"));
        }

        Market market;
        LicenseType licenseType;

        // Checks run in order and the first match wins. A null installer goes straight to the
        // vendor from AppInfo, so the class check and the model check only apply when an installer
        // name exists; that null test also keeps the contains calls below from seeing null. E.g.
        // an installer name containing both "aptoide" and "9apps" maps to APTOIDE.
        if (googleDebugKey == null) {
            market = appInfo.getVendor();
            licenseType = appInfo.getLicense(market);
        } else if ("com.amazon.venezia".equals(googleDebugKey) || hasAmazonOfficialClasses) {
            market = Market.AMAZON;
            licenseType = appInfo.getLicense(market);
        } else if ("com.aptoide.partners.qmobile_store".equals(googleDebugKey) ||
            googleDebugKey.contains("aptoide")) {
            market = Market.APTOIDE;
            licenseType = appInfo.getLicense(market);
        } else if ("com.android.vending".equals(googleDebugKey) ||
            "com.google.android.packageinstaller".equals(googleDebugKey) ||
            "com.google.android.apps.docs".equals(googleDebugKey)) {
            market = Market.GOOGLE;
            licenseType = appInfo.getLicense(market);
        } else if ("com.mobile.indiapp".equals(googleDebugKey) || googleDebugKey.contains("9apps")) {
            market = Market.NINE_APPS;
            licenseType = appInfo.getLicense(market);
        } else if (model != null && (model.contains("ouya") || model.contains("mojo") ||
            model.contains("m.o.j.o"))) {
            market = Market.OUYA;
            licenseType = appInfo.getLicense(market);
        } else if ("com.sec.android.app.samsungapps".equals(googleDebugKey)) {
            market = Market.SAMSUNG;
            licenseType = appInfo.getLicense(market);
        } else if ("com.yandex.store".equals(googleDebugKey)) {
            market = Market.YANDEX;
            licenseType = appInfo.getLicense(market);
        } else {
            market = appInfo.getVendor();
            licenseType = appInfo.getLicense(market);
        }

        AndroidLogger.instance.debug("Market for \"" + googleDebugKey + "\": " + market.getKey() +
            "/" + licenseType.getLabel() + ".");

        return new BuildConfig(version, dateFormatter, debug, appName, appPackage, appTitle,
            appDescription, market, licenseType);
    }

    public static String loadUniqueId(Context context) {
        // Only the first call touches preferences; the preferences file and the key share the name
        // PREF_UNIQUE_ID.
        if (uniqueId == null) {
            final SharedPreferences prefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);

            uniqueId = prefs.getString(PREF_UNIQUE_ID, null);

            if (uniqueId == null) {
                // A random UUID is created once and stored with commit, which writes
                // synchronously, so the same id comes back after restarts.
                uniqueId = UUID.randomUUID().toString();

                final SharedPreferences.Editor editor = prefs.edit();

                editor.putString(PREF_UNIQUE_ID, uniqueId);
                editor.commit();
            }
        }

        return uniqueId;
    }

    public static String getPlatform() {
        return Platform.MOBILE_ANDROID.getLabel();
    }

    public static String getOsName() {
        return System.getProperty("os.name");
    }

    public static String getOsVersion() {
        return System.getProperty("os.version");
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getNullValue() {
        return null;
    }

    public static String getArch() {
        return System.getProperty("os.arch");
    }

    public static String getEmulatorName() {
        // && binds tighter than ||, so the first clause needs both BRAND and DEVICE to start with
        // "generic"; any other single match is enough.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") || Build
            .FINGERPRINT.startsWith("generic") || Build
            .FINGERPRINT.startsWith("unknown") || Build.HARDWARE.contains("goldfish") || Build
            .HARDWARE.contains("ranchu") || Build.MODEL.contains("google_sdk") || Build.MODEL
            .contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build
            .MANUFACTURER.contains("Genymotion") || Build.PRODUCT.contains("sdk_google") || Build
            .PRODUCT.contains("google_sdk") || Build.PRODUCT.contains("sdk") || Build.PRODUCT
            .contains("sdk_x86") || Build.PRODUCT.contains("vbox86p") || Build.PRODUCT.contains
            ("emulator") || Build.PRODUCT.contains("simulator")) {
            return "Android Emulator";
        }

        // null when no emulator pattern matched.
        return null;
    }

    public static String getAndroidId(Context context) {
        String androidId;

        try {
            // Any Throwable here, not just an Exception, is logged and treated as having no
            // ANDROID_ID.
            androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            AndroidLogger.instance.error("Error detecting ANDROID_ID.", e);
            androidId = null;
        }

        String key;

        // The result is the stored unique id alone, or ANDROID_ID and that id joined by a colon,
        // e.g. "abc" and "u1" give "abc:u1".
        if (androidId == null) {
            key = loadUniqueId(context);
        } else {
            key = androidId + ":" + loadUniqueId(context);
        }

        if (key == null) {
            if (!"UNKNOWN".equals(Build.SERIAL)) {
                key = Build.SERIAL;
            }
        }

        if (key == null) {
            key = "<unknown>";
        }

        return key;
    }


    public static String getManufacturer() {
        return StringUtils.capitalize(Build.MANUFACTURER);
    }

    public static String getModelName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // Removes a leading manufacturer name, e.g. MANUFACTURER "Maker" and MODEL "Maker X1" give
        // "X1". The match is case-sensitive, so "maker X1" is returned unchanged.
        if (model.startsWith(manufacturer)) {
            return model.substring(manufacturer.length()).trim();
        } else {
            return model;
        }
    }

    public static AppLocale getLocale() {
        // Built from the default Locale's language and country codes as converted by
        // Language.forCode and Country.forCode.
        return AppLocale.of(Language.forCode(Locale.getDefault().getLanguage()),
            Country.forCode(Locale.getDefault().getCountry()));
    }


    public static boolean isVisible(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY",
            Context.MODE_PRIVATE);

        // false until setVisible has stored a value.
        boolean visible = sharedPreferences.getBoolean("visible", false);

        return visible;
    }

    public static void setVisible(Context context, boolean visible) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("VISIBILITY",
            Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putBoolean("visible", visible);
        // commit writes to storage before returning.
        editor.commit();
    }

}
