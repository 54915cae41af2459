package store.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.id.IdList;
import app.shop.model.CompositeStore;
import app.shop.model.Store;
import java.util.ArrayList;
import java.util.List;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryManagerTest {

    // Product ids are stamped with a new id, which reads the running program's clock.
    @Before
    public void start() throws Exception {
        Started.start();
    }

    private static InventoryManager inventoryWith(Purchase2... products) {
        InventoryManager inventory = new InventoryManager(new CompositeStore(new Store[0]),
                app.shop.model.Inventory.create(null, false, 4).getIndex(), null, null);
        List<Purchase2> list = new ArrayList<>();
        for (Purchase2 product : products) {
            list.add(product);
        }
        inventory.products = new IdList<Purchase2, Purchase2.PurchaseId>(list);
        inventory.purchases = new IdList<CachedBalance, CachedBalance.Key>(new ArrayList<CachedBalance>());
        return inventory;
    }

    @Test
    public void productIsFoundByItsCodeOrByTheOfficialNumber() {
        Purchase2 coins = new Purchase2(Purchase2.PurchaseId.create(Purchase2.ProductType.CONSUMABLE, 1L));
        coins.setSku("coins");
        Purchase2 official = new Purchase2(Purchase2.PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 2L));
        official.setSku("official:#42");
        InventoryManager inventory = inventoryWith(coins, official);

        assertSame(coins, inventory.findEntitlement("coins"));
        // A code from another store with the same number after '#' is the official product.
        assertSame(official, inventory.findEntitlement("pack#42"));
        assertNull(inventory.findEntitlement("pack#43"));
        assertNull(inventory.findEntitlement((String) null));
    }

    @Test
    public void productWithoutBalanceIsNotPurchased() {
        Purchase2 coins = new Purchase2(Purchase2.PurchaseId.create(Purchase2.ProductType.CONSUMABLE_NOT, 1L));
        InventoryManager inventory = inventoryWith(coins);

        assertFalse(inventory.isPurchased(coins.id()));
        assertEquals(0L, inventory.getExpiry(coins.id()));
        assertEquals(1, inventory.getProducts().length);
    }
}
