/*
 * Formats a byte count with a size symbol, using either the 1,024-based or the 1,000-based unit
 * table. formatAuto picks the largest unit the count reaches and sets the number of decimals from
 * how many such units there are. formatWithSymbol and formatRangeWithSymbol call formatScaled,
 * which shrinks the unit factor by tens and hands the quotient to PlainDecimalFormat.PLAIN. The
 * instance field binary only steers formatRatio, formatWithUnit and formatRangeWithUnit; the other
 * public methods take the flag as an argument.
 */
package app.format.number;

import app.math.MathUtils;

/**
 * Binary and decimal data size formatter.
 * <p>
 * Decimal separation is done via powers of 1,000 and binary by 1,024.
 */
public final class DataSizeFormat extends SimpleRatioFormatter {

    /**
     * Entries must stay in ascending order, because formatAuto scans from the last one down to KB.
     */
    public enum DataSizeUnit {
        /**
         * One byte.
         */
        B(1, 1, "B", "B"),
        /**
         * 1,000 bytes or 1 byte * 10^3
         * <p>
         * or 1,024 bytes for binary.
         */
        KB(1000, 1024, "kB", "KiB"),
        /**
         * 1,000,000 bytes or 1 byte * 10^6
         * <p>
         * or 1,048,576 bytes for binary.
         */
        MB(1000 * 1000, 1024 * 1024, "MB", "MiB"),
        /**
         * 1,000,000,000 bytes or 1 byte * 10^9
         * <p>
         * or 1,073,741,824 bytes for binary.
         */
        GB(1000 * 1000 * 1000, 1024 * 1024 * 1024, "GB", "GiB"),
        /**
         * 1,000,000,000,000 bytes or 1 byte * 10^12
         * <p>
         * or 1,099,511,627,776 bytes for binary.
         */
        TB(1000L * 1000 * 1000 * 1000, 1024L * 1024 * 1024 * 1024, "TB", "TiB"),
        /**
         * 1,000,000,000,000,000 bytes or 1 byte * 10^15
         * <p>
         * or 1,125,899,906,842,624 bytes for binary.
         */
        PB(1000L * 1000 * 1000 * 1000 * 1000, 1024L * 1024 * 1024 * 1024 * 1024, "PB", "PiB"),
        /**
         * 1,000,000,000,000,000,000 bytes or 1 byte * 10^18
         * <p>
         * or 1,152,921,504,606,846,976 bytes for binary.
         */
        EB(1000L * 1000 * 1000 * 1000 * 1000 * 1000, 1024L * 1024 * 1024 * 1024 * 1024 * 1024, "EB", "EiB"),
        ;

        DataSizeUnit(long decimalFactor, long binaryFactor, String decimalSymbol, String binarySymbol) {
            this.decimalFactor = decimalFactor;
            this.binaryFactor = binaryFactor;
            this.decimalSymbol = decimalSymbol;
            this.binarySymbol = binarySymbol;
        }

        public static final DataSizeUnit[] VALUES = values();

        public long decimalFactor;

        public long binaryFactor;

        public String decimalSymbol;

        public String binarySymbol;

        public static long getDecimalFactor(DataSizeUnit unit) {
            return unit.decimalFactor;
        }

        public static long getBinaryFactor(DataSizeUnit unit) {
            return unit.binaryFactor;
        }

        public static String getDecimalSymbol(DataSizeUnit unit) {
            return unit.decimalSymbol;
        }

        public static String getBinarySymbol(DataSizeUnit unit) {
            return unit.binarySymbol;
        }

        public static DataSizeUnit[] getUnits() {
            return VALUES;
        }

        /**
         * Always returns the decimal factor; lookups that respect the binary flag go through the
         * formatter's private getFactor instead.
         */
        public long getFactor() {
            return decimalFactor;
        }
    }

    public final static DataSizeFormat BINARY = new DataSizeFormat(true);
    /**
     * DEFAULT is the same instance as BINARY, so default output uses KiB, MiB and the other binary
     * symbols.
     */
    public final static RatioFormatter DEFAULT = BINARY;
    public final static RatioFormatter DECIMAL = new DataSizeFormat(false);

