/*
 * Query object for invoice lookups. It extends the base query with a period, a settled flag, a
 * kind id, a name, an optional note and two dates. Its codec is InvoiceCodec, which reads and
 * writes these fields through the static getter and setter pairs here rather than touching the
 * fields directly.
 */
package trade.offers;

import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;
import store.inventory.Purchase2;

public final class InvoiceDetails extends Query.Base {

    /**
     * Shared codec instance, which InvoiceClient returns as its query codec.
     */
    public static final AbstractSerializer<InvoiceDetails> codec = new InvoiceCodec();

    public Period period;
    public boolean settled;
    public Purchase2.PurchaseId kind;
    public String name;
    /**
     * Null when decoded from data below version 2.
     */
    public String note;
    public DateFormatter primary;
    public DateFormatter secondary;

    public enum Period {

        /**
         * There is only one constant. PeriodCodec stores its ordinal, so reordering or inserting
         * constants changes what stored bytes decode to.
         */
        TIME;

        public static final AbstractSerializer<Period> codec = new PeriodCodec();

        /**
         * Cached once so that decoding indexes a shared array instead of calling values(), which
         * returns a new copy on each call.
         */
        public static final Period[] all = values();

        public static Period[] getAll() {
            return all;
        }
    }

    /**
     * Ignores the codec argument and delegates to the no-arg constructor; InvoiceCodec calls it
     * with null.
     */
    public InvoiceDetails(InvoiceCodec creator) {
        this();
    }

    public InvoiceDetails() {}

    // Static accessors used by InvoiceCodec

    public static ScalarCodec headerCodec() {
        // Returns the base query's field codec, which InvoiceCodec uses for the inherited fields
        // before the fields declared here.
        return Query.Base.fieldCodec;
    }

    public static ScalarCodec bodyCodec() {
        // Returns the same codec as headerCodec.
        return Query.Base.fieldCodec;
    }

    public static Period getPeriod(InvoiceDetails details) {
        return details.period;
    }

    public static boolean isSettled(InvoiceDetails details) {
        return details.settled;
    }

    public static Purchase2.PurchaseId getKind(InvoiceDetails details) {
        return details.kind;
    }

    public static String getName(InvoiceDetails details) {
        return details.name;
    }

    public static String getNote(InvoiceDetails details) {
        return details.note;
    }

    public static DateFormatter getPrimary(InvoiceDetails details) {
        return details.primary;
    }

    public static DateFormatter getSecondary(InvoiceDetails details) {
        return details.secondary;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign a value and use it in one
     * expression.
     */
    public static Period setPeriod(InvoiceDetails details, Period period) {
        details.period = period;
        return period;
    }

    public static boolean setSettled(InvoiceDetails details, boolean settled) {
        details.settled = settled;
        return settled;
    }

    public static Purchase2.PurchaseId setKind(InvoiceDetails details, Purchase2.PurchaseId kind) {
        details.kind = kind;
        return kind;
    }

    public static String setName(InvoiceDetails details, String name) {
        details.name = name;
        return name;
    }

    public static String setNote(InvoiceDetails details, String note) {
        details.note = note;
        return note;
    }

    public static DateFormatter setPrimary(InvoiceDetails details, DateFormatter primary) {
        details.primary = primary;
        return primary;
    }

    public static DateFormatter setSecondary(InvoiceDetails details, DateFormatter secondary) {
        details.secondary = secondary;
        return secondary;
    }

}
