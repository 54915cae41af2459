/*
 * Orders purchases newest first by the time taken from each purchase's source, and places null
 * purchases and null times after the rest; InvoiceLoadCallback uses it to sort the invoice list.
 */
package store.purchase.ui;

import app.math.MathUtils;
import app.clock.sync.DateFormatter;
import store.inventory.Purchase;

import java.util.Comparator;

/**
 * sorts the invoices by date, newest first; null entries go last
 */
public class DescendingPriceComparator implements Comparator<Purchase> {
    /**
     * owning callback
     */
    private final InvoiceLoadCallback callback;

    public DescendingPriceComparator(InvoiceLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public int compare(Purchase first, Purchase second) {
        // A null compares greater than any purchase, so it sorts to the end, and two nulls compare
        // as equal.
        if (first == null) {
            return second == null ? 0 : 1;
        } else if (second == null) {
            return -1;
        } else {
            DateFormatter firstDate = first.getSource().getProductHandle();
            DateFormatter secondDate = second.getSource().getProductHandle();
            if (firstDate == null) {
                return secondDate == null ? 0 : 1;
            } else if (secondDate == null) {
                return -1;
            } else {
                // Example: first at 1000 ms and second at 2000 ms give the sign of 1000, which is
                // positive, so the newer second purchase comes first.
                return (int) MathUtils.sign(secondDate.getMillis() - firstDate.getMillis());
            }
        }
    }
}
