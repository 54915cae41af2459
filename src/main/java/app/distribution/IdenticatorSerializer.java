/*
 * Writes an Identicator field by field through its static accessors and reads it back into a fresh
 * instance. The current layout is version 4, and readObject reads each group only when the stored
 * version is high enough: the VM name needs version 4, the distributor pair version 3 and the
 * manufacturer pair version 2. Older data leaves those fields null. For example, a version 2
 * record restores the manufacturer and model, but its VM name and distributor stay null, so
 * isVirtualMachine reports false. Every read must match the position of the corresponding write.
 */
package app.distribution;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;

public final class IdenticatorSerializer extends AbstractSerializer<Identicator> {

    @Override
    public void writeObject(TaggedDataWriter out, Identicator value) {
        out.writeString(Identicator.getIdentificator(value));
        // AppLocale.ROOT is always written in this slot, whatever the device's locale is.
        AppLocale.ADAPTER.writeValue(out, AppLocale.ROOT);
        Platform.serializer.writeValue(out, Identicator.getEnvironment(value));
        out.writeString(Identicator.getEnvironmentName(value));
        out.writeString(Identicator.getEnvironmentRelease(value));
        out.writeString(Identicator.getEnvironmentBuild(value));
        out.writeAltCompactInt(4);
        out.writeString(Identicator.getEnvironmentVm(value));
        out.writeAltCompactInt(3);
        out.writeString(Identicator.getDistributor(value));
        out.writeString(Identicator.getDistributorVersion(value));
        out.writeAltCompactInt(2);
        out.writeString(Identicator.getManufacturer(value));
        out.writeString(Identicator.getManufacturerModel(value));
        out.writeAltCompactInt(1);
    }

    @Override
    public Identicator readObject(ControlAwareReader in, int version) {
        Identicator environment = new Identicator();
        Identicator.setIdentificator(environment, in.readString());
        // The locale value is read only to move past it and is then dropped; leaving this read out
        // would shift every later field.
        AppLocale.ADAPTER.readValue(in);
        Identicator.setEnvironment(environment, Platform.serializer.readValue(in));
        Identicator.setEnvironmentName(environment, in.readString());
        Identicator.setEnvironmentRelease(environment, in.readString());
        Identicator.setEnvironmentBuild(environment, in.readString());

        if (version >= 4) {
            Identicator.setEnvironmentVm(environment, in.readString());
        } else {
            // A new Identicator already has null fields, so these explicit nulls make the defaults
            // for older data visible in the code rather than changing the result.
            Identicator.setEnvironmentVm(environment, null);
        }

        if (version >= 3) {
            Identicator.setDistributor(environment, in.readString());
            Identicator.setDistributorVersion(environment, in.readString());
        } else {
            Identicator.setDistributor(environment, null);
            Identicator.setDistributorVersion(environment, null);
        }

        if (version >= 2) {
            Identicator.setManufacturer(environment, in.readString());
            Identicator.setManufacturerModel(environment, in.readString());
        } else {
            Identicator.setManufacturer(environment, null);
            Identicator.setManufacturerModel(environment, null);
        }
        return environment;
    }

    @Override
    public int getVersion() {
        // Must equal the highest version tested in readObject. A new field group needs a higher
        // number here and a matching gate there.
        return 4;
    }
}
