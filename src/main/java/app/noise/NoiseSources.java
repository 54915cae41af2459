package app.noise;

import java.util.Random;

/**
 * The shared noise sources the map generator builds its terrain functions from.
 */
public final class NoiseSources {

    /**
     * Two dimensional simplex noise ranging over [-1, 1]. It holds no seed: callers get distinct
     * patterns by wrapping it in an {@link OffsetFunction}.
     */
    public static final NoiseFunction SOURCE = new SimplexNoise();

    private NoiseSources() {
    }

    /**
     * Simplex noise on the skewed triangular grid, with twelve gradient directions.
     */
    static final class SimplexNoise implements NoiseFunction {

        static final double F2 = 0.5 * (Math.sqrt(3.0) - 1.0);
        static final double G2 = (3.0 - Math.sqrt(3.0)) / 6.0;

        static final int[][] GRADIENTS = {
            {1, 1}, {-1, 1}, {1, -1}, {-1, -1},
            {1, 0}, {-1, 0}, {1, 0}, {-1, 0},
            {0, 1}, {0, -1}, {0, 1}, {0, -1}
        };

        /**
         * A permutation of 0..255 stored twice, so an index sum up to 511 needs no wrap. The
         * shuffle uses a fixed seed, so every run builds the same table.
         */
        final int[] perm = new int[512];

        SimplexNoise() {
            int[] p = new int[256];
            for (int i = 0; i < 256; i++) {
                p[i] = i;
            }
            Random random = new Random(0L);
            for (int i = 255; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int swap = p[i];
                p[i] = p[j];
                p[j] = swap;
            }
            for (int i = 0; i < 512; i++) {
                perm[i] = p[i & 255];
            }
        }

        @Override
        public double evaluate(final double x, final double y) {
            // Skews the input to find the grid cell, then unskews the cell origin back.
            double s = (x + y) * F2;
            int i = (int) Math.floor(x + s);
            int j = (int) Math.floor(y + s);
            double t = (i + j) * G2;
            double x0 = x - (i - t);
            double y0 = y - (j - t);

            // The lower or the upper triangle of the cell.
            int i1 = x0 > y0 ? 1 : 0;
            int j1 = x0 > y0 ? 0 : 1;

            double x1 = x0 - i1 + G2;
            double y1 = y0 - j1 + G2;
            double x2 = x0 - 1.0 + 2.0 * G2;
            double y2 = y0 - 1.0 + 2.0 * G2;

            int ii = i & 255;
            int jj = j & 255;
            double n0 = corner(perm[ii + perm[jj]] % 12, x0, y0);
            double n1 = corner(perm[ii + i1 + perm[jj + j1]] % 12, x1, y1);
            double n2 = corner(perm[ii + 1 + perm[jj + 1]] % 12, x2, y2);

            // Scales the sum of the three corners to [-1, 1].
            return 70.0 * (n0 + n1 + n2);
        }

        static double corner(final int gradient, final double x, final double y) {
            double t = 0.5 - x * x - y * y;
            if (t < 0.0) {
                return 0.0;
            }
            t *= t;
            return t * t * (GRADIENTS[gradient][0] * x + GRADIENTS[gradient][1] * y);
        }
    }
}
