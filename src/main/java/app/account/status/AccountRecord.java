/*
 * Groups a user with several context values, and create(true) fills the context part from the
 * running app: the software identity, the build config, an Identicator from AppContext and the
 * default locale. create(false) leaves these null, and both variants leave recordId and the other
 * data fields null. Fields are read and written directly or through static get/set pairs, and
 * several instance getters are second names for the same field. A nested Connection keeps a
 * back-reference to its record and reads the build from the record's token.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.distribution.BuildConfig;
import app.distribution.Identicator;
import app.id.Identifiable;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.number.ref.ComparableHolder;
import app.software.catalog.SoftwareDetails;
import app.software.catalog.SoftwareReport;
import app.text.digits.Country;

/**
 * An account together with the software details, build, session and locale captured when the record was created.
 */
public final class AccountRecord implements Identifiable<AccountRecord.AccountRecordId>, Role.Marker {

    public static final AbstractSerializer<AccountRecord> SERIALIZER = new ItemSerializer();

    public User account;
    public Country settings;
    public DateFormatter extras;
    public SoftwareDetails.SoftwareId stats;
    public BuildConfig token;
    public Identicator session;
    public AppLocale contact;
    public String name;

    public static AccountRecord createDefault() {
        // Same as create(true), so it reaches AppContext and SoftwareReport.
        return create(true);
    }

    public Identicator getSession() {
        return session;
    }

    /** The login log's names: the IP the record was made from (name), its country and its time. */
    public String getIp() {
        // Same field as getName, so changing one changes what both return.
        return name;
    }

    public Country getIpTime() {
        // Same field as getSettings.
        return settings;
    }

    public DateFormatter getTime() {
        // Same field as getExtras.
        return extras;
    }

    /** The locale the record was made in (the logins tab's "Loc"). */
    public AppLocale getLocation() {
        // Same field as getContact.
        return contact;
    }

    /** The connection the record was made over: nothing fills its in/out counts yet (0). */
    public final Connection connection = new Connection(this);

    public Connection getConnection() {
        return connection;
    }

    /**
     * The counts are plain long fields starting at zero; only the record reference is set at
     * construction.
     */
    public static final class Connection {
        public final AccountRecord record;
        public long inputCount;
        public long outputCount;

        public Connection(AccountRecord record) {
            this.record = record;
        }

        public long getInputCount() {
            return inputCount;
        }

        public long getOutputCount() {
            return outputCount;
        }

        /** The client's build version, from the record's build config. */
        public Object getVersion() {
            // Needs the record's token to be set: a record from create(false) has it null, so this
            // call throws NullPointerException.
            return record.token.build;
        }
    }

    public AppLocale getContact() {
        return contact;
    }

    public BuildConfig getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public Country getSettings() {
        return settings;
    }

    public DateFormatter getExtras() {
        return extras;
    }

    public User getAccount() {
        return account;
    }

    public static User getAccount(AccountRecord item) {
        return item.account;
    }

    public static User setAccount(AccountRecord item, User val) {
        // A Java assignment yields the assigned value, so each static setter returns val and calls
        // can be chained.
        return item.account = val;
    }

    public static String getName(AccountRecord item) {
        return item.name;
    }

    public static BuildConfig getToken(AccountRecord item) {
        return item.token;
    }

    public static SoftwareDetails.SoftwareId getStats(AccountRecord item) {
        return item.stats;
    }

    public static String setName(AccountRecord item, String val) {
        return item.name = val;
    }

    public static Country getSettings(AccountRecord item) {
        return item.settings;
    }

    public static AccountRecordId getRecordId(AccountRecord item) {
        return item.recordId;
    }

    public static Identicator getSession(AccountRecord item) {
        return item.session;
    }

    public static DateFormatter getExtras(AccountRecord item) {
        return item.extras;
    }

    @Override
    public AccountRecordId id() {
        // Null for records made by create, since create passes null to the constructor.
        return recordId;
    }

    public static AppLocale getContact(AccountRecord item) {
        return item.contact;
    }

    public static Country setSettings(AccountRecord item, Country val) {
        return item.settings = val;
    }

    public static BuildConfig setToken(AccountRecord item, BuildConfig val) {
        return item.token = val;
    }

    public static DateFormatter setExtras(AccountRecord item, DateFormatter val) {
        return item.extras = val;
    }

    public static SoftwareDetails.SoftwareId setStats(AccountRecord item, SoftwareDetails.SoftwareId val) {
        return item.stats = val;
    }

    public static Identicator setSession(AccountRecord item, Identicator val) {
        return item.session = val;
    }

    public static AppLocale setContact(AccountRecord item, AppLocale val) {
        return item.contact = val;
    }

    public AccountRecordId recordId;

    public AccountRecord(AccountRecordId accountRecordId) {
        this.recordId = accountRecordId;
    }

    public static AccountRecord create(boolean isDefault) {
        // recordId starts null here; a caller that needs id() to return a value must assign
        // recordId afterwards.
        AccountRecord itemRecord = new AccountRecord(null);

        // These four are null in both branches, so callers fill them after create.
        itemRecord.account = null;
        itemRecord.extras = null;
        itemRecord.name = null;
        itemRecord.settings = null;

        if (isDefault) {
            // SoftwareReport.get() is called twice; when it returns null, stats stays null instead
            // of throwing.
            itemRecord.stats = SoftwareReport.get() != null ? SoftwareReport.get().getIdentity() : null;
            itemRecord.token = AppContext.instance().buildConfig();
            // The session value is whatever AppContext's getError returns.
            itemRecord.session = AppContext.instance().getError();
            itemRecord.contact = AppLocale.resolveDefault();
        } else {
            itemRecord.stats = null;
            itemRecord.token = null;
            itemRecord.session = null;
            itemRecord.contact = null;
        }

        return itemRecord;
    }

    public final static class AccountRecordId extends ComparableHolder.ComparableHolderImpl {
        public AccountRecordId() {
            // Delegates with a null Uid.
            this(null);
        }

        public AccountRecordId(Uid atomId) {
            super(atomId);
        }

        public static final AbstractSerializer<AccountRecordId> SERIALIZER = new ItemMetaSerializer();
    }
}
