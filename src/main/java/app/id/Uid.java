/*
 * Builds 128-bit time-ordered identifiers split across two longs. high holds whole seconds shifted
 * left by 8, with the top 8 bits of a 16-bit fraction below them; low holds the fraction's low 8
 * bits in bits 56-63, a 24-bit counter in 32-55, a version byte in 24-31 and a 24-bit node in
 * 0-23. generate fills these from a Sequencer's clock and build takes them as arguments, while
 * format and the String constructor convert to and from a 36-character dashed hex form.
 */
package app.id;

import app.clock.sync.DateFormatter;
import app.clock.sync.ElapsedTimestamper;
import app.clock.sync.MonotonicTimestamper;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;

public final class Uid implements Comparable {

    public static final AbstractSerializer<Uid> codec = new UidCodec();
    public static final AbstractSerializer<Uid> CODEC = codec;

    /**
     * Shared by every generate call whatever the sequencer, so one clock reading is filled and
     * copied at a time.
     */
    public static final MonotonicTimestamper.Timestamp lock = new MonotonicTimestamper.Timestamp();
    public static final Sequencer generator = Sequencer.newSequencer();

    public static final Octet defaultByte = Octet.zero;
    public static final NodeId defaultNode = NodeId.zeroId;

    public static final NodeId maxNode = NodeId.maxId;

    final public long high;
    final public long low;

    public Uid(final long high, final long low) {
        this.high = high;
        this.low = low;
    }

    public static long highOf(final Uid suid) {
        return suid.high;
    }

    public static long lowOf(final Uid suid) {
        return suid.low;
    }

    /**
     * Compares seconds and the fraction's high bits first, then the fraction low byte and counter
     * held in low's top 32 bits; version and node are not looked at, so two Uids differing only
     * there are neither after the other and compareTo gives 0 although equals is false.
     */
    public boolean isAfter(final Uid other) {
        if(high>other.high) return true;
        if(high==other.high) {
            if((low >>> 32)>(other.low>>>32)) return true;
        }
        return false;
    }

    public final int compareTo(final Object arg) {
        if(arg==null) return -1;
        if(!(arg instanceof Uid)) return -1;
        final Uid other = (Uid) arg;
        if(isAfter(other)) return 1;
        if(other.isAfter(this)) return -1;
        return 0;
    };

    public boolean equals(final Object arg) {
        if(arg==null) return false;
        if(!(arg instanceof Uid)) return false;
        final Uid other = (Uid) arg;
        return this.high==other.high && this.low==other.low;
    }

    public long getHigh() {
        return high;
    }

    public long getLow() {
        return low;
    }

    @Override
    public int hashCode() {
        final long diff = high ^ (high >>> 32) ^ low ^ (low >>> 32);
        return (int) diff;
    }

    public long getTimestamp() {
        return high >>> 8;
    }

    public DateFormatter toDate() {
        return new DateFormatter(getTimestamp());
    }

    public Octet getVersion() {
        final int value = (int)((low >>> 24) & 0xffL);
        return Octet.fromByte((byte) value);
    }

    public boolean isMaxNode() {
        return ((low & UNSIGNED_INT) == maxNode.getValue());
    }

    @Override
    public String toString() {
        return format();
    }

    public static Uid of(final Octet version, final NodeId nuid) {
        return Uid.generate(version, nuid, generator);
    }

    public static Uid create() {
        return Uid.of(defaultByte, defaultNode);
    }

    public static Uid generate(final Octet version, final NodeId nuid, final Sequencer sequencer) {
        long timestamp;
        long timestampFractioned;
        long counter;
        // Filling and reading under the lock keeps seconds, micros and counter from one reading;
        // without it another thread could overwrite lock between the fill and the copies.
        synchronized(lock) {
            Sequencer.clockOf(sequencer).fill(lock);
            timestamp = lock.seconds;
            timestampFractioned = lock.micros;
            counter = lock.counter;
        }
        // Seconds using any of the top 8 bits would be lost by the shift left by 8 into high, so
        // they throw.
        if((timestamp & OVERFLOW_MASK) != 0) throw new RuntimeWrapperException("Illegal Year: "+new DateFormatter(timestamp));
        // scale the microseconds (0..999999) to 16 bits
        final long timestampFractionedRounded = (timestampFractioned * UNSIGNED_SHORT / 999999L) & UNSIGNED_SHORT;
        // For 500000 micros the scaled fraction is 500000*65535/999999 = 32767 (0x7fff): 0xff goes
        // to low's top byte here and 0x7f to high's bottom byte below.
        final long highLowOrder = ((timestampFractionedRounded)<<56) & OVERFLOW_MASK;
        final long highLowCounter = ((counter&UNSIGNED_INT)<<32);
        final long highLowByte = ((version.getValue() & 0xffL)<<24);
        final long lowLowNode = (nuid.getValue() & UNSIGNED_INT);

        final long low = highLowOrder | highLowCounter | highLowByte | lowLowNode;
        final long high = (timestamp<<8) | (timestampFractionedRounded>>>8);

        return new Uid(high, low);

    }

    private static final long UNSIGNED_MASK = 0x00000000ffffffffL;
    private static final long UNSIGNED_SHORT = 0x000000000000ffffL;
    private static final long UNSIGNED_INT = 0x0000000000ffffffL;

