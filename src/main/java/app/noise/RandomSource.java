package app.noise;

import app.math.MathUtils;

/**
 * Provides methods to generate random numbers.
 */
public interface RandomSource {

    /** Generates a single byte. */
    public byte nextByte();

    /** Generates an integer which must be chosen from the {@code [0; size-1]} interval. */
    public int nextIntBelow(final int size);

    /** Generates a random long integer that can have any bits, set at random. */
    public long nextLong();

    /** Generates a long integer which must be chosen from the {@code [0; size-1]} interval. */
    public long nextLongBelow(final long size);

    /** Generates an array of random bytes. */
    public byte[] nextBytes(final int count);

    /** Generates a random uniformly distributed number from the range [0, 1). */
    public float nextFloat();

    /** Generates a random float that is distributed according to the N(mean, stdDev) curve, using rejection sampling. */
    public float nextGaussian(final float mean, final float stdDev);

    /** Implements a few functions on behalf of any {@link RandomSource random generator} and abstracts the byte expansion methods. */
    public abstract class AbstractRandomSource implements RandomSource {
        
        /**
         * Polar method: pairs are drawn in the square [-1, 1)² until one lands strictly inside the
         * unit circle and off the origin, since log(0) would be infinite.
         */
        @Override
        public final float nextGaussian(final float mean, final float stdDev) {
            float x, y, s;
            
            do {
                x = nextFloat() * 2 - 1f;
                y = nextFloat() * 2 - 1f;
                s = x * x + y * y;
            } while (s >= 1f || s == 0f);

            // For s = 0.5, b = sqrt(-2 ln 0.5 / 0.5) ≈ 1.665; only x is used, so the second
            // deviate of the pair is discarded.
            final float b = MathUtils.sqrt(MathUtils.log(s) * -2f / s);
            return mean + stdDev * x * b;
        }

        @Override
        public final byte[] nextBytes(final int count) {
            final byte[] data = new byte[count];
            fillBytes(data);
            return data;
        }

        /**
         * Fills the whole array in place, one nextByte call per element in index order.
         */
        public final void fillBytes(final byte[] data) {
            for (int i = 0; i < data.length; i++) {
                data[i] = nextByte();
            }
        }
        
    }

}
