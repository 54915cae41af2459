package app.noise;

import app.loader2.AbstractSerializer;
import app.math.MathUtils;

/**
 * Provides methods to generate random numbers given a seed.
 * Uses a 48-bit linear congruential generator: {@code x(0) <- seed, x(n) <- a * x(n-1) + 11 (mod 2^48)}.
 * 
 * The generator is never security-critical and should never be used in any security critical operations like cryptographic key generation or as a source for generating GUIDs.
 * The generator is also not appropriate for security-sensitive operations like password generation or generation of OTP codes for 2FA.
 */
public final class SeededRandom extends RandomSource.AbstractRandomSource {
    public static final AbstractSerializer<SeededRandom> SERIALIZER = new RandomStateSerializer();

    /**
     * Mask of the low 48 bits; ANDing with it is reduction mod 2^48.
     */
    private static final long m = (1L << 48) - 1;
    private static final long a = 25214903917L;

    public long state;

    public SeededRandom() {
        this(0);
    }

    public SeededRandom(final long seed) {
        setState(seed);
    }

    public static SeededRandom createSeeded() {
        final SeededRandom random = new SeededRandom();
        random.reseed();
        return random;
    }

    @Override
    public byte nextByte() {
        return (byte) next(8);
    }

    /** Sets the current state of this pseudo-random number generator. */
    public void setState(final long seed) {
        this.state = seed;
    }

    /** Gets the seed at this step of the generator. */
    public long getState() {
        return this.state;
    }

    /** Sets the state of this pseudo-random number generator from {@link Math#random()}. */
    public void reseed() {
        // Math.random() is below 1, so the seed is never negative and only the bits it reaches get
        // used.
        setState((long) (Math.random() * Long.MAX_VALUE));
    }

    /** Generates a random boolean uniformly. */
    public boolean nextBoolean() {
        return next(1) == 0L; // Assume first bit is set/unset uniformly
    }

    /** Generates a random 64-bit integer. */
    @Override
    public long nextLong() {
        // next(32) returns a non-negative long, so shifting it by 32 fills the high half and the
        // OR joins two draws into 64 bits.
        return (next(32) << 32) | (next(32) << 0);
    }

    /** Generates an integer that is random below the given <b>size</b> (the upper bound). */
    @Override
    public long nextLongBelow(final long size) {
        // Combines 63 random bits before reducing by size, so the result is always in [0, size)
        // for a positive size.
        return MathUtils.floorMod((next(31) << 32) + (next(32) << 0), size);
    }

    /** Generates an integer that is random below the given <b>size</b> (the upper bound). */
    @Override
    public int nextIntBelow(final int size) {
        // next(31) is non-negative, so for a positive size the remainder falls in [0, size); size
        // 0 throws ArithmeticException.
        return (int) (next(31) % size);
    }

    public int nextInt(final int size) {
        return nextIntBelow(size);
    }

    /** Generates a number approximately following a uniform distribution between 0.0 (inclusive) and 1.0 (exclusive). */
    @Override
    public float nextFloat() {
        // The top 31-bit draws round up to 1 as a float, so the quotient is capped just below 1.
        return Math.min(next(31) / ((float) (1L << 31)), 0x1.fffffep-1f);
    }

    /** Advances the generator by one step and returns the top {@code bits} bits of the new state. */
    public final long next(final int bits) {
        // Top bits are returned because the low bits of a power-of-two LCG have short periods.
        state = (a * state + 11L) & m; // mod operator
        return (state >>> (48 - bits));
    }

}
