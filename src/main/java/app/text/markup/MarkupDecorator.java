package app.text.markup;

import app.color.ArgbColors;
import app.mesh.Mesh;
import app.math.MathUtils;
import app.phone.util.PhoneNumberHelper;
import app.phone.util.StringUtils;
import app.text.model.AnnotatedText;
import app.logging.Logs;

/**
 * A light weight text rendering engine, based on a custom lightweight markup.
 * <p>
 * Markup is encoded using tags in braces, such as <code>{CODE}...{/CODE}</code>,
 * <code>{BOLD}</code>, <code>{LINE}</code>, <code>{KILL}</code>,
 * <code>{TINT:color}</code>, <code>{FILL:color}</code>,
 * <code>{LINK:target}</code>, <code>{ICON:name}</code> and <code>{WRAP}</code>.
 */
public final class MarkupDecorator {
  
  /** All formatting tags. */
  public final static String[] TAGS = { "LINK", "BOLD", "WRAP", "LINE", "TINT", 
      "KILL", "FILL", "CODE", "ICON" };
  
  /**
   * Returns a {@code CharSequence} interpreting the styles, and handling
   * links and icons through the supplied {@code LinkListener}.
   * 
   * @param markup  the raw string to set styles upon
   * @param iconProvider  the object creating icons when requested
   * @param listener  the object to be notified for interesting events
   * @return {@code null} for {@code null} input, the input itself if it has no
   *     tags, else a new {@code AnnotatedText}
   */
  public static CharSequence decorate(String markup, IconLookup iconProvider,
      LinkListener listener) {
    // Null in, null out; text without "{" is returned as-is with no styling object.
    if (markup == null)
      return null;
    else if (markup.indexOf('{') < 0)
      return markup;
    AnnotatedText styled = new AnnotatedText(markup);
    
    int charIndex;
    int tagBegin;
    int tagEnd;
    String tagContent;
    int segmentBegin = 0;
    int segmentEnd;
    
    boolean code = false;
    boolean line = false;
    boolean kill = false;
    int fill = 0;
    int tint = 0;
    boolean customTint = false;
    boolean tint2 = false;
    int linkBegin = 0;
    int linkEnd = 0;
    String linkTarget = null;
    
    try {
      while (true) {
        // Each segment between tags is styled with the flags set by the previous tag before the
        // next tag is read, so flags must change only after this block.
        tagBegin = styled.indexOfChar('{', segmentBegin);
        if (tagBegin < 0)
          break;
        segmentEnd = tagBegin;
        // Apply last tag op.
        if (code) styled.boldRange(segmentBegin, segmentEnd - segmentBegin);
        if (line) styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
        if (kill) styled.strikeRange(segmentBegin, segmentEnd - segmentBegin);
        if (customTint) styled.colorRange(tint, segmentBegin, segmentEnd - segmentBegin);
        if (fill != 0) styled.fontSizeRange(fill, segmentBegin, segmentEnd - segmentBegin);
        if (tint2) styled.tintRange(segmentBegin, segmentEnd - segmentBegin);
        // Link highlighting needs both an open link and an icon lookup; the listener is then
        // dereferenced, so it must not be null.
        if (linkTarget != null && iconProvider != null) {
          if (listener.isHighlighted()) {
            styled.colorRange(listener.getHighlightColor(), segmentBegin, segmentEnd - segmentBegin);
            if (listener.isUnderlined()) {
              styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
            }
          }
        }
        // Get next tag.
        tagEnd = styled.indexOfChar('}', tagBegin);
        if (tagEnd < 0) {
          Logs.debug("Illegal tag format at index " + tagBegin
              + " for text: " + styled);
          // A "{" without "}" is handled as a one-character empty tag, which falls through to the
          // unknown-tag branch.
          tagEnd = tagBegin + 1;
        }
        tagContent = styled.textBetween(tagBegin + 1, tagEnd);
        // Tags match by prefix, so "CODEX" acts as CODE. Closing tags never match an opening check
        // because they start with "/".
        if (tagContent.startsWith("CODE")) {
          // Tags are removed from the text, so later offsets shift left; segmentBegin resets to
          // the deletion point.
          styled.delete(tagBegin, tagEnd + 1);
          code = true;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/CODE")) {
          styled.delete(tagBegin, tagEnd + 1);
          code = false;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("BOLD")) {
          styled.delete(tagBegin, tagEnd + 1);
          tint2 = true;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/BOLD")) {
          styled.delete(tagBegin, tagEnd + 1);
          tint2 = false;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("LINE")) {
          styled.delete(tagBegin, tagEnd + 1);
          line = true;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/LINE")) {
          styled.delete(tagBegin, tagEnd + 1);
          line = false;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("KILL")) {
          styled.delete(tagBegin, tagEnd + 1);
          kill = true;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/KILL")) {
          styled.delete(tagBegin, tagEnd + 1);
          kill = false;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("TINT")) {
          styled.delete(tagBegin, tagEnd + 1);
          if (tagContent.length() >= 5) {
            try {
              // The color text starts after "TINT:", at offset 5.
              tint = ArgbColors.parseArgbRange(tagContent, 5, tagContent.length() - 5);
              customTint = true;
            } catch (Exception e) {
              Logs.error("Error parsing TINT-format.");
              customTint = false;
            }
          } else {
            Logs.debug("Illegal TINT-format (too short).");
            customTint = false;
          }
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/TINT")) {
          styled.delete(tagBegin, tagEnd + 1);
          customTint = false;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("FILL")) {
          styled.delete(tagBegin, tagEnd + 1);
          if (tagContent.length() >= 5) {
            try {
              // A bad FILL keeps the previous size rather than resetting it.
              fill = ArgbColors.parseArgbRange(tagContent, 5, tagContent.length() - 5);
            } catch (Exception e) {
              Logs.error("Error parsing FILL-format.");
            }
          } else {
            Logs.debug("Illegal FILL-format (too short).");
          }
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("/FILL")) {
          styled.delete(tagBegin, tagEnd + 1);
          fill = 0;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("WRAP")) {
          styled.delete(tagBegin, tagEnd + 1);
          styled.insertNewline(tagBegin);
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("LINK")) {
          styled.delete(tagBegin, tagEnd + 1);
          if (tagContent.length() >= 5) {
            // The target follows "LINK:"; a bare "LINK" yields an empty target that is still
            // reported.
            linkTarget = tagContent.substring(5);
          } else {
            Logs.debug("Illegal LINK-format (too short)");
            linkTarget = "";
          }
          linkBegin = tagBegin;
          segmentBegin = linkBegin;
        } else if (tagContent.startsWith("/LINK")) {
          styled.delete(tagBegin, tagEnd + 1);
          linkEnd =  tagBegin;
          if (iconProvider != null) {
            if (linkTarget != null) {
              // Offsets are in the cleaned text, after earlier tags were removed.
              listener.onLink(linkTarget, customTint, tint, linkBegin, 
                  linkEnd - linkBegin);
            }
          } else {
            Logs.warn("LINK created without lookup.");
          }
          linkTarget = null;
          segmentBegin = tagBegin;
        } else if (tagContent.startsWith("ICON")) {
          styled.delete(tagBegin, tagEnd + 1);
          Mesh mesh;
          if (tagContent.length() >= 5) {
            if (iconProvider != null) {
              mesh = iconProvider.lookupIcon(tagContent.substring(5));
            } else {
              mesh = null;
              Logs.warn("ICON created without lookup.");
            }
          } else {
            mesh = null;
            Logs.debug("Illegal ICON-format (too short)");
          }
          // The icon is inserted even when the mesh is null.
          styled.insertIcon(mesh, tagBegin);
          segmentBegin = tagBegin;
        } else {
          // Unknown tag: keep it as text.
          charIndex = StringUtils.indexOfCharOrLength(styled, '{',
              tagBegin + 1);
          segmentEnd = MathUtils.min(charIndex, tagEnd + 1);
          // Apply tag op.
          if (code) styled.boldRange(segmentBegin, segmentEnd - segmentBegin);
          if (line) styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
          if (kill) styled.strikeRange(segmentBegin, segmentEnd - segmentBegin);
          if (customTint) styled.colorRange(tint, segmentBegin, segmentEnd - segmentBegin);
          if (fill != 0) styled.fontSizeRange(fill, segmentBegin, segmentEnd - segmentBegin);
          if (tint2) styled.tintRange(segmentBegin, segmentEnd - segmentBegin);
          if (linkTarget != null && iconProvider != null) {
            if (listener.isHighlighted()) {
              styled.colorRange(listener.getHighlightColor(), segmentBegin, segmentEnd - segmentBegin);
              if (listener.isUnderlined()) {
                styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
              }
            }
          }
          // The next search starts after the kept text, so the unknown "{" is not matched again.
          segmentBegin = segmentEnd;
        }
      }
      // Last processing of final segment.
      segmentEnd = styled.length();
      // Text after the last tag gets the flags still open; unclosed tags style to the end.
      if (code) styled.boldRange(segmentBegin, segmentEnd - segmentBegin);
      if (line) styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
      if (kill) styled.strikeRange(segmentBegin, segmentEnd - segmentBegin);
      if (customTint) styled.colorRange(tint, segmentBegin, segmentEnd - segmentBegin);
      if (fill != 0) styled.fontSizeRange(fill, segmentBegin, segmentEnd - segmentBegin);
      if (tint2) styled.tintRange(segmentBegin, segmentEnd - segmentBegin);
      if (linkTarget != null && iconProvider != null) {
        if (listener.isHighlighted()) {
          styled.colorRange(listener.getHighlightColor(), segmentBegin, segmentEnd - segmentBegin);
          if (listener.isUnderlined()) {
            styled.eraseRange(segmentBegin, segmentEnd - segmentBegin);
          }
        }
      }
    } catch (Exception e) {
      // On error the partly styled text is still returned.
      Logs.error("StringDecorated: error parsing text \"" + markup + "\".", e);
    }
    return styled;
  }

