package app.account.status;

import app.clock.sync.DateFormatter;
import app.distribution.BuildConfig;
import app.distribution.Identicator;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.software.catalog.SoftwareDetails;
import app.text.digits.Country;

/**
 * Version 2 layout; settings and contact are missing from version 1 data and get defaults on read.
 */
public final class ItemSerializer
extends AbstractSerializer<AccountRecord>
{
    @Override
    public void writeObject(TaggedDataWriter provider, AccountRecord obj)
    {
        AccountRecord.AccountRecordId.serializer
                .writeValue(provider, obj.getRecordId());

        User.serializer.writeValue(provider, obj.getAccount());

        DateFormatter.ADAPTER.writeValue(provider, obj.getExtras());
        provider.writeString(obj.getName());

        // The marker ints written between fields are not read back by readObject below.
        provider.writeAltCompactInt(2);
        Country.ADAPTER.writeValue(provider, obj.getSettings());

        provider.writeAltCompactInt(1);
        SoftwareDetails.Identity.serializer.writeValue(provider, obj.getStats());

        BuildConfig.SERIALIZER.writeValue(provider, obj.getToken());
        Identicator.SERIALIZER.writeValue(provider, obj.getSession());

        provider.writeAltCompactInt(2);
        AppLocale.ADAPTER.writeValue(provider,
                obj.getContact());

        provider.writeAltCompactInt(1);
    }

    @Override
    public AccountRecord readObject(ControlAwareReader provider, int version)
    {
        AccountRecord instance = new AccountRecord(AccountRecord
                .AccountRecordId.serializer.readValue(provider));

        instance.setAccount(User.serializer.readValue(provider));

        instance.setExtras(DateFormatter.ADAPTER.readValue(provider));
        instance.setName(provider.readString());

        if (version >= 2) {
            instance.setSettings(Country.ADAPTER.readValue(provider));
        } else {
            // Version 1 has no settings field, so it stays null.
            instance.setSettings(null);
        }
        instance.setStats(SoftwareDetails.Identity.serializer.readValue(provider));

        instance.setToken(BuildConfig.SERIALIZER.readValue(provider));
        instance.setSession(Identicator.SERIALIZER.readValue(provider));

        if (version >= 2) {
            instance.setContact(AppLocale.ADAPTER.readValue(provider));
        } else {
            // Version 1 has no contact field, so it falls back to AppLocale.ROOT instead of null.
            instance.setContact(AppLocale.ROOT);
        }
        return instance;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
