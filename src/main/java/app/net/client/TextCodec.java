package app.net.client;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Percent-encoding of text as UTF-8 for URLs and form bodies.
 */
public final class TextCodec {

    public static String encode(String text) {
        return encode(text, false);
    }

    /**
     * With spaceAsPlus a space becomes '+', as in form bodies, else "%20".
     */
    public static String encode(String text, boolean spaceAsPlus) {
        try {
            String encoded = URLEncoder.encode(text, "UTF-8");
            return spaceAsPlus ? encoded : encoded.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
