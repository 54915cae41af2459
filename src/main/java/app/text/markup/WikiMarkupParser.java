/*
 * Rewrites wiki-like text into the brace tags read by MarkupDecorator, in a fixed series of passes
 * over one string. The passes turn ** pairs into BOLD, __ into LINE, -- into KILL, '' into CODE
 * and [name]#word# into TINT, then addresses containing :// into LINK tags, and finally hand the
 * result to autoLinkMail. Each pass rescans from index 0 and rebuilds the whole string, so pass
 * order matters: later passes see the tags that earlier ones inserted. Any exception inside the
 * passes is logged, and the text converted so far still goes to mail linking.
 */
package app.text.markup;

import app.color.ArgbColors;
import app.color.NamedColor;
import app.phone.util.StringUtils;
import app.nav.AppContext;
import app.logging.Logs;

/**
 * Text transformer, that moves wiki-like style information to the internal
 * text markup (using custom tags, see {@link MarkupDecorator}).
 * <p>
 * Supported syntax:
 * <ul>  
 *   <li>{@code **bold**}
 *   <li>{@code __line__}
 *   <li>{@code ''code''}
 *   <li>{@code --strikethrough--}
 *   <li>{@code www.example.com} to make a link
 *   <li>{@code [red]#red string#}
 *   <li>Links with a label: {@code http://host.example/A[A-ha]}
 * </ul>
 * Afterwards e-mail addresses are linked as well.
 */
public final class WikiMarkupParser implements MarkupParser {
  
  /** The default instance. */
  public final static WikiMarkupParser INSTANCE = new WikiMarkupParser();
  
