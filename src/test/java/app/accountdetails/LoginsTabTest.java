package app.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.account.status.AccountRecord;
import app.id.IdList;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import game.platform.Frames;

/** Job (account, admin logins tab): a user with no login history gets the "none" prompt in all three lists. */
@RunWith(RobolectricTestRunner.class)
public class LoginsTabTest {

    @Test
    public void emptyHistoryShowsTheNonePromptsInAllThreeLists() throws Exception {
        Frames.menu();
        ViewModel model = ViewModel.Holder.getInstance();
        LoginsTab.LoginsTabContent tab = (LoginsTab.LoginsTabContent) new LoginsTabKey().createFactory().create(new WrapperHost.WrapperCache(model));
        tab.loginList.add(tab.loginPlaceholder);
        tab.deviceList.add(tab.devicePlaceholder);
        tab.ipList.add(tab.ipPlaceholder);

        new LoginHistoryCallback(tab, null).onSuccess(new IdList<AccountRecord, AccountRecord.AccountRecordId>(0L));

        assertEquals(1, tab.loginList.getChildCount());
        assertSame(tab.loginEmptyPrompt, tab.loginList.getChildAt(0));
        assertEquals(1, tab.deviceList.getChildCount());
        assertSame(tab.deviceEmptyPrompt, tab.deviceList.getChildAt(0));
        assertEquals(1, tab.ipList.getChildCount());
        assertSame(tab.ipEmptyPrompt, tab.ipList.getChildAt(0));
    }
}
