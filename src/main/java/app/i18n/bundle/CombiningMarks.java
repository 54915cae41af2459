/*
 * Keeps a fixed set of characters, built once from a literal, and answers whether a given char
 * belongs to it.
 */
package app.i18n.bundle;

import app.cache.CharSet;

public final class CombiningMarks {
    public static final CharSet combiningMarks = new CharSet(111);

    static {
        // The bound must equal the literal's length, 111 here. A shorter literal makes charAt
        // throw during class initialization, and a longer one leaves its tail out of the set.
        for (int i = 0; i < 111; i++) {
            combiningMarks.add("\u0300\u0301\u0302\u0303\u0304\u0305\u0306\u0307\u0308\u0309\u030a\u030b\u030c\u030d\u030e\u030f\u0310\u0311\u0312\u0313\u0314\u0315\u0316\u0317\u0318\u0319\u031a\u031b\u031c\u031d\u031e\u031f\u0320\u0321\u0322\u0323\u0324\u0325\u0326\u0327\u0328\u0329\u032a\u032b\u032c\u032d\u032e\u032f\u0330\u0331\u0332\u0333\u0334\u0335\u0336\u0337\u0338\u0339\u033a\u033b\u033c\u033d\u033e\u033f\u0340\u0341\u0342\u0343\u0344\u0345\u0346\u0347\u0348\u0349\u034a\u034b\u034c\u034d\u034e\u0350\u0351\u0352\u0353\u0354\u0355\u0356\u0357\u0358\u0359\u035a\u035b\u035c\u035d\u035e\u035f\u0e31\u0e34\u0e35\u0e36\u0e37\u0e38\u0e39\u0e3a\u0e47\u0e48\u0e49\u0e4a\u0e4b\u0e4c\u0e4d\u0e4e"
                    .charAt(i));
        }
    }

    public static boolean isCombiningMark(char c) {
        return combiningMarks.contains(c);
    }
}
