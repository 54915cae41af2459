package app.phone.util;

import app.math.ByteUtil;
import app.math.MathUtils;
import java.util.regex.Pattern;

/**
Utilities for Java Strings.
*/
public final class StringUtils
{
    public static final String ELLIPSIS = String.valueOf('\u2026');

    /**
    Lazily compiled pattern matching runs of whitespace, used by `splitWords()`.
    */
    public static Pattern whitespacePattern = null;

    /**
    Lazily compiled pattern matching line breaks, used by `splitLines()`.
    */
    public static Pattern lineBreakPattern = null;

    /**
    Returns whether one character is a digit ([0-9]).
    */
    public static boolean isDigit(char c)
    {
        // Only ASCII digits count; other Unicode digits do not.
        return "0123456789".indexOf(c) >= 0;
    }

    /**
    Returns whether one character is a space.
    Here, "space" is defined as code point 32 only.
    */
    public static boolean isSpace(char c)
    {
        return c == ' ';
    }

    /**
    Returns whether a string contains another string, ignoring case.
    Returns true if both are null.
    */
    public static boolean containsIgnoreCase(CharSequence s, CharSequence search)
    {
        // Two nulls count as a match; a null s never contains a non-null search.
        if(s == null) {
            return search == null;
        }
        if(search == null) {
            return false;
        }
        // A longer search cannot fit, which also keeps the loop bound below from going under 1.
        if(search.length() > s.length()) {
            return false;
        }
        // Number of start positions where search still fits in s; for s of length 5 and search of
        // length 2, positions 0 to 3.
        int last = s.length() - search.length() + 1;
        for(int i = 0; i < last; i++) {
            boolean matches = true;
            for(int j = 0; j < search.length(); j++) {
                if(toLowerChar(s.charAt(i + j)) != toLowerChar(search.charAt(j))) {
                    matches = false;
                    break;
                }
            }
            if(matches) {
                return true;
            }
        }
        return false;
    }

    /**
    Converts a string to lower case.
    Returns the same instance if nothing changes.
    @see #toUpperCase
    */
    public static String toLowerCase(String s)
    {
        if(s == null) {
            return null;
        }
        char[] chars = null;
        for(int i = 0; i < s.length(); i++) {
            // The upper and lower alphabets pair by position, so both strings must keep the same
            // length and order; characters outside them are copied unchanged.
            int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜËÏÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÃÑÕÅÇØÆÞ".indexOf(s.charAt(i));
            if(index >= 0) {
                // The copy buffer is created only at the first character that changes, so a string
                // with nothing to convert returns the same instance with no allocation.
                if(chars == null) {
                    chars = new char[s.length()];
                    // Fills in the unchanged prefix that the loop passed over before the buffer
                    // existed.
                    for(int j = 0; j < i; j++) {
                        chars[j] = s.charAt(j);
                    }
                }
                chars[i] = "abcdefghijklmnopqrstuvwxyzäöüëïáéíóúýàèìòùâêîôûãñõåçøæþ".charAt(index);
            } else if(chars != null) {
                chars[i] = s.charAt(i);
            }
        }
        if(chars == null) {
            return s;
        }
        return new String(chars);
    }

    /**
    Converts a string to upper case.
    Returns the same instance if nothing changes.
    @see #toLowerCase
    */
    public static String toUpperCase(String s)
    {
        if(s == null) {
            return null;
        }
        char[] chars = null;
        for(int i = 0; i < s.length(); i++) {
            // Uses the same paired alphabets as toLowerCase, with the lookup and result tables
            // swapped.
            int index = "abcdefghijklmnopqrstuvwxyzäöüëïáéíóúýàèìòùâêîôûãñõåçøæþ".indexOf(s.charAt(i));
            if(index >= 0) {
                if(chars == null) {
                    chars = new char[s.length()];
                    for(int j = 0; j < i; j++) {
                        chars[j] = s.charAt(j);
                    }
                }
                chars[i] = "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜËÏÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÃÑÕÅÇØÆÞ".charAt(index);
            } else if(chars != null) {
                chars[i] = s.charAt(i);
            }
        }
        if(chars == null) {
            return s;
        }
        return new String(chars);
    }

    /**
    Capitalizes the first character of a string.
    */
    public static String capitalize(String s)
    {
        if(s != null) {
            // An empty string is returned unchanged; a leading character that counts as uppercase,
            // including any non-letter, leaves the same instance.
            return (s.length() < 1 || isUpperCase(s.charAt(0)) ? s : toUpperChar(s.charAt(0)) + s.substring(1));
        } else {
            return null;
        }
    }

