package app.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.status.Account;
import app.account.status.AccountFlags;
import app.account.status.AccountRecord;
import app.account.status.User;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.distribution.Identicator;
import app.distribution.Platform;
import app.id.IdList;
import app.id.Uid;
import app.locale.AppLocale;
import app.nav.AppContext;
import app.nav.ClockHost;
import app.text.digits.Country;
import app.workspace.Workspace;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 2: the investigation page's CSV link exports one row of 19 columns per ban record. */
public class BanExportCsvTest {
    final String[] exported = new String[1];

    @Before
    public void install() {
        AppLocale.setDefault(AppLocale.EN);
        AppContext.install((Workspace) Proxy.newProxyInstance(Workspace.class.getClassLoader(), new Class<?>[] {Workspace.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "move": exported[0] = (String) args[0]; return null; // the export hand-off
                        case "currentTimeMillis": return System.currentTimeMillis();
                        case "monotonicNanos": return System.nanoTime();
                        default: throw new UnsupportedOperationException(m.getName());
                    }
                }));
    }

    @After
    public void remove() {
        AppLocale.defaultLocale = null;
        ClockHost.remove();
    }

    @Test
    public void eachRecordGivesOneRowWithTheAccountsFlags() {
        User user = User.create(User.UserType.PEER, 1_600_000_000L);
        Account account = Account.create(user, "ada", "Ada, the first");
        account.setFeatures(AccountFlags.of(AccountFlags.AccountFlag.SPAM));
        AccountRecord record = new AccountRecord(new AccountRecord.AccountRecordId(new Uid(5L, 6L)));
        AccountRecord.setAccount(record, user);
        AccountRecord.setName(record, "10.0.0.7");
        AccountRecord.setSettings(record, Country.GB);
        AccountRecord.setExtras(record, new DateFormatter(1_000L));
        AccountRecord.setContact(record, AppLocale.EN);
        AccountRecord.setSession(record, Identicator.create("dev-1|Spoofed", Platform.UNKNOWN, null, null, null, null, null, null, null, null));
        StringMap<Object, Object> accounts = new StringMap<>();
        accounts.put(user, account);
        StringMap<Object, Object> purchased = new StringMap<>();
        purchased.put(user, Boolean.TRUE);
        IdList records = new IdList(new ArrayList<>());
        records.add(record);

        new BanExportCsv(null, records, accounts, purchased).onOtherLink("export");

        String[] lines = exported[0].split("\n");
        assertEquals(2, lines.length);
        assertEquals(19, lines[0].split(",").length);
        String row = lines[1].replace("\"Ada, the first\"", "ada-description");
        String[] cells = row.split(",", -1);
        assertEquals(19, cells.length);
        assertEquals("maybe", cells[3]); // a spoofed device id
        assertEquals("10.0.0.7", cells[5]);
        assertEquals("#" + user.getValue(), cells[7]);
        assertEquals("ada-description", cells[8]);
        assertEquals("\"ada\"", cells[9]);
        assertEquals("yes", cells[11]); // has purchased
        assertTrue(row.endsWith(",no,no,yes," + AppLocale.EN + "," + Platform.UNKNOWN));
    }
}