    private static final long OVERFLOW_MASK = 0xff00000000000000L;

    /**
     * Parses the form produced by format: 36 characters with dashes at indices 10, 15, 20 and 27.
     * Each loop pass reads two hex digits of either case into one byte, shifting the first eight
     * bytes into high and the next eight into low; a dash index is checked and stepped over first.
     */
    public Uid(final String arg) {
        if(arg==null) throw new NumberFormatException("SUID input string cannot be null");
        if(arg.length() != Uid.length()) throw new NumberFormatException("SUID has to be represented by the standard 36-char representation");
        long msb = 0;
        long lsb = 0;
        for(int i=0, j=0; i < Uid.length(); i++) {
            if(i==10 || i==15 || i==20 || i==27) {
                if (arg.charAt(i) != '-') {
                    throw new NumberFormatException("SUID has to be represented by the standard 36-char representation");
                }
                i++;
            }
            int c1 = arg.charAt(i);
            if (c1 >= '0' && c1 <= '9') {
                c1 -= '0';
            } else if (c1 >= 'a' && c1 <= 'f') {
                c1 -= ('a'-10);
            } else if (c1 >= 'A' && c1 <= 'F') {
                c1 -= ('A'-10);
            } else {
                throw new NumberFormatException("Non-hex character at #" + i + ": '"+((char) c1)+"' (value 0x" + Integer.toHexString(c1) + ")");
            }
            c1 <<= 4;

            i++;
            int c = arg.charAt(i);
            if (c >= '0' && c <= '9') {
                c -= '0';
            } else if (c >= 'a' && c <= 'f') {
                c -= ('a'-10);
            } else if (c >= 'A' && c <= 'F') {
                c -= ('A'-10);
            } else {
                throw new NumberFormatException("Non-hex character at #" + i + ": '"+((char) c)+"' (value 0x" + Integer.toHexString(c) + ")");
            }
            c |= c1;

            if (j < 8) { // msb: 8 byte
                msb = msb << 8 | c;
            } else { // lsb: 8 byte
                lsb = lsb << 8 | c;
            }
            j++;
        }

        this.high = msb;
        this.low = lsb;
    }

    public static Uid fromTimestamp(final long seconds) {
        return withTimestamp(seconds, defaultByte, defaultNode);
    }

    public static Uid withTimestamp(final long seconds, final Octet version, final NodeId nuid) {
        return build(seconds, 0, 0, version, nuid);
    }

    /**
     * Validates, then packs like generate: seconds must leave the top 8 bits clear, fraction must
     * fit 16 bits and counter 24 bits, and a negative fraction or counter is rejected because its
     * sign bits fail the mask.
     */
    public static Uid build(final long seconds, final int fraction, final int counter, final Octet version, final NodeId nuid) {
        if((seconds & OVERFLOW_MASK) != 0) throw new IllegalArgumentException("SUID timestamp is invalid.");
        if((((long)fraction) & ~UNSIGNED_SHORT) != 0) throw new IllegalArgumentException("SUID timestampFraction is invalid.");
        if((((long)counter) & ~UNSIGNED_INT) != 0) throw new IllegalArgumentException("SUID counter is invalid.");

        final long order = ( ((long)fraction)<<56) & OVERFLOW_MASK;

        final long count = (((long)counter&UNSIGNED_MASK) << 32);

        final long versionBits = ((version.getValue() & 0xffL) << 24);

        final long node = (nuid.getValue() & UNSIGNED_INT);

        final long low = order | count | versionBits | node;
        final long high = ((seconds << 8) | (fraction>>>8));

        return new Uid(high, low);
    }

    public static int length() {
        return 36;
    }

    /**
     * Splits into 10, 4, 4, 6 and 8 hex digits; the third group joins high's bottom byte with
     * low's top byte, which together are the 16-bit fraction.
     */
    public String format() {
        return toHex(this.high >> 24,10)+
                dash+
                toHex(this.high >> 8,4)+
                dash +
                toHex(this.high,2)+
                toHex(this.low >> 56,2)+
                dash +
                toHex(this.low >> 32,6)+
                dash +
                toHex(this.low,8);
    }

    /**
     * Sets the bit just above the kept digits so Long.toHexString keeps leading zeros, then drops
     * that marker digit: toHex(0xab, 4) builds 0x100ab and returns 00ab. Works for lengths 1 to
     * 15; the callers here use at most 10.
     */
    public static String toHex(final long bits, final int length) {
        final long low = ((1L << (length<<2)) - 1);
        final long high = 1L << (length<<2);
        return Long.toHexString((bits&low)|high).substring(1);
    }

// Fields...

    private static final char dash = '-';

    /**
     * Supplies the clock that generate fills from; generator is the shared default used by of and
     * create.
     */
    public static final class Sequencer {

        public MonotonicTimestamper clock;

        public Sequencer(final MonotonicTimestamper timestamper) {
            this.clock = timestamper;
        }

        public static MonotonicTimestamper clockOf(final Sequencer sequencer) {
            return sequencer.clock;
        }

        static public Sequencer newSequencer() {
            return new Sequencer(new ElapsedTimestamper(0xffffffL, 0x21L));
        }

    }

}
