/*
 * Orders products by coin amount, smallest first.
 */
package store.purchase.ui;

import store.inventory.Product;

import java.util.Comparator;

/**
 * sorts products by coin amount, ascending
 */
public class ItemTimeComparator implements Comparator<Product> {
    /**
     * owner
     */
    private final ProductSelectionDialog.ProductSelectionView owner;

    public ItemTimeComparator(ProductSelectionDialog.ProductSelectionView owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Product first, Product second) {
        long v1 = first.getCoinAmountValue();
        long v2 = second.getCoinAmountValue();
        // Comparing the values instead of subtracting them means far-apart long values cannot
        // overflow the int result. Example: 50 against 100 returns -1, so 50 sorts first.
        if (v1 < v2) {
            return -1;
        } else if (v1 > v2) {
            return 1;
        } else {
            return 0;
        }
    }
}
