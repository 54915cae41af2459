package app.math;

import java.util.Random;

/**
 * Static math helpers: rounding, clamping, integer roots and powers, float trigonometry and a
 * shared random source.
 */
public final class MathUtils {

    private static final Random RANDOM = new Random();

    private MathUtils() {
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static long roundToLong(double value) {
        return Math.round(value);
    }

    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /** Drops the fraction (towards zero). */
    public static int toInt(float value) {
        return (int) value;
    }

    /** The part of value above its floor, in [0, 1). */
    public static float fract(float value) {
        return value - (float) Math.floor(value);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static long min(long a, long b) {
        return Math.min(a, b);
    }

    public static float min(float a, float b) {
        return Math.min(a, b);
    }

    public static double min(double a, double b) {
        return Math.min(a, b);
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static long max(long a, long b) {
        return Math.max(a, b);
    }

    public static float max(float a, float b) {
        return Math.max(a, b);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    /** The value, at most the limit. */
    public static int limit(int value, int limit) {
        return Math.min(value, limit);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    public static long abs(long value) {
        return Math.abs(value);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    public static double abs(double value) {
        return Math.abs(value);
    }

    public static long sign(long value) {
        return Long.signum(value);
    }

    public static float sign(float value) {
        return Math.signum(value);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static long clamp(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static double clamp(double value, double min, double max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Remainder with the sign of the divisor, so indices wrap into [0, divisor). */
    public static int floorMod(int value, int divisor) {
        return Math.floorMod(value, divisor);
    }

    public static long floorMod(long value, long divisor) {
        return Math.floorMod(value, divisor);
    }

    public static long gcd(long a, long b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            long t = a % b;
            a = b;
            b = t;
        }
        return a;
    }

    /** Integer square root: the largest r with r * r <= value (0 for negative values). */
    public static int intSqrt(int value) {
        if (value <= 0) {
            return 0;
        }
        int root = (int) Math.sqrt(value);
        while ((long) root * root > value) {
            root--;
        }
        while ((long) (root + 1) * (root + 1) <= value) {
            root++;
        }
        return root;
    }

    public static long intPow(long base, int exponent) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result *= base;
        }
        return result;
    }

    /** The smallest power of two at least value (1 for values up to 1). */
    public static int nextPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        return Integer.highestOneBit(value - 1) << 1;
    }

    public static double cubeRoot(double value) {
        return Math.cbrt(value);
    }

    public static float sqrt(float value) {
        return (float) Math.sqrt(value);
    }

    public static float pow(float value, float exponent) {
        return (float) Math.pow(value, exponent);
    }

    public static float log(float value) {
        return (float) Math.log(value);
    }

    /** Radians. */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }

    /** Radians. */
    public static float cos(float radians) {
        return (float) Math.cos(radians);
    }

    public static float atan2(float y, float x) {
        return (float) Math.atan2(y, x);
    }

    /**
     * scale * cos(x / scale * PI / 2), rounded: scale at x = 0, falling to 0 at x = scale.
     */
    public static int scaledCos(int scale, int x) {
        return (int) Math.round(scale * Math.cos((double) x / scale * Math.PI / 2));
    }

    /** Ease-out over [0, 1]: fast at the start, settling at 1; t is clamped to that range. */
    public static float ease(float t) {
        t = clamp(t, 0f, 1f);
        return t * (2 - t);
    }

    /** A random int in [0, bound). */
    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /** A random long in [0, bound). */
    public static long randomLong(long bound) {
        long bits;
        long value;
        do {
            bits = RANDOM.nextLong() >>> 1;
            value = bits % bound;
        } while (bits - value + (bound - 1) < 0);
        return value;
    }

    /** A random float in [0, 1). */
    public static float randomFloat() {
        return RANDOM.nextFloat();
    }

    /** A random float in [min, max). */
    public static float randomFloatInRange(float min, float max) {
        return min + RANDOM.nextFloat() * (max - min);
    }
}
