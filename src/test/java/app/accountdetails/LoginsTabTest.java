package app.accountdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.App;
import app.account.status.User;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job (account, admin logins tab): a user with no login history gets the "none" prompt in all three lists. */
@RunWith(RobolectricTestRunner.class)
public class LoginsTabTest {

    @Test
    public void emptyHistoryShowsTheNonePromptsInAllThreeLists() throws Exception {
        Steps.toMenu();
        Frames.signIn("admin");
        String name = Frames.signUp("ana"); // signed up on another device, never logged in
        User never = Frames.answer(c -> App.get().getNetwork().getBaseManager().findUser(c, name));
        LoginsTab.LoginsTabContent tab = (LoginsTab.LoginsTabContent) WrapperHost.DEFAULT.obtain(LoginsTab.LoginsTabBase.typeKey);
        tab.bind(App.get(), never);

        tab.show(never); // the login log's query for the user's whole history
        Frames.until(() -> tab.loginList.getChildAt(0) != tab.loginPlaceholder);

        assertEquals(1, tab.loginList.getChildCount());
        assertSame(tab.loginEmptyPrompt, tab.loginList.getChildAt(0));
        assertEquals(1, tab.deviceList.getChildCount());
        assertSame(tab.deviceEmptyPrompt, tab.deviceList.getChildAt(0));
        assertEquals(1, tab.ipList.getChildCount());
        assertSame(tab.ipEmptyPrompt, tab.ipList.getChildAt(0));
    }
}