    /**
    Capitalizes every character that follows a whitespace or punctuation character.
    @param capitalizeFirst Whether the first character of the string is capitalized as well
    */
    public static String capitalizeWords(String s, boolean capitalizeFirst)
    {
        if(s != null) {
            String result = capitalizeFirst ? capitalize(s) : s;
            for(int i = 0; i < result.length(); i++) {
                // The separators are space, control whitespace, the U+2000 to U+200B spaces,
                // newline and common punctuation; only the character right after one is
                // capitalized.
                if(" \r\t\f\b\u2000\u2001\u2002\u2003\u2004\u2005\u2006\u2007\u2008\u2009\u200a\u200b\n.:;!?()[]<>+-*/|\\&@~\"'".indexOf(result.charAt(i)) >= 0) {
                    // afterNext is the end of the one-character slice to replace; a separator in
                    // last place has no following character and is skipped.
                    int afterNext = i + 2;
                    if(result.length() >= afterNext) {
                        int next = i + 1;
                        // isLowerCase is also true for non-letters, but toUpperChar leaves those
                        // unchanged, so they only cause a rebuild of the same text.
                        if(isLowerCase(result.charAt(next))) {
                            result = result.substring(0, next) + toUpperChar(result.charAt(next)) + result.substring(afterNext);
                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
    Trims a string, handling null.
    */
    public static String trim(String s)
    {
        if(s == null) {
            return null;
        }
        return s.trim();
    }

    /**
    Returns whether one character is uppercase.
    */
    public static boolean isUpperCase(char c)
    {
        // True for every character that toUpperChar leaves as it is, so digits, punctuation and
        // letters outside the table also count as uppercase.
        return toUpperChar(c) == c;
    }

    /**
    Converts one character to upper case.
    @see #toLowerChar
    */
    public static char toUpperChar(char c)
    {
        int i = "abcdefghijklmnopqrstuvwxyzäöüëïáéíóúýàèìòùâêîôûãñõåçøæþ".indexOf(c);
        return (i >= 0) ? "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜËÏÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÃÑÕÅÇØÆÞ".charAt(i) : c;
    }

    /**
    Converts one character to lower case.
    @see #toUpperChar
    */
    public static char toLowerChar(char c)
    {
        int i = "ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÜËÏÁÉÍÓÚÝÀÈÌÒÙÂÊÎÔÛÃÑÕÅÇØÆÞ".indexOf(c);
        return (i >= 0) ? "abcdefghijklmnopqrstuvwxyzäöüëïáéíóúýàèìòùâêîôûãñõåçøæþ".charAt(i) : c;
    }

    /**
    Escapes the occurrences of the delimiter characters with the specified escape sequence.
    But the delimiters have to differ from the escape sequence.
    With escape character 'x' and delimiters "yz ", each of "x", "y", "z", and " " converts into "xx", "xy", "xz", and "x ".
    @see #unescape
    */
    public static String escape(String s, String delimiters, String escapeSequence)
    {
        // The escape sequence must not occur in the delimiter list, since it would then be escaped
        // twice and could not be reversed.
        if(delimiters.indexOf(escapeSequence) >= 0) {
            throw new IllegalArgumentException("Escape character '" + escapeSequence + "' found in delimiter list.");
        }
        // Doubles the escape sequence first; if delimiters were escaped first, the escape
        // sequences just added would be doubled again.
        String result = replace(s, escapeSequence, escapeSequence + escapeSequence);
        for(int i = 0; i < delimiters.length(); i++) {
            char c = delimiters.charAt(i);
            result = replace(result, String.valueOf(c), escapeSequence + c);
        }
        return result;
    }

    /**
    Reverts `escape()`: removes the escape sequence in front of each delimiter character and turns a doubled escape sequence into a single one.
    @see #escape
    */
    public static String unescape(String s, String delimiters, String escapeSequence)
    {
        if(delimiters.indexOf(escapeSequence) >= 0) {
            throw new IllegalArgumentException("Escape character '" + escapeSequence + "' found in delimiter list.");
        }
        for(int i = 0; i < delimiters.length(); i++) {
            char c = delimiters.charAt(i);
            // Delimiters are unescaped before doubled escapes are collapsed, the reverse of the
            // order in escape().
            s = replace(s, escapeSequence + c, String.valueOf(c));
        }
        // Collapsing last turns "xx" back into "x" only after the escaped delimiters are handled.
        return replace(s, escapeSequence + escapeSequence, escapeSequence);
    }

    /**
    Replaces occurrences of each character with another character.
    If a substring should be replaced (rather than a character), use `replace()`.
    */
    public static String replaceChar(String s, char oldChar, char newChar)
    {
        // Returns the same instance when there is nothing to replace or the two characters are
        // equal.
        return (s != null && s.indexOf(oldChar) >= 0 && oldChar != newChar) ? s.replace(oldChar, newChar) : s;
    }

    /**
    Separates a string into a sequence of strings located between occurrences of a literal delimiter.
    Trailing empty strings are removed.
    @see #replace
    */
    public static String[] split(String s, String delimiter)
    {
        if(s != null) {
            // Pattern.quote makes the delimiter literal, so characters such as "." or "|" are not
            // read as regex syntax; String.split drops trailing empty strings.
            return s.split(Pattern.quote(delimiter));
        } else {
            return null;
        }
    }

    /**
    Returns a string consisting of the given number of spaces.
    */
    public static String spaces(int n)
    {
        return repeat(' ', n);
    }

    /**
    Returns a string consisting of the given character repeated the given number of times.
    */
    public static String repeat(char c, int count)
    {
        // A count of 0 gives an empty string; a negative count makes the array allocation throw.
        char[] s = new char[count];
        for(int i = 0; i < count; i++) {
            s[i] = c;
        }
        return String.valueOf(s);
    }

    /**
    Returns a string consisting of the given string repeated the given number of times.
    */
    public static String repeat(String s, int count)
    {
        // The result length is the string length times count; a count of 0 gives an empty string.
        char[] chars = new char[s.length() * count];
        int pos = 0;
        for(int i = 0; i < count; i++) {
            for(int j = 0; j < s.length(); j++) {
                chars[pos] = s.charAt(j);
                pos++;
            }
        }
        return String.valueOf(chars);
    }

    /**
    Returns whether one character is lowercase.
    */
    public static boolean isLowerCase(char c)
    {
        // Like isUpperCase, true for any character outside the uppercase table, including digits
        // and punctuation.
        return toLowerChar(c) == c;
    }

    /**
    Replaces all occurrences of a substring with another string.
    Returns the same instance if the substring is empty or not found.
    @see #replaceChar
    */
    public static String replace(String s, String search, String replacement)
    {
        int searchLen = search.length();
        if (searchLen == 0)
        {
            return s;
        }
        int start = 0;
        int end = s.indexOf (search);
        if (end < 0)
        {
            return s;
        }
        // Sizes for the common case: no larger than the input when the replacement is shorter,
        // otherwise twice the input; the builder still grows if more is needed.
        var sb = new StringBuilder (searchLen >  replacement.length() ? s.length() : s.length() * 2);
        do {
            // Copies the text between the previous match and this one, then the replacement; start
            // then skips the whole match, so matches never overlap.
            sb.append(s, start, end).append(replacement);
            start = end + searchLen;
        } while((end = s.indexOf(search, start)) > 0);
        // Appends whatever follows the last match, which may be empty.
        return sb.append(s, start, s.length()).toString();
    }

    /**
    Separates a string into a sequence of strings located between occurrences of a character.
    @param s The string to split
    @param sep The character to split on
    @return The split string, without separators, or <code>null</code> if the passed string was <code>null</code>
    @see #split(String s, String delimiter)
    @see #splitLines
    */
    public static String[] split(String s, char sep)
    {
        return split(s, String.valueOf(sep));
    }

    /**
    Separates a trimmed string into words separated by whitespace.
    Returns an empty array for a blank string and null for null.
    */
    public static String[] splitWords(String s)
    {
        if(s != null) {
            // Trimming first keeps Pattern.split from producing a leading empty word for leading
            // whitespace.
            String trimmed = s.trim();
            if(trimmed.length() == 0) {
                return ByteUtil.EMPTY_STRING_ARRAY;
            }
            if(whitespacePattern == null) {
                whitespacePattern = Pattern.compile("\\s+");
            }
            return whitespacePattern.split(trimmed);
        } else {
            return null;
        }
    }

    /**
    Counts the words of a string, i.e. the runs of characters that are not whitespace.
    */
    public static int countWords(CharSequence s)
    {
        if(s == null) {
            return 0;
        }
        int count = 0;
        boolean afterWhitespace = true;
        for(int i = 0; i < s.length(); i++) {
            // The whitespace set matches the separator set of capitalizeWords minus the
            // punctuation, so punctuation counts as part of a word.
            if(" \r\t\f\b\u2000\u2001\u2002\u2003\u2004\u2005\u2006\u2007\u2008\u2009\u200a\u200b\n".indexOf(s.charAt(i)) >= 0) {
                afterWhitespace = true;
            } else {
                // Counts a word at each change from whitespace to non-whitespace; afterWhitespace
                // starts true so a word at index 0 is counted.
                if(afterWhitespace) {
                    count++;
                }
                afterWhitespace = false;
            }
        }
        return count;
    }

    /**
    Returns the <em>first</em> index of a substring starting at the specified index, or the length if not found.
    @return The index of the substring, or <code>s.length()</code> if it is not found, or -1 if the string is null
    @see #indexOfOrLength(String s, String c)
    @see #indexOf(String s, String c, int start)
    @see #indexOfCharOrLength(CharSequence s, char c, int start)
    @see #indexOfAnyOrLength
    */
    public static int indexOfOrLength(String s, String c, int start)
    {
        int i = indexOf(s, c, start);
        // A null string gives -1 here, unlike indexOfAnyOrLength, which gives 0.
        return (i != -1) ? i : s != null ? s.length() : -1;
    }

    /**
    Returns the <em>first</em> index of a character starting at the specified index, or the length if not found.
    @return The index of the character, or <code>s.length()</code> if the character is not found, or -1 if the string is null
    @see #indexOfAnyOrLength
    @see #indexOfChar
    */
    public static int indexOfCharOrLength(CharSequence s, char character, int start)
    {
        if(s == null) return -1;
        int length = s.length();
        int i = start;
        while(i < length) {
            if(s.charAt(i) == character) {
                return i;
            }
            i++;
        }
        return length;
    }

    /**
    Returns the <em>last</em> index of a character at or before the specified index, or -1 if not found or if the string is null.
    */
    public static int lastIndexOfChar(String s, char searchChar, int end)
    {
        return (s != null) ? s.lastIndexOf(searchChar, end) : -1;
    }

    /**
    Returns the <em>last</em> index of a character, or -1 if not found or if the string is null.
    */
    public static int lastIndexOfChar(String s, char c)
    {
        // For a null string the end passed does not matter, since the null check below returns -1.
        return lastIndexOfCharFrom(s, c, s != null ? s.length() - 1 : 0);
    }

    /**
    Separates a string into a sequence of lines.
    For example, the string "This\nis\na string" is split into [This, is, a string].
    Trailing empty lines are kept.
    @see #split
    @see #split(String s, char c)
    */
    public static String[] splitLines(String s)
    {
        if(s != null) {
            if(lineBreakPattern == null) {
                // Compiled on first use and kept in a static field; the check is not synchronized,
                // so two threads may each compile it, with the same result.
                lineBreakPattern = Pattern.compile("\\r?\\n");
            }
            // The limit of -1 keeps trailing empty strings, so "a\n" gives [a, ""]; "\r\n" is
            // consumed as one break.
            return lineBreakPattern.split(s, -1);
        } else {
            return null;
        }
    }

    /**
    Returns the <em>last</em> index of any of the given characters at or before the specified index, or -1 if none is found.
    */
    public static int lastIndexOfAnyChar(CharSequence s, String c, int end)
    {
        return lastIndexOfAny(s, c, end);
    }

    /**
    Returns the <em>first</em> index of any of the given characters starting at the specified index, or the length if none is found.
    @return The index of the character, or <code>s.length()</code> if no character is found, or 0 if the string is null
    @see #indexOfAny
    */
    public static int indexOfAnyOrLength(CharSequence s, CharSequence n, int start)
    {
        int i = indexOfAny(s, n, start);
        // A null string gives 0 here, not -1 as in indexOfOrLength.
        return (i != -1) ? i : s != null ? s.length() : 0;
    }

    /**
    Returns the <em>first</em> index of a character not contained in the given characters, starting at the specified index, or the length if there is none.
    @return The index, or <code>s.length()</code> if there is none, or 0 if the string is null
    @see #indexOfAnyBut
    */
    public static int indexOfAnyButOrLength(CharSequence s, CharSequence n, int start)
    {
        int i = indexOfAnyBut(s, n, start);
        return (i != -1) ? i : s != null ? s.length() : 0;
    }

    /**
    Returns the <em>first</em> index of a character not contained in the given characters, starting at the specified index, or -1 if there is none.
    */
    public static int indexOfAnyBut(CharSequence s, CharSequence n, int start)
    {
        if(s != null && n != null) {
            int length = s.length();
            // A negative start is raised to 0, whereas indexOfChar and indexOfCharOrLength start
            // exactly at the given index.
            for(int i = MathUtils.max(0, start); i < length; i++) {
                char ch = s.charAt(i);
                boolean any = false;
                for(int j = 0; j < n.length(); j++) {
                    if(ch == n.charAt(j)) {
                        any = true;
                        break;
                    }
                }
                if(!any) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
    Returns the <em>last</em> index of a substring at or before the specified index, or -1 if not found.
    */
    public static int lastIndexOf(String s, String c, int end)
    {
        return lastIndexOfNullSafe(s, c, end);
    }

    /**
    Returns the <em>last</em> index of a substring, or -1 if not found.
    */
    public static int lastIndexOf(String s, String c)
    {
        return lastIndexOf(s, c, s != null ? s.length() - 1 : 0);
    }

    /**
    Returns the text after the last occurrence of the separator, or null if not found or if either argument is null.
    */
    public static String substringAfterLast(String s, String separator)
    {
        int i = lastIndexOf(s, separator);
        return (i < 0 || separator == null) ? null : s.substring(i + separator.length());
    }

    /**
    Returns the <em>last</em> index of a substring at or before the specified index, or -1 if not found or if either argument is null.
    */
    public static int lastIndexOfNullSafe(String s, String c, int end)
    {
        if(s != null && c != null) {
            return s.lastIndexOf(c, end);
        }
        return -1;
    }

    /**
    Returns the <em>first</em> index of a substring, or the length if not found.
    @return The index of the substring, or <code>s.length()</code> if it is not found
    @see #indexOfOrLength(String s, String c, int start)
    */
    public static int indexOfOrLength(String s, String c)
    {
        return indexOfOrLength(s, c, 0);
    }

    /**
    Returns the <em>first</em> index of a character, or the length if not found.
    @return The index of the character, or <code>s.length()</code> if the character is not found
    @see #indexOfCharOrLength(CharSequence s, char c, int start)
    */
    public static int indexOfCharOrLength(CharSequence s, char character)
    {
        return indexOfCharOrLength(s, character, 0);
    }

    /**
    Returns the <em>first</em> index of a character starting with a specified index, or -1 if the character is not found.
    */
    public static int indexOfChar(CharSequence s, char c, int start)
    {
        if(s == null) {
            return -1;
        }
        int length = s.length();
        for(int i = start; i < length; i++) {
            if(s.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    /**
    Returns the <em>first</em> index of a character, or -1 if the character is not found.
    */
    public static int indexOfChar(String s, char c)
    {
        return indexOfChar(s, c, 0);
    }

    /**
    Counts the occurrences of a character.
    */
    public static int count(CharSequence s, char c)
    {
        if(s == null) {
            return 0;
        }
        int count = 0;
        for(int i = 0; i < s.length(); i++) {
            if(s.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
    Counts the non-overlapping occurrences of a substring.
    */
    public static int count(String s, String search)
    {
        int start = 0;
        // An empty search is rejected, since it would match at every position and the loop would
        // not advance.
        if(s != null && s.length() != 0 && search != null && search.length() != 0) {
            int count = 0;
            while(true) {
                int i = indexOf(s, search, start);
                if(i < 0) {
                    return count;
                }
                count++;
                // Resuming after the whole match makes the count non-overlapping: "aa" occurs once
                // in "aaa".
                start = i + search.length();
            }
        }
        return 0;
    }

    /**
    Returns the <em>first</em> index of any of the given characters, or the length if none is found.
    @see #indexOfAnyOrLength(CharSequence s, CharSequence n, int start)
    */
    public static int indexOfAnyOrLength(CharSequence s, CharSequence n)
    {
        return indexOfAnyOrLength(s, n, 0);
    }

    /**
    Returns the <em>last</em> index of any of the given characters at or before the specified index, or -1 if none is found or if an argument is null.
    */
    public static int lastIndexOfAny(CharSequence a, CharSequence n, int end)
    {
        if(a == null || n == null) {
            return -1;
        }
        // Clamps end to the last valid index, so a large end searches from the end of the string.
        int i = MathUtils.min(end, a.length() - 1);
        while(i >= 0) {
            char ch = a.charAt(i);
            boolean any = false;
            int j = 0;
            while(j < n.length()) {
                if(ch == n.charAt(j)) {
                    any = true;
                    break;
                }
                j++;
            }
            if(any) {
                return i;
            }
            i--;
        }
        return -1;
    }

    /**
    Returns the <em>last</em> index of any of the given characters, or -1 if none is found.
    */
    public static int lastIndexOfAnyChar(CharSequence a, String n)
    {
        return lastIndexOfAnyChar(a, n, a != null ? a.length() - 1 : 0);
    }

    /**
    Returns the <em>last</em> index of a character at or before the specified index, or -1 if not found.
    */
    public static int lastIndexOfCharFrom(String s, char searchChar, int end)
    {
        return lastIndexOfChar(s, searchChar, end);
    }

    /**
    Returns the index of a substring starting from the index startPos, or -1 if not found or if an argument is null.
    */
    public static int indexOf(String s, String searchStr, int startPos)
    {
        return (s != null && searchStr != null) ? s.indexOf(searchStr, startPos) : -1;
    }

    /**
    Returns the <em>first</em> index of any of the given characters, or -1 if none is found.
    */
    public static int indexOfAny(CharSequence cs, CharSequence searchChars)
    {
        return indexOfAny(cs, searchChars, 0);
    }

    /**
    Returns the <em>first</em> index of any of the given characters starting at the specified index, or -1 if none is found or if an argument is null.
    */
    public static int indexOfAny(CharSequence cs, CharSequence searchChars, int start)
    {
        if(cs != null && searchChars != null) {
            int length = cs.length();
            for(int i = MathUtils.max(0, start); i < length; i++) {
                char ch = cs.charAt(i);
                for(int j = 0; j < searchChars.length(); j++) {
                    if(ch == searchChars.charAt(j)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
    Pads a string on the left with a character until it has at least the requested length.
    */
    public static String padLeft(String s, int length, char c)
    {
        while(s.length() < length) {
            // Each step builds a new string, so the cost grows with the amount of padding; a
            // string already long enough is returned unchanged.
            s = c + s;
        }
        return s;
    }

    /**
    Formats a number in decimal, padded on the left with zeros to the requested length.
    For a negative number, the minus sign counts toward the length and precedes the zeros.
    */
    public static String padDecimal(long n, int length)
    {
        if(n >= 0L) {
            return padLeft(String.valueOf(n), length, '0');
        }
        return "-" + padLeft(String.valueOf(n).substring(1), length - 1, '0');
    }

    /**
    Formats a number in hexadecimal, padded on the left with zeros to the requested length.
    */
    public static String padHex(long n, int length)
    {
        // Long.toHexString treats negative values as unsigned, so -1 gives sixteen "f" digits.
        return padLeft(Long.toHexString(n), length, '0');
    }

    /**
    Shortens a string to the given length, ending it with an ellipsis if it is too long.
    */
    public static String truncate(String s, int maxLength)
    {
        return truncate(s, maxLength, ELLIPSIS);
    }

    /**
    Shortens a string to the given length, ending it with the given suffix if it is too long.
    */
    public static String truncate(String s, int maxLength, String suffix)
    {
        if(s != null) {
            // Strings already short enough come back as the same instance with no suffix.
            if(s.length() <= maxLength) {
                return s;
            }
            // The suffix fits within maxLength: with maxLength 5 and a one-character ellipsis,
            // "abcdefg" becomes "abcd" plus the ellipsis.
            int end = maxLength - suffix.length();
            // If the suffix is longer than maxLength, only the suffix is returned, which is then
            // longer than maxLength.
            return s.substring(0, end < 0 ? 0 : end) + suffix;
        }
        return null;
    }

    /**
    Inserts a space between each pair of adjacent characters.
    */
    public static String spaceOut(CharSequence s)
    {
        if(s == null) return null;
        int len = s.length();
        // Zero or one character needs no spaces, so the text is returned as a String.
        if(len <= 1) return s.toString();
        // len characters plus len - 1 spaces; for "abc" the result "a b c" has 5 characters.
        var sb = new StringBuilder(len * 2 - 1);
        sb.append(s.charAt(0));
        int i = 1;
        while(i < len) {
            sb.append(' ');
            sb.append(s.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
