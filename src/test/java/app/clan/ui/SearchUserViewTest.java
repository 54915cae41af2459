package app.clan.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.account.status.User;
import app.game.context.GameContext;
import app.ui.dialog2.SearchBar;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clan job 3: a name entered in the user search is looked up on the user service and the found user is reported. */
@RunWith(RobolectricTestRunner.class)
public class SearchUserViewTest {
    @Test
    public void findsTheUserOfTheEnteredName() throws Exception {
        Frames.menu();
        GameContext session = App.get();
        String ana = Frames.signIn("ana"); // ana has an account on the server

        SearchUserView.SearchUserModel model = new SearchUserView.SearchUserModel();
        final User[] found = new User[1];
        new SearchUserView(model).setCallback((user, page) -> found[0] = user).setScope(session);
        SearchBar.DefaultSearchBarPeer bar = (SearchBar.DefaultSearchBarPeer) model.title.getPeer();
        bar.getTextField().setText(ana);
        new app.ui.dialog2.FindActionListener(bar).onClick();

        Frames.until(() -> found[0] != null);
        assertEquals(User.UserType.PEER, found[0].getType());
    }
}
