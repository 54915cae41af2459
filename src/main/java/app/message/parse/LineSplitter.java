package app.message.parse;

/**
 * Stateful splitter that separates a string into lines. Lines are returned
 * without their line endings. After each line at most one LF and one CR are
 * skipped, so LF, CR, CR+LF and LF+CR each end a single line.
 * 
 * Returns null once the whole string has been consumed.
 */
public final class LineSplitter {
    public final String text;
    public int position;
    public boolean lfPending;
    public boolean crPending;

    public LineSplitter(String text) {
        this.text = text;
        this.position = 0;
        // Both flags start set; each is cleared once its character is absent from the rest of the
        // text, saving later searches.
        this.lfPending = true;
        this.crPending = true;
    }

    public static LineSplitter of(String text) {
        return new LineSplitter(text);
    }

    public String next() {
        int lf = -1;
        int cr = -1;

        if(lfPending) {
            // Searching from position with pending flags avoids repeated scans to the end for a
            // missing terminator.
            lf = text.indexOf('\n', position);
            if(lf == -1) {
                lfPending = false;
            }
        }
        if(crPending) {
            cr = text.indexOf('\r', position);
            if(cr == -1) {
                crPending = false;
            }
        }

        // With no terminator left the remainder is returned once, then null; empty text returns
        // null at once.
        if((lf == -1) && (cr == -1)) {
            if(position == text.length()) {
                return null;
            }
            String line = text.substring(position, text.length());
            position = text.length();
            return line;
        }

        // The earlier of LF and CR ends the line.
        int lineEnd = (lf != -1) && ((cr == -1) || (lf < cr)) ? lf : cr;
        String line = text.substring(position, lineEnd);
        position = lineEnd;

        // skip at most one LF and one CR
        boolean lfAllowed = true;
        boolean crAllowed = true;
        // One LF and one CR are skipped in either order, so "\r\n\r\n" gives an empty line between
        // the two pairs.
        while((position < text.length())
                && ((lfAllowed && (text.charAt(position) == '\n')) || (crAllowed && (text.charAt(position) == '\r')))) {
            if((text.charAt(position) == '\n')) {
                lfAllowed = false;
            }
            if((text.charAt(position) == '\r')) {
                crAllowed = false;
            }
            position += 1;
        }

        return line;
    }
}
