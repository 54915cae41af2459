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
import app.text.digits.Country;
import android.Manifest;
import android.content.Intent;
import game.platform.MainActivity;
import game.platform.Started;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The investigation page's CSV link exports one row of 19 columns per ban record; the
 * started app writes the text to its document file and opens it in the device's text viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class BanExportCsvTest {

    @Test
    public void eachRecordGivesOneRowWithTheAccountsFlags() throws Exception {
        MainActivity activity = Started.start();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the user has allowed storage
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

        Intent viewer = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("text/plain", viewer.getType());
        String[] lines = new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath()), StandardCharsets.UTF_8).split("\n");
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
