package app.cache.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.App;
import app.account.status.User;
import app.betting.offer.AwardSet;
import app.betting.offer.BettingConfig;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.Marker;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.Requirements;
import app.betting.offer.Tournament;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.timing.GameTiming;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.RoomClient;
import app.id.Uid;
import app.lair.room.RoomGateway;
import app.ui.dialog2.MenuButton;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * A play link's info page (as TurnStatusResultHandler opens it once the play is loaded): a
 * tournament's page offers its players list, a match's page makes going to the game its main button.
 */
@RunWith(RobolectricTestRunner.class)
public class GameInfoPageTest {

    static Page play(Competition format) {
        Page page = new Page(new Location(new Uid(1L, 2L)));
        Page.setName(page, "Spring Cup");
        Page.setClock(page, format);
        Page.setTracker(page, OfferBundle.create(Requirements.create(), AwardSet.create(true), BettingConfig.create(), Marker.create()));
        GameSettings spec = new GameSettings();
        spec.schedule = GameTiming.create(GameTiming.GameMode.TB_SEQUENTIAL, 3_600_000L);
        Page.setSpec(page, spec);
        return page;
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aTournamentShowsItsPlayersAMatchIsJoinedFromItsPage() throws Exception {
        Frames.menu(); // the main menu shows: the skin the info page is drawn with is loaded
        RoomGateway<User> gateway = (RoomGateway) App.get().getNetwork().getProxyManager();
        String host = System.getProperty("app.net.discoveryBase").substring("http://".length());
        RoomData lobby = RoomData.create(new EntryWrapper(new Uid(3L, 4L)), null, "Lobby", null, null, 40, null,
                new String[] {host}, "lobby", GameServer.SALT, false, true, null);
        RoomClient<User> room = Frames.answer(c -> RoomClient.createRoom(c, gateway, lobby));

        Widget tournament = shown(new GameSession<>(room, play(Tournament.create(8L, null, 4L, 2L))));
        assertNotNull(Frames.find(tournament, Button.class, b -> "Players...".equals(String.valueOf(b.getText()))));
        assertEquals(MenuButton.ButtonKind.DEFAULT, Frames.find(tournament, MenuButton.class, b -> b.kind != MenuButton.ButtonKind.EDIT).kind);

        Widget match = shown(new GameSession<>(room, play(Match.create(4L))));
        assertNull(Frames.find(match, Button.class, b -> "Players...".equals(String.valueOf(b.getText()))));
        assertEquals(MenuButton.ButtonKind.PRIMARY, Frames.find(match, MenuButton.class, b -> b.kind != MenuButton.ButtonKind.EDIT).kind);
    }

    /** The info page a play link opens once its play is loaded (TurnStatusResultHandler's call). */
    static Widget shown(GameSession<User> cluster) {
        return ((GameInfoPage.GameInfoView) GameInfoPage.createFromTournament(cluster).getWrapper()).layout;
    }
}
