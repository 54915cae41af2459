/*
 * Produces random strings by picking characters from an alphabet, with ready-made instances for
 * decimal strings of one to six digits that share one default random source. Each instance fixes
 * its alphabet, length and source; the static generate methods do the same work for a single call.
 */
package app.phone.util;

import app.noise.RandomSource;
import app.noise.WrappedRandom;

public interface DigitSource {
    public static class RandomDigits implements DigitSource {
        public static final RandomSource defaultRandom = WrappedRandom.createRandom();
        public static final RandomDigits ONE_DIGIT = new RandomDigits("0123456789", 1);
        public static final RandomDigits TWO_DIGITS = new RandomDigits("0123456789", 2);
        public static final RandomDigits THREE_DIGITS = new RandomDigits("0123456789", 3);
        public static final RandomDigits FOUR_DIGITS = new RandomDigits("0123456789", 4);
        public static final RandomDigits FIVE_DIGITS = new RandomDigits("0123456789", 5);
        public static final RandomDigits SIX_DIGITS = new RandomDigits("0123456789", 6);

        public final String alphabet;
        public final int length;
        public final RandomSource random;

        public RandomDigits(String alphabet, int length) {
            this(alphabet, length, defaultRandom);
        }

        public String generate() {
            return generate(alphabet, length, random);
        }

        public RandomDigits(String alphabet, int length, RandomSource random) {
            this.alphabet = alphabet;
            this.length = length;
            this.random = random;
        }

        public static String generate(String alphabet, int length) {
            return generate(alphabet, length, defaultRandom);
        }

        /**
         * Each position draws its own index below the alphabet length, so characters may repeat;
         * for example alphabet "0123456789" with length 3 yields three independent digits such as
         * "407". A length of zero or less skips the loop.
         */
        public static String generate(String alphabet, int length, RandomSource random) {
            StringBuilder bs = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = alphabet.charAt(random.nextIntBelow(alphabet.length()));
                bs.append(c);
            }
            return bs.toString();
        }
    }
}
