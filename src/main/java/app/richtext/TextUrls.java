package app.richtext;

import app.logging.Logs;
import app.net.client.TextCodec;

public final class TextUrls {
  public static String decode(final String url) {
    try {
      return TextCodec.decode(url.substring(7));
    } catch (final Exception decodeFailure) {
      // On a decoding failure the error is logged and the input is returned unchanged; a null url
      // also ends up here and returns null.
      Logs.error("Error parsing text \"" + url + "\".", decodeFailure);
    }

    return url;
  }

  public static String encode(final String url) {
    return "text://" + TextCodec.encode(url);
  }

  public static boolean isTextUrl(final String word) {
    return (word != null) && word.startsWith("text://");
  }
}
