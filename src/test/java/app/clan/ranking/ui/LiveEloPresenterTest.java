package app.clan.ranking.ui;

import static org.junit.Assert.assertEquals;

import app.App;
import app.account.status.Account;
import app.account.status.User;
import app.format.number.IntFixed;
import app.rating.model.Snapshot;
import app.ui.view.ViewModel;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live ELO table scores the game's players against each other and lists them by expected rank. */
@RunWith(RobolectricTestRunner.class)
public class LiveEloPresenterTest {

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    @Test
    public void playersAreListedByExpectedRank() throws Exception {
        Frames.menu();
        LiveEloPresenter presenter = new LiveEloPresenter(App.get(), new LiveEloPresenter.GameAdapterSource(null));
        for (int i = 1; i <= 3; i++) {
            User user = User.create(User.UserType.PEER, i);
            Snapshot elo = Snapshot.create();
            elo.start = IntFixed.ofUnits(600 * i);
            presenter.eloEntries.put(user, elo);
            presenter.playerInfo.put(user, Account.create(user, "p" + i));
        }

        presenter.refreshElo();

        LiveEloPresenter.LiveEloView view = presenter.getPresenterView();
        assertEquals(3, view.getCount());
        // the strongest player (added last) heads the table
        assertEquals(User.create(User.UserType.PEER, 3L), view.getUser(0));
        assertEquals(User.create(User.UserType.PEER, 2L), view.getUser(1));
        assertEquals(User.create(User.UserType.PEER, 1L), view.getUser(2));
    }
}