  /**
   * Returns a styled text of the given string with {@code strikeRange}
   * applied to the given range.
   */
  public static StyledText slice(String raw, int begin, int end) {
    AnnotatedText styled = new AnnotatedText(raw);
    // The end argument is passed straight through as the second range argument.
    styled.strikeRange(begin, end);
    return styled;
  }

  /**
   * Returns {@link #decorateRange} over the whole string.
   * 
   * @param markup
   *          the raw string to set styles upon
   */
  public static StyledText decorateAll(String markup) {
    // Throws on null markup.
    return decorateRange(markup, 0, markup.length());
  }
  
  /**
   * Returns {@link #slice} over the whole string.
   * 
   * @param markup
   *          the raw string to set styles upon
   */
  public static StyledText sliceAll(String markup) {
    return slice(markup, 0, markup.length());
  }
  
  /** 
   * Returns the raw {@code markup} string, updated to add a link tag with a
   * {@code mailto:} target around each e-mail address (top-level domains
   * are not checked). 
   * 
   * @param markup  the raw string to set styles upon
   */
  public static String autoLinkMail(String markup) {
    int index;
    int betweenIndex;
    int leftIndex;
    int rightIndex;
    String m = null;
    try {
      index = 0;
      while (true) {
        // An "@" links only with a character before it that is not a space or newline, and a "."
        // after it before the next whitespace.
        index = markup.indexOf("@", index);
        if (index < 0) {
          break;
        } else {
          betweenIndex = markup.indexOf('.', index);
          rightIndex = nextWhitespace(markup, index);
          if (index < 1 || markup.charAt(index - 1) == ' ' ||
              markup.charAt(index - 1) == '\n' || betweenIndex < 0 ||
              (rightIndex >= 0 && rightIndex <= betweenIndex)) {
            index++;
          } else {
            // Skip if already within link text. If not, it would end up creating
            // multiple internal links within one link...
            leftIndex = markup.lastIndexOf("{LINK:", index);
            if (leftIndex >= 0) {
              rightIndex = nextWhitespace(markup, leftIndex);
            } else {
              rightIndex = -1; 
            }
            if (leftIndex >= 0 && (rightIndex < 0 || rightIndex > index)) {
              // Skip ahead to end of link, if any.
              index = markup.indexOf("{/LINK}", index);
              if (index < 0) index = markup.length();
              continue;
            }
            // Find start of link address.
            leftIndex = lastWhitespaceBefore(markup, index);
            if (leftIndex < 0) leftIndex = 0; else leftIndex++;
            // Trim off any preceding tags.
            betweenIndex = markup.lastIndexOf('}', index);
            // Starts after any closing tag so tag text is not part of the address.
            if (betweenIndex > leftIndex) leftIndex = betweenIndex + 1;
            // Find end of link address.
            rightIndex = nextWhitespace(markup, index);
            if (rightIndex < 0) rightIndex = markup.length();
            betweenIndex = markup.indexOf("{", leftIndex);
            if (betweenIndex >= 0 && betweenIndex < rightIndex) {
              rightIndex = betweenIndex;
            }
            // Trim off any trailing punctuation.
            betweenIndex = rightIndex - 1;
            if (betweenIndex >= 0 && 
                (markup.charAt(betweenIndex) == '\n' ||
                 markup.charAt(betweenIndex) == '.' ||
                 markup.charAt(betweenIndex) == '!' ||
                 markup.charAt(betweenIndex) == '?' ||
                 markup.charAt(betweenIndex) == ',' ||
                 markup.charAt(betweenIndex) == ':' ||
                 markup.charAt(betweenIndex) == ';')) {
              rightIndex = rightIndex - 1;
            }
            // Link here
            m = markup.substring(leftIndex, rightIndex);
            markup = markup.substring(0, leftIndex) + "{LINK:mailto:" + m
                + "}" + m + "{/LINK}" + markup.substring(rightIndex);
            index = leftIndex + 6 + 7 + m.length() + m.length() + 6;
          }
        }
      }
    } catch (Exception e) {
      Logs.error("StringDecorated: error formatting mail \"" + markup + "\".", e);
    }
    return markup;
  }
  
