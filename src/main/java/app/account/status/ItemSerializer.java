/*
 * Writes an AccountRecord field by field through AccountRecord's static getters and rebuilds it
 * through the matching static setters. The record id is written first because the AccountRecord
 * constructor needs it. Format version 2 adds a Country value after the name and an AppLocale
 * after the session. Data below version 2 gets a null Country and AppLocale.ROOT in those places.
 */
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

public final class ItemSerializer
extends AbstractSerializer<AccountRecord>
{
    @Override
    public void writeObject(TaggedDataWriter provider, AccountRecord obj)
    {
        // The id goes first because readObject needs it to construct the record before any setter
        // can run.
        AccountRecord.AccountRecordId.SERIALIZER
                .writeValue(provider, AccountRecord.getRecordId(obj));

        User.serializer.writeValue(provider, AccountRecord.getAccount(obj));

        DateFormatter.ADAPTER.writeValue(provider, AccountRecord.getExtras(obj));
        provider.writeString(AccountRecord.getName(obj));

        provider.writeAltCompactInt(2);
        Country.ADAPTER.writeValue(provider, AccountRecord.getSettings(obj));

        provider.writeAltCompactInt(1);
        SoftwareDetails.SoftwareId.serializer.writeValue(provider, AccountRecord.getStats(obj));

        BuildConfig.SERIALIZER.writeValue(provider, AccountRecord.getToken(obj));
        Identicator.SERIALIZER.writeValue(provider, AccountRecord.getSession(obj));

        provider.writeAltCompactInt(2);
        AppLocale.ADAPTER.writeValue(provider,
                AccountRecord.getContact(obj));

        provider.writeAltCompactInt(1);
    }

    @Override
    public AccountRecord readObject(ControlAwareReader provider, int version)
    {
        // Reads the fields back in the order they are written, so any field added on one side must
        // be added at the same point on the other.
        AccountRecord instance = new AccountRecord(AccountRecord
                .AccountRecordId.SERIALIZER.readValue(provider));

        AccountRecord.setAccount(instance, User.serializer.readValue(provider));

        AccountRecord.setExtras(instance, DateFormatter.ADAPTER.readValue(provider));
        AccountRecord.setName(instance, provider.readString());

        // Data below version 2 has no Country value, so the settings are set to null instead of
        // reading one.
        if (version >= 2) {
            AccountRecord.setSettings(instance, Country.ADAPTER.readValue(provider));
        } else {
            AccountRecord.setSettings(instance, null);
        }
        AccountRecord.setStats(instance, SoftwareDetails.SoftwareId.serializer.readValue(provider));

        AccountRecord.setToken(instance, BuildConfig.SERIALIZER.readValue(provider));
        AccountRecord.setSession(instance, Identicator.SERIALIZER.readValue(provider));

        // Data below version 2 has no locale value; the contact then falls back to AppLocale.ROOT
        // rather than null.
        if (version >= 2) {
            AccountRecord.setContact(instance, AppLocale.ADAPTER.readValue(provider));
        } else {
            AccountRecord.setContact(instance, AppLocale.ROOT);
        }
        return instance;
    }

    @Override
    public int getVersion() {
        // The current format, the one in which both version-2 branches in readObject read their
        // field.
        return 2;
    }
}
