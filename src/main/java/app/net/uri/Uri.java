package app.net.uri;

public final class Uri {
    /**
     * True when the text parses as an absolute URI, that is one with a scheme such as "mailto:" or
     * "market://"; null, blank or relative text is no URI.
     */
    public static boolean isUri(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            return new java.net.URI(text.trim()).getScheme() != null;
        } catch (java.net.URISyntaxException e) {
            return false;
        }
    }
}