    public final boolean binary;

    public DataSizeFormat(boolean binary) {
        this.binary = binary;
    }

    @Override
    public String formatRatio(long dataSize, long precisionUnit) {
        // Any part below precisionUnit is truncated before the unit is chosen.
        return formatAuto(dataSize / precisionUnit, binary);
    }

    /**
     * Returns digits only, without the symbol; precision is the number of decimals shown and must
     * not be negative, and B ignores it and returns the plain count.
     */
    public final String formatScaled(long plainValue, boolean binary, DataSizeUnit unit, int precision) {
        if (precision < 0) {
            throw new IllegalArgumentException("Fraction count needs to be greater or equal to 0.");
        }
        if (unit == DataSizeUnit.B) {
            return String.valueOf(plainValue);
        }
        // For example, decimal KB with precision 2 reduces 1000 to 10, so 1500 bytes becomes 150
        // over 100 and prints as "1.50".
        long unitFactor = getFactor(binary, unit);
        for (int i = 0; i < precision; i++) {
            unitFactor /= 10L;
        }
        // If precision exceeds the factor's digits, as with KB and precision 4, the factor reaches
        // 0 and 1 is used so the division stays defined.
        final long precisionUnit = unitFactor == 0L ? 1L : unitFactor;
        return PlainDecimalFormat.PLAIN.formatRatio(plainValue / precisionUnit, MathUtils.intPow(10, precision));
    }

    public String formatWithUnit(long dataSize, DataSizeUnit unit, int precision) {
        return formatWithSymbol(dataSize, binary, unit, precision);
    }

    public String formatRangeWithUnit(long dataSize, DataSizeUnit unit, int precision, long other) {
        return formatRangeWithSymbol(dataSize, binary, unit, precision, other);
    }

    public String formatAuto(final long dataSize, boolean binary) {
        // Scans from EB down to KB and stops at the first factor not above dataSize; 1 to 9 units
        // get two decimals, 10 to 99 get one, and more get none. For example, decimal 25,000,000
        // picks MB with a count of 25, so precision 1 gives 250 over 10 and "25.0MB".
        for (int i = DataSizeUnit.getUnits().length - 1; i >= 1; i--) {
            final DataSizeUnit thisUnit = DataSizeUnit.getUnits()[i];
            final long thisUnitFactor = getFactor(binary, thisUnit);
            if (dataSize >= thisUnitFactor) {
                final long unitCount = dataSize / thisUnitFactor;
                return formatWithSymbol(dataSize, binary, thisUnit, unitCount <= 9L ? 2 : unitCount <= 99L ? 1 : 0);
            }
        }
        // Counts below one KB, including zero and negative values, print as plain digits followed
        // by "B", for example "512B".
        return formatWithUnitSymbol(dataSize, binary, DataSizeUnit.B);
    }

    public String formatWithUnitSymbol(long dataSize, boolean binary, DataSizeUnit unit) {
        return formatWithSymbol(dataSize, binary, unit, 0);
    }

    public String formatWithSymbol(long dataSize, boolean binary, DataSizeUnit unit, int precision) {
        return formatScaled(dataSize, binary, unit, precision) + getSymbol(binary, unit);
    }

    /**
     * Both values share the unit, the precision and a single trailing symbol: decimal MB with
     * precision 1 turns 1,500,000 and 4,000,000 into "1.5/4.0MB".
     */
    public String formatRangeWithSymbol(long dataSize, boolean binary, DataSizeUnit unit, int precision, long other) {
        return formatScaled(dataSize, binary, unit, precision) + "/" + formatScaled(other, binary, unit, precision) + getSymbol(binary, unit);
    }

    private long getFactor(boolean binary, DataSizeUnit unit) {
        return binary ? DataSizeUnit.getBinaryFactor(unit) : DataSizeUnit.getDecimalFactor(unit);
    }

    private String getSymbol(boolean binary, DataSizeUnit unit) {
        return binary ? DataSizeUnit.getBinarySymbol(unit) : DataSizeUnit.getDecimalSymbol(unit);
    }

}
