package app.clan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.account.status.Account;
import app.account.status.User;
import app.text.digits.Country;
import app.ui.state.Visibility;
import app.ui.view.ViewModel;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewed profile shows the account's names; its optional rows show only what the account has. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileDialogTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void aProfileShowsItsNamesAndOnlyTheRowsItHas() throws Exception {
        Frames.menu();
        UserProfileDialog.UserProfileContent content = new UserProfileDialog.UserProfileContent();
        UserProfileDialog dialog = new UserProfileDialog(content);

        Account ana = Account.create(User.create(User.UserType.PEER, 5L), "ana", "Ana Lopez");
        dialog.bind(ana, null, null);
        assertEquals("ana", content.usernameField.getText().toString());
        assertEquals("Ana Lopez", content.nameField.getText().toString());
        assertEquals(Visibility.hidden, content.countryRow.getVisibility());
        assertEquals(Visibility.visible, content.lastLoginRow.getVisibility());

        Country country = Country.getAll()[0];
        ana.setLimits(country);
        dialog.bind(ana, null, null);
        assertEquals(country.toString(), content.countryField.getText().toString());
        assertEquals(Visibility.visible, content.countryRow.getVisibility());
        assertNull(content.quoteField.getText());
    }
}
