package app.betting.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import app.format.number.Ratio;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import game.platform.Started;
import org.junit.Test;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import store.inventory.Purchase2;

@RunWith(RobolectricTestRunner.class)
public class BettingConfigTest {

    // Item ids read the running program's clock when first used; the host here answers the clock calls only.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    // The tournament editor's betting setup: a cost per player, winnings split over three ranks
    // and a sponsored prize for the winner.
    @Test
    public void aBettingSetupReadsBackAndValidates() {
        BettingConfig rules = BettingConfig.create();
        rules.addConsumableCost(Purchase2.DEFAULT_ID, 10);
        rules.addProduct(1, Purchase2.DEFAULT_ID, Ratio.ofPercent(50));
        rules.addProduct(2, Purchase2.DEFAULT_ID, Ratio.ofPercent(30));
        rules.addProduct(3, Purchase2.DEFAULT_ID, Ratio.ofPercent(20));
        rules.addPlaySponsor(1, Purchase2.DEFAULT_ID, 250);

        BettingConfig copy = BettingConfig.SERIALIZER.readValue(BettingConfig.SERIALIZER.toBytes(rules));

        copy.validate();
        assertEquals(10, copy.betAmountOf(Purchase2.DEFAULT_ID));
        assertEquals(3, copy.findProduct(Purchase2.DEFAULT_ID).length);
        assertEquals(1, copy.playSponsorCount());
        assertEquals(250, copy.getPlaySponsor(0).amountAt(0).getAmount());
    }

    @Test
    public void winningsOverAllTheStakeAndWinningsWithoutACostAreRefused() {
        BettingConfig rules = BettingConfig.create();
        rules.addProduct(1, Purchase2.DEFAULT_ID, Ratio.ONE);
        try {
            rules.validate();
            fail("winnings without a betting cost");
        } catch (RecoverableError expected) {
        }

        rules.addConsumableCost(Purchase2.DEFAULT_ID, 10);
        rules.addProduct(2, Purchase2.DEFAULT_ID, Ratio.ofPercent(10));
        try {
            rules.validate();
            fail("winnings of 110%");
        } catch (RecoverableError expected) {
        }
    }

    @Test
    public void onlyConsumablesCanBeStakedAndEachOnlyOnce() {
        BettingConfig rules = BettingConfig.create();
        Purchase2.PurchaseId membership = Purchase2.PurchaseId.create(Purchase2.ProductType.MEMBERSHIP, 1444680480000L);
        try {
            rules.addConsumableCost(membership, 10);
            fail("a membership as stake");
        } catch (RuntimeWrapperException expected) {
        }
        rules.addConsumableCost(Purchase2.DEFAULT_ID, 10);
        try {
            rules.addConsumableCost(Purchase2.DEFAULT_ID, 20);
            fail("a second cost for one item");
        } catch (RuntimeWrapperException expected) {
        }
        assertEquals(10, rules.betAmountOf(Purchase2.DEFAULT_ID));
        assertNull(rules.findProduct(Purchase2.DEFAULT_ID));
    }
}
