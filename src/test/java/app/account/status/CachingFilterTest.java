package app.account.status;

import static org.junit.Assert.assertSame;

import app.film.Sound2;
import app.game.players.HumanPlayer;
import app.person.attributes.Gender;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A filtered account's stand-in (as OtherPlayerFilter makes it) gets the figure of the account's own gender. */
@RunWith(RobolectricTestRunner.class)
public class CachingFilterTest {

    @Before
    public void start() throws Exception {
        Started.start();
    }

    @Test
    public void theStandInsFigureFollowsTheFilteredAccountsGender() {
        CachingFilter filter = new CachingFilter(4) {
            public String replacement(User id) { return "anon"; }
            public Sound2 buildResult(User id, Gender gender) { return HumanPlayer.HumanPlayerRegistry.getHolder(gender); }
            public boolean shouldFilter(User id) { return true; }
        };
        Account ada = Account.create(User.create(User.UserType.PEER, 1_600_000_000L), "ada");
        ada.setQuota(Gender.FEMALE);
        assertSame(HumanPlayer.HumanPlayerRegistry.getHolder(Gender.FEMALE), filter.filter(ada).getSound()); // first time
        ada.setQuota(Gender.MALE);
        assertSame(HumanPlayer.HumanPlayerRegistry.getHolder(Gender.MALE), filter.filter(ada).getSound()); // the cached stand-in again
    }
}
