/*
 * Helpers that inspect and rewrite the http or https scheme at the front of a URL string. The
 * checks match exact lowercase prefixes.
 */
package app.net.http;

import app.logging.Logs;

public final class UrlUtil {
    public static String withScheme(String url, boolean secure) {
        if (secure != isHttps(url)) {
            // Everything before the first "//" is replaced. A URL without "//" is logged and
            // returned unchanged.
            int index = url.indexOf("//");
            if (index >= 0) {
                url = (secure ? "https://" : "http://") +
                    url.substring(index + 2);
            }
            else {
                Logs.error("Cannot update path \"" + url + "\" from " +
                    "secure <--> non-secure.");
            }
        }
        return url;
    }

    public static boolean isHttps(String url) {
        return url.startsWith("https://");
    }

    public static boolean isHttpUrl(String url) {
        // A null URL gives false here, while the other methods would throw on null.
        return url != null && (url.startsWith("http://") ||
            url.startsWith("https://"));
    }

    public static String toGenericScheme(String url) {
        // Cuts 8 characters for https and 7 otherwise, so input that starts with neither loses its
        // first seven characters.
        return (url.startsWith("https://") ?
            "http(s)://" + url.substring(8) : "http(s)://" + url.substring(7));
    }
}