  /**
   * A null input throws inside both try blocks, is logged twice, and comes back as null.
   */
  @Override
  public String parse(String raw) {
    int index;
    int nextIndex;
    int endIndex;
    int endEndIndex;
    String foreground;
    String colorName;
    String colorWord;
    String suffix;
    int color;
    String argb;
    
    // Replace wiki with markup constructs.
    try {
      index = 0;
      while (true) {
        // index is not advanced after a replacement, so the search restarts at the inserted
        // {BOLD}. Its content holds no further ** because endIndex was the first match. An
        // unmatched ** bolds to the end of the text. Example: "a **b** c" becomes "a
        // {BOLD}b{/BOLD} c".
        index = raw.indexOf("**", index);
        if (index < 0) break;
        nextIndex = index + 2;
        endIndex = raw.indexOf("**", nextIndex);
        if (endIndex < 0) endIndex = raw.length();
        suffix = "";
        if (endIndex < raw.length()) {
          endEndIndex = endIndex + 2;
          suffix = raw.substring(endEndIndex);
        }
        raw = raw.substring(0, index) + "{BOLD}"
            + raw.substring(nextIndex, endIndex) + "{/BOLD}" + suffix;
      }
      
      index = 0;
      while (true) {
        index = raw.indexOf("__", index);
        if (index < 0) break;
        nextIndex = index + 2;
        endIndex = raw.indexOf("__", nextIndex);
        if (endIndex < 0) endIndex = raw.length();
        
        // Same pairing as bold, with the suffix taken inline; it is empty when the marker was
        // unmatched.
        raw = raw.substring(0, index) + "{LINE}"
            + raw.substring(nextIndex, endIndex) + "{/LINE}"
            + (endIndex < raw.length() ? raw.substring(endIndex + 2) : "");
      }
      
      index = 0;
      while (true) {
        index = raw.indexOf("--", index);
        if (index < 0) break;
        // A -- at the very end, or followed by '>', is left as text and stepped over, so an arrow
        // like --> stays intact.
        if (raw.length() <= index + 2 || raw.charAt(index + 2) == '>') {
          index = index + 2;
        } else {
          nextIndex = index + 2;
          endIndex = raw.indexOf("--", nextIndex);
          if (endIndex < 0) endIndex = raw.length();
          
          raw = raw.substring(0, index) + "{KILL}"
              + raw.substring(nextIndex, endIndex) + "{/KILL}"
              + (endIndex < raw.length() ? raw.substring(endIndex + 2) : "");
        }
      }
      
      index = 0;
      while (true) {
        index = raw.indexOf("''", index);
        if (index < 0) break;
        nextIndex = index + 2;
        endIndex = raw.indexOf("''", nextIndex);
        if (endIndex < 0) endIndex = raw.length();
        
        raw = raw.substring(0, index) + "{CODE}"
            + raw.substring(nextIndex, endIndex) + "{/CODE}"
            + (endIndex < raw.length() ? raw.substring(endIndex + 2) : "");
      }
      
      index = 0;
      while (true) {
        endIndex = raw.indexOf("]#", index);
        if (endIndex < 0) break;
        nextIndex = raw.lastIndexOf("[", endIndex);
        // Without a "[" after the last processed span the marker is kept as plain text.
        if (nextIndex < index) {
          index = endIndex + 2;
          continue;
        }
        // Trace: "[red]#hot# x" gives nextIndex 0, endIndex 4 and endEndIndex 9, so colorName is
        // "red", colorWord is "hot" and suffix is " x". A missing closing # runs the word to the
        // end of the text.
        endEndIndex = raw.indexOf("#", endIndex + 2);
        if (endEndIndex < 0) endEndIndex = raw.length();
        foreground = raw.substring(0, nextIndex);
        suffix = endEndIndex >= raw.length() ? "" : raw.substring(endEndIndex + 1);
        colorName = raw.substring(nextIndex + 1, endIndex).toLowerCase();
        colorWord = raw.substring(endIndex + 2, endEndIndex);
        argb = null;
        try {
          color = NamedColor.argbOf(colorName);
          // Forces full alpha so the named color is opaque.
          color |= 0xff << 24;
          argb = ArgbColors.toHexString(color);
        } catch (Exception e) {
          if (AppContext.getInstance().isDebugBuild()) {
            Logs.debug("Error parsing color: \"" + colorName + "\".", e);
          } else {
            Logs.debug("Error parsing color: \"" + colorName + "\": " + e);
          }
        }
        if (argb != null) {
          raw = foreground + "{TINT:" + argb + "}" + colorWord + "{/TINT}";
        } else {
          // An unknown name drops the brackets and hashes but keeps the word.
          raw = foreground + colorWord;
        }
        // index is set before the suffix is appended, so the next search only sees the suffix, and
        // a '[' found before index is ignored.
        index = raw.length();
        raw += suffix;
      }

      // Make internal links.
      if (raw.startsWith("www.")) {
        // Pre-pend protocol
        raw = "http://" + raw;
      }
      raw = StringUtils.replace(raw, "\nwww.", "\nhttp://www.");
      raw = StringUtils.replace(raw, " www.", " http://www.");
      raw = StringUtils.replace(raw, "}www.", "}http://www.");
      index = 0;
      while (true) {
        nextIndex = raw.indexOf("://", index);
        if (nextIndex < 0) {
          break;
        } else {
          index = nextIndex - 1;
          boolean abort = false;
          while (!abort && index >= 0) {
            if ("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .indexOf(raw.charAt(index)) < 0) {
              index++;
              abort = true;
            } else {
              index--;
            }
          }
          if (index < 0) index = 0;
          // Skip if already within link text. If not, it would end up creating
          // multiple internal links within one link...
          if (index >= 6 && raw.indexOf("{LINK:", index - 6) == index - 6) {
            // Skip ahead to end of link, if any
            index = raw.indexOf("{/LINK}", index);
            // Without a closing tag, index jumps to the end, so the next :// search fails and the
            // loop ends.
            if (index < 0) index = raw.length();
            continue;
          }
          // The address ends at the first whitespace or '{' after ://.
          endIndex = MarkupDecorator.nextWhitespace(raw, nextIndex);
          if (endIndex < 0) endIndex = raw.length();
          endEndIndex = raw.indexOf("{", nextIndex);
          if (endEndIndex >= 0 && endEndIndex < endIndex) {
            endIndex = endEndIndex;
          }
          // A '[' inside the address extends it to the next ']', or to the end of the text, to
          // take a label.
          endEndIndex = raw.indexOf("[", nextIndex);
          if (endEndIndex >= 0 && endEndIndex < endIndex) {
            nextIndex = raw.indexOf("]", endEndIndex);
            if (nextIndex < 0) {
              endIndex = raw.length();
            } else {
              endIndex = nextIndex + 1;
            }
          }
          foreground = raw.substring(0, index);
          colorWord = raw.substring(index, endIndex);
          suffix = raw.substring(endIndex);
          nextIndex = colorWord.indexOf("[");
          String link;
          if (nextIndex >= 0) {
            // Address followed by a bracketed label.
            String url = colorWord.substring(0, nextIndex);
            String label = colorWord.substring(nextIndex + 1);
            if (label.length() >= 1 &&
                label.charAt(label.length() - 1) == ']') {
              label = label.substring(0, label.length() - 1);
            }
            link = "{LINK:" + url + "}" + label + "{/LINK}";
          } else {
            link = "{LINK:" + colorWord + "}" + colorWord + "{/LINK}";
          }
          raw = foreground + link + suffix;
          // Resumes after the inserted link so that its own :// is not matched again.
          index = foreground.length() + link.length();
        }
      }
    } catch (Exception e) {
      Logs.debug("StringDecoratedMarkupNM: error parsing text \"" + raw + "\".", e);
    }

    // Second pass: Set internal link targets for email addresses.
    raw = MarkupDecorator.autoLinkMail(raw);
    return raw;
  }
}