  /**
   * Returns the later of the last space or newline at or before index, or -1 if neither exists.
   */
  public static int lastWhitespaceBefore(String raw, int index) {
    final int space = raw.lastIndexOf(' ', index);
    final int newline = raw.lastIndexOf('\n', index);
    if (space < 0) {
      return newline;
    } else if (newline < 0) {
      return space;
    } else {
      return MathUtils.max(space, newline);
    }
  }
  
  /**
   * Returns the earlier of the next space or newline at or after index, or -1 if neither exists.
   */
  public static int nextWhitespace(String raw, int index) {
    final int space = raw.indexOf(' ', index);
    final int newline = raw.indexOf('\n', index);
    if (space < 0) {
      return newline;
    } else if (newline < 0) {
      return space;
    } else {
      return MathUtils.min(space, newline);
    }
  }
  
  /**
   * Converts the specified string to a plain text string.
   * 
   * @param styledText the string to convert, or {@code null}
   * @return the resulting plain representation
   */
  public static String toPlainText(String styledText) {
    // Null passes through unchanged.
    return styledText != null ? PhoneNumberHelper.format(styledText).toString()
        : styledText;
  }

  /**
   * Returns {@link #decorateSpan} from {@code 0} over the whole string.
   * 
   * @param text the source text
   * @param index the first argument passed to {@code colorRange}
   * @return a new styled text instance
   */
  public static StyledText decorateFrom(String text, int index) {
    // Throws on null text.
    return decorateSpan(text, index, 0, text.length());
  }

