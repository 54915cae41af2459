/*
 * Writes a BuildConfig as a fixed sequence: version, build time, test flag, then appName, appPack,
 * appMode and appPath as strings, then market and license type. readObject reads the same fields
 * in the same order and passes them to the BuildConfig constructor. That constructor's appPath
 * check and error log therefore also run on loaded data.
 */
package app.distribution;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class BuildConfigSerializer extends AbstractSerializer<BuildConfig> {

    @Override
    public void writeObject(TaggedDataWriter stream, BuildConfig value) {
        SemanticVersion.SEMANTIC_SERIALIZER.writeValue(stream, BuildConfig.getBuild(value));
        DateFormatter.SERIALIZER.writeValue(stream, BuildConfig.getBuildTime(value));
        stream.writeBoolean(BuildConfig.isTest(value));
        stream.writeString(BuildConfig.getAppName(value));
        stream.writeString(BuildConfig.getAppPack(value));
        stream.writeString(BuildConfig.getAppMode(value));
        stream.writeString(BuildConfig.getAppPath(value));
        Market.serializer.writeValue(stream, BuildConfig.getMarket(value));
        LicenseType.serializer.writeValue(stream, BuildConfig.getMarketMode(value));
    }

    @Override
    public BuildConfig readObject(ControlAwareReader in, int version) {
        // Each read must match the write order in writeObject exactly; the version argument is not
        // consulted, so any change to the field order needs a new version and a branch here.
        SemanticVersion build = SemanticVersion.SEMANTIC_SERIALIZER.readValue(in);
        DateFormatter buildTime = DateFormatter.SERIALIZER.readValue(in);
        boolean test = in.readBoolean();
        String appName = in.readString();
        String appPack = in.readString();
        String appMode = in.readString();
        String appPath = in.readString();
        Market market = Market.serializer.readValue(in);
        LicenseType marketMode = LicenseType.serializer.readValue(in);
        return new BuildConfig(build, buildTime, test, appName, appPack, appMode, appPath, market, marketMode);
    }

    @Override
    public int getVersion() {
        // Only one layout exists, so readObject ignores the version it is given.
        return 1;
    }
}
