/*
 * Identicator holds an identifier and an environment description of a device as public mutable
 * fields. Instances are filled by create, by fromSettings (which reads an AppConfig), or field by
 * field through the static setters that IdenticatorSerializer uses. The query methods derive flags
 * from those fields: a trailing "|Spoofed" on the identifier marks it as not genuine, a non-null
 * VM name marks a virtual machine, and UNKNOWN_IDS is checked by isUnknown. No field is validated,
 * so any of them may be null.
 */
package app.distribution;

import app.cache.Equality;
import app.loader2.AbstractSerializer;
import net.elrara.MacVendor;

/**
 * Identifier and environment description of the running device.
 */
@SuppressWarnings("unused")
public final class Identicator {

    public static final AbstractSerializer<Identicator> SERIALIZER = new IdenticatorSerializer();

    /**
     * isUnknown compares the identifier against these entries through Equality.indexOf; adding or
     * removing an entry changes its result for that exact string.
     */
    public static final String[] UNKNOWN_IDS = new String[]{
                    "<unknown>", "unknown", "0123456789ABCDEF",
                    "00-00-00-00-00-E0",
                    "00-00-00-00-00-00",
                    "00-16-76-C9-4E-DE",
                    "02-00-4C-4F-4F-50",
                    "02-0C-E7-0B-01-02",
                    "0C-5B-8F-27-9A-64",
                    "36-4B-50-B7-EF-2D",
                    "58-2C-80-13-92-63",
            };

    // identifier of the machine
    public String identificator;
    // the platform
    public Platform environment;
    // the name of the environment
    public String environmentName;
    // the build of the environment
    public String environmentBuild;
    // the release of the environment
    public String environmentRelease;
    // the environment virtual machine
    public String environmentVm;
    // the software distributor
    public String distributor;
    // the software distributor version
    public String distributorVersion;
    // the device manufacturer
    public String manufacturer;
    // the device manufacturer model
    public String manufacturerModel;

    /**
     * Default constructor
     */
    public Identicator() {
        // NOP
    }

    /**
     * Maps AppConfig getters to create in order: getAppId becomes the identifier, getSystem the
     * environment name, getBuildId the build, getVersion the release and getRuntime the VM name,
     * so a non-null runtime makes isVirtualMachine true.
     */
    public static Identicator fromSettings(AppConfig settings) {
        return create(settings.getAppId(), settings.getPlatform(), settings.getSystem(), settings.getBuildId(), settings.getVersion(), settings.getRuntime(), settings.getDistributor(), settings.getDistributorVersion(), settings.getManufacturer(), settings.getManufacturerModel());
    }

    /**
     * Copies each argument into its field unchanged, nulls included. The last two arguments fill
     * manufacturer and manufacturerModel.
     */
    public static Identicator create(String id, Platform platform, String environmentName, String environmentBuild, String environmentRelease, String environmentVm, String distributor, String distributorVersion, String includeManufacturer, String includeManufacturerModel) {
        Identicator environment = new Identicator();
        environment.identificator = id;
        environment.environment = platform;
        environment.environmentName = environmentName;
        environment.environmentBuild = environmentBuild;
        environment.environmentRelease = environmentRelease;
        environment.environmentVm = environmentVm;
        environment.distributor = distributor;
        environment.distributorVersion = distributorVersion;
        environment.manufacturer = includeManufacturer;
        environment.manufacturerModel = includeManufacturerModel;
        return environment;
    }

