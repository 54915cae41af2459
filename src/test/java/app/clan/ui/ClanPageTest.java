package app.clan.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.account.status.User;
import app.game.context.GameContext;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clan job 1: the clan page asks for the user's join requests; with none pending it offers the join search and the create form. */
@RunWith(RobolectricTestRunner.class)
public class ClanPageTest {
    @Test
    public void withoutAPendingRequestTheCreatePanelShows() throws Exception {
        Frames.menu();
        GameContext session = App.get();
        Frames.signIn("ana");
        ClanPage.ClanPageContent content = (ClanPage.ClanPageContent) WrapperHost.DEFAULT.create(ClanPage.ClanPageBase.TYPE);
        ClanPage page = new ClanPage(content, session);

        page.setSelectedClan(User.UserType.CLAN);
        Frames.until(() -> ClanPage.ClanPageContent.getCreatePanel(content).getVisibility() == Visibility.VISIBLE);
        assertEquals(Visibility.GONE, ClanPage.ClanPageContent.getRetractButton(content).getVisibility());
        assertEquals(Visibility.GONE, ClanPage.ClanPageContent.getJoinPanel(content).getVisibility());
    }
}