  /**
   * Returns a styled text of the given string with {@code colorRange}
   * applied.
   * 
   * @param text the source text
   * @param index the first argument passed to {@code colorRange}
   * @param begin the start of the range
   * @param end the second range argument
   * @return a new styled text instance
   */
  public static StyledText decorateSpan(String text, int index, int begin, 
      int end) {
    AnnotatedText styled = new AnnotatedText(text);
    styled.colorRange(index, begin, end);
    return styled;
  }

  /**
   * Returns a styled text of the given string with {@code tintRange}
   * applied to the given range.
   */
  public static StyledText decorateRange(String raw, int begin, int end) {
    AnnotatedText styled = new AnnotatedText(raw);
    styled.tintRange(begin, end);
    return styled;
  }

  /**
   * Takes a markup string and escapes all instances of the '{' character,
   * so they are not read as tags.
   */
  public static String escapeBraces(final String markupText) {
    // Append a zero width joiner to each '{'.
    final char zeroWidthJoiner = 0x200D;
    if (markupText != null) {
      return StringUtils.replace(markupText, "{", "{" + zeroWidthJoiner);      
    } else {
      return markupText;
    }
  }
  
  /**
   * Callback interface to handle links in markup.
   */
  public interface LinkListener {
    
    /**
     * Shared listener that reports nothing and never highlights.
     */
    public final static LinkListener NO_LISTENER = new NoopLinkListener();
    
    /** Called when a link is encountered. */
    void onLink(String target, boolean customColor, int color, int index, int length);
    
    /**
     * Return whether any color should be used for this link.
     */
    boolean isHighlighted();
    
    /**
     * Returns the 32-bit ARGB color to use for this link.
     */
    int getHighlightColor();
    
    /**
     * Return whether an underline should be used for this link.
     */
    boolean isUnderlined();
  }

  /**
   * Callback interface to show icons in markup.
   */
  public interface IconLookup {
    
    /**
     * Shared lookup that finds no icons.
     */
    public final static IconLookup NO_ICONS = new NoopIconLookup();

    /**
     * Returns an icon, based on the specified name, or {@code null}.
     */
    public Mesh lookupIcon(String iconName);
  }
}
