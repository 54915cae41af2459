package app.chat.roster;

import static org.junit.Assert.assertEquals;

import app.account.status.TeamInvite;
import app.account.status.User;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clan job: a user founds a clan, a second user asks to join it, and the clan's member pages show the request. */
@RunWith(RobolectricTestRunner.class)
public class ClanRequestTest {

    @Test
    public void aRequestToJoinShowsOnTheClansPages() throws Exception {
        UserManager users = Frames.online().getNetwork().getBaseManager();
        Frames.signIn("ana");
        User ana = users.getCurrentUser();
        String knights = Frames.name("Knights");
        Frames.done(a -> users.joinTeam(a, knights, true, ana));
        User clan = UserManager.getMemberships(users).get(0).getTeam();

        Frames.signIn("bob");
        User bob = users.getCurrentUser();
        User found = Frames.answer(c -> users.findUser(c, knights));
        assertEquals(clan, found);
        Frames.done(a -> users.join(a, found, users.getDefaultGroup(), "Let me in"));

        PageLoader pages = new PageLoader(users, clan);
        Frames.done(pages::addCallback);
        assertEquals(1, pages.pageCount()); // the founder
        assertEquals(ana, pages.getPage(0).getUser());
        assertEquals(1, pages.mapSize());
        TeamInvite request = pages.getEntry(0);
        assertEquals(bob, request.getUser());
        assertEquals("Let me in", TeamInvite.getMoniker(request));
    }
}