    /**
     * Drops everything up to and including the first colon before the MacVendor lookup. For
     * example, "a:b:c" is looked up as "b:c", and a value with no colon is passed as it is. A null
     * value returns null without a lookup.
     */
    public static String normalizeValue(String value) {
        if (value != null) {
            int separator = value.indexOf(':');
            if (separator >= 0) {
                value = value.substring(separator + 1);
            }
            return MacVendor.vendorOf(value);
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        // A missing VM name leaves out the whole VM line. A missing distributor or manufacturer
        // prints "<unknown>", and the version or model is added only when present, so manufacturer
        // "X" with a null model gives "Manufacture: X".
        StringBuilder out = new StringBuilder(256);
        out.append("Identicator: ").append(identificator).append("\n");
        out.append("Environment: ").append(environment).append(", ").append(environmentName).append(", ").append(environmentBuild).append(", ").append(environmentRelease);
        if (environmentVm != null) {
            out.append("\n").append("Environment VM: ").append(environmentVm);
        }
        out.append("\n").append("Distributor: ").append(distributor != null ? distributor : "<unknown>").append((distributorVersion != null ? " " + distributorVersion : ""));
        out.append("\n").append("Manufacture: ").append(manufacturer != null ? manufacturer : "<unknown>").append((manufacturerModel != null ? "/" + manufacturerModel : ""));
        return out.toString();
    }

    public String getDeviceId() {
        return identificator;
    }

    /**
     * Each static setter returns the value it assigned; IdenticatorSerializer reads and writes the
     * fields through these static pairs.
     */
    public static String setIdentificator(Identicator _this, String value) {
        return _this.identificator = value;
    }

    public static String getIdentificator(Identicator _this) {
        return _this.identificator;
    }

    // identifier without the "|Spoofed" suffix
    public String getCleanIdentificator() {
        if (identificator == null) {
            return (null);
        } else {
            // The 8 is the length of "|Spoofed", so "abc|Spoofed" gives "abc". Identifiers without
            // the suffix come back unchanged.
            return (identificator.endsWith("|Spoofed") ? identificator.substring(0, identificator.length() - 8) : identificator);
        }
    }

    public Platform getEnvironment() {
        return environment;
    }

    public static Platform setEnvironment(Identicator _this, Platform value) {
        return _this.environment = value;
    }

    public static Platform getEnvironment(Identicator _this) {
        return _this.environment;
    }

    public boolean isVirtualMachine() {
        // Any non-null VM name counts, even an empty one. Data read at serializer version 3 or
        // lower always gives false here.
        return environmentVm != null;
    }

    /** Same as isVirtualMachine. */
    public boolean isVirtual() {
        return isVirtualMachine();
    }

    /** The name of the system the device runs. */
    public String getSystemName() {
        return environmentName;
    }

    /** The release of the system the device runs. */
    public String getSystemVersion() {
        return environmentRelease;
    }

    public static String setEnvironmentVm(Identicator _this, String value) {
        return _this.environmentVm = value;
    }

    public static String getEnvironmentVm(Identicator _this) {
        return _this.environmentVm;
    }

    public static String setEnvironmentName(Identicator _this, String value) {
        return _this.environmentName = value;
    }

    public static String getEnvironmentName(Identicator _this) {
        return _this.environmentName;
    }

    public String getDistributor() {
        return distributor;
    }

    public static String setDistributor(Identicator _this, String value) {
        return _this.distributor = value;
    }

    public static String getDistributor(Identicator _this) {
        return _this.distributor;
    }

    public String getDistributorVersion() {
        return distributorVersion;
    }

    public static String setDistributorVersion(Identicator _this, String value) {
        return _this.distributorVersion = value;
    }

    public static String getDistributorVersion(Identicator _this) {
        return _this.distributorVersion;
    }

    public static String setEnvironmentRelease(Identicator _this, String value) {
        return _this.environmentRelease = value;
    }

    public static String getEnvironmentRelease(Identicator _this) {
        return _this.environmentRelease;
    }

    public static String setEnvironmentBuild(Identicator _this, String value) {
        return _this.environmentBuild = value;
    }

    public static String getEnvironmentBuild(Identicator _this) {
        return _this.environmentBuild;
    }

    public static String setManufacturer(Identicator _this, String value) {
        return _this.manufacturer = value;
    }

    public static String getManufacturer(Identicator _this) {
        return _this.manufacturer;
    }

    public static String setManufacturerModel(Identicator _this, String value) {
        return _this.manufacturerModel = value;
    }

    public static String getManufacturerModel(Identicator _this) {
        return _this.manufacturerModel;
    }

    public boolean isGenuine() {
        // A null identifier is also not genuine. For a genuine identifier, getCleanIdentificator
        // returns it unchanged.
        return identificator != null && !identificator.endsWith("|Spoofed");
    }

    /** Same as isUnknown: the id is a real one, not a placeholder. */
    public boolean isIdReliable() {
        return isUnknown();
    }

    public boolean isUnknown() {
        // The result is true when the identifier is not one of the UNKNOWN_IDS entries, and
        // isIdReliable returns the same value.
        return Equality.indexOf(UNKNOWN_IDS, identificator) < 0;
    }
}
