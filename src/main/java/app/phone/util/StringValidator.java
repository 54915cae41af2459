/*
 * Defines a single-method string check and two implementations: one accepts only strings built
 * from a given set of characters with no leading or trailing whitespace, the other adds inclusive
 * length bounds before delegating to the first. The character-set class can also rewrite strings,
 * replacing each disallowed character with a given replacement.
 */
package app.phone.util;

public interface StringValidator {

    public static class AllowedCharsValidator implements StringValidator {

        public final String allowedChars;

        public AllowedCharsValidator(String allowedChars) {
            this.allowedChars = allowedChars;
        }

        public static String replaceDisallowed(String allowedChars, String phoneNumber, String replacementString) {
            return new AllowedCharsValidator(allowedChars).replaceDisallowed(phoneNumber, replacementString);
        }

        public String stripDisallowed(String s) {
            return replaceDisallowed(s, "");
        }

        public boolean isAllowed(char c) {
            return allowedChars.indexOf(c) >= 0;
        }

        @Override
        public boolean matches(String s) {
            if (s == null) return false;

            // Leading or trailing whitespace is rejected
            if (s.length() >= 1) {
                if (StringUtils.isSpace(s.charAt(0))
                        || StringUtils.isSpace(s.charAt(s.length() - 1))) {
                    return false;
                }
            }

            // Inner whitespace fails here only if it is not among the allowed characters; an empty
            // string reaches true with nothing checked.
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (!isAllowed(c)) return false;
            }
            return true;
        }

        public String replaceDisallowed(String s, String replacementString) {
            StringBuilder bs = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // The replacement is appended once per rejected character: with allowed
                // "+0123456789", "+1 (555)" and "" gives "+1555", and with "-" gives "+1--555-".
                if (allowedChars.indexOf(c) >= 0) {
                    bs.append(c);
                } else {
                    bs.append(replacementString);
                }
            }
            return bs.toString();
        }
    }

    public static class LengthBoundedValidator implements StringValidator {

        public final int minLength;
        public final int maxLength;
        public final AllowedCharsValidator validator;

        public LengthBoundedValidator(String allowedChars, int minLength, int maxLength) {
            this.validator = new AllowedCharsValidator(allowedChars);
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        @Override
        public boolean matches(String s) {
            if (s == null) return false;
            int n = s.length();
            // Bounds are inclusive: with min 3 and max 5, lengths 3 to 5 go on to the character
            // check, while lengths 2 or 6 fail at once.
            if (n < minLength) return false;
            if (n > maxLength) return false;
            return validator.matches(s);
        }
    }

    boolean matches(String s);
}
