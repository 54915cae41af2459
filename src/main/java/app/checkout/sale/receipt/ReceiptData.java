/*
 * Receipt query record holding a type, a paid flag, a nullable verified flag and two DateFormatter
 * values, on top of base record fields handled by RECORD_CODEC. Static getters and setters give
 * ReceiptSerializer its field access, and each setter returns the value it stored. ReceiptType is
 * written by ordinal, so its constant order is part of the wire format.
 */
package app.checkout.sale.receipt;

import app.cache.loader.callback.Query;
import app.clock.sync.DateFormatter;
import app.loader2.AbstractSerializer;
import app.loader2.ScalarCodec;

public final class ReceiptData extends Query.Record {

    public enum ReceiptType {
        /**
         * The ordinal is the wire byte, so new constants must be appended after TIME to keep
         * existing data readable.
         */
        TIME;

        public static final AbstractSerializer<ReceiptType> SERIALIZER = new ReceiptTypeSerializer();
        /**
         * Cached once; getValues returns this shared array on each call, so callers must not
         * modify it.
         */
        public static final ReceiptType[] ALL_VALUES = values();

        public static ReceiptType[] getValues() {
            return ALL_VALUES;
        }

    }

    public static final AbstractSerializer<ReceiptData> SERIALIZER = new ReceiptSerializer();

    /**
     * Returns the same RECORD_CODEC as getRecordSerializer, which handles the base fields first on
     * both write and read.
     */
    public static ScalarCodec getSerializer() {
        return RECORD_CODEC;
    }

    public static boolean getPaid(ReceiptData g) {
        return g.paid;
    }

    public static Boolean getVerified(ReceiptData g) {
        return g.verified;
    }

    public static DateFormatter getPrimaryAddress(ReceiptData g) {
        return g.primaryAddress;
    }

    public static DateFormatter getSecondaryAddress(ReceiptData g) {
        return g.secondaryAddress;
    }

    public ReceiptType type;
    public boolean paid;
    /**
     * A boxed Boolean, so null means unset, and the serializer writes a presence flag for it.
     */
    public Boolean verified;
    public DateFormatter primaryAddress;
    public DateFormatter secondaryAddress;

    public ReceiptData() {

    }

    public static ReceiptType getType(ReceiptData g) {
        return g.type;
    }

    public static DateFormatter setSecondaryAddress(ReceiptData g, DateFormatter secondaryAddress) {
        g.secondaryAddress = secondaryAddress;
        return secondaryAddress;
    }

    public static ScalarCodec getRecordSerializer() {
        return RECORD_CODEC;
    }

    public static ReceiptType setType(ReceiptData g, ReceiptType type) {
        g.type = type;
        return type;
    }

    public static boolean setPaid(ReceiptData g, boolean paid) {
        g.paid = paid;
        return paid;
    }

    public static Boolean setVerified(ReceiptData g, Boolean verified) {
        g.verified = verified;
        return verified;
    }

    public static DateFormatter setPrimaryAddress(ReceiptData g, DateFormatter primaryAddress) {
        g.primaryAddress = primaryAddress;
        return primaryAddress;
    }

}
