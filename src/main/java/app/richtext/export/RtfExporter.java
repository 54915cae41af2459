/*
 * Writes a RichDocument as an RTF string and returns it as bytes through AsciiCodec. buildRtf
 * emits a header with one font and one link color, then one paragraph group per block, choosing
 * font and indent by the block's type. writeText walks each block's characters, opening and
 * closing hyperlink fields and bold groups as they change. writeChar escapes each character it is
 * given.
 */
package app.richtext.export;

import app.codec.AsciiCodec;
import app.richtext.RichDocument;
import app.text.block.Block;
import app.text.block.ListBlock;
import app.text.block.Placeholder;
import app.text.block.Spacer;
import app.text.markup.StyledText;

public final class RtfExporter implements DocumentExporter {
  public final static RtfExporter INSTANCE = new RtfExporter();

  @Override
  public byte[] export(final RichDocument document) {
    return AsciiCodec.INSTANCE.decode(buildRtf(document));
  }

  public String buildRtf(final RichDocument document) {
    if (document != null) {
      final var builder = new StringBuilder(document.childCount() * 512);
      // \fs counts half-points, so 12*2=24 is 12 pt body text, 16*2=32 is 16 pt titles, and
      // 12*2-8=16 is 8 pt subtext.
      final var bodyFont = "\\f0\\fs" + (12 * 2) + " ";
      final var titleFont = "\\f0\\fs" + (16 * 2) + " ";
      final var subtextFont = "\\f0\\fs" + (12 * 2 - 8) + " ";

      // Emit the header, font table and color table.
      builder.append("{\\rtf1\\ansi\\deff0 ");
      builder.append("{\\fonttbl {\\f0 Times New Roman;}}\n");
      // The table starts with an empty default entry, so this color is index 1, which link text
      // selects with \cf1.
      builder.append("{\\colortbl ;\\red0\\green0\\blue238;}\n");
      for (var i = 0; i < document.childCount(); i += 1) {
        final var block = document.getChild(i);
        if (block instanceof Spacer) {
          final var textBlock = (Spacer)block;
          builder.append("{\\pard " + titleFont + "\\b ");
          writeText(builder, textBlock);
          builder.append(subtextFont + "\\line\n");
          builder.append("\\par}");
        } else if (block instanceof ListBlock) {
          final var listBlock = (ListBlock)block;
          for (int j = 0; j < listBlock.size(); j += 1) {
            final var item = listBlock.getItem(j);
            // Each list item is its own paragraph with a hanging indent: the text sits at 500
            // twips and the first line is pulled back 250 so the label hangs left of it.
            builder.append("{\\pard\\li500\\fi-250 " + bodyFont);
            // Numbered styles write the item's getText unescaped as its label; BULLET, CIRCLE,
            // DIAMOND or an item with null text get \bullet instead.
            if ((item.getText() != null) && (listBlock.getBulletType() != ListBlock.NumberingStyle.BULLET && listBlock.getBulletType() != ListBlock.NumberingStyle.CIRCLE && listBlock.getBulletType() != ListBlock.NumberingStyle.DIAMOND)) {
              builder.append(item.getText());
              builder.append(' ');
            } else {
              builder.append("\\bullet   ");
            }

            writeText(builder, item);
            // Only the last item gets the extra \line, giving one blank line after the whole list
            // rather than after each item.
            if ((j >= (listBlock.size() - 1))) {
              builder.append("\\line\n"); // Final "par" carriage return added below
            }

            builder.append("\\par}");
          }
        } else if (block instanceof Placeholder) {
          final var textBlock = (Block)block;
          builder.append("{\\pard " + subtextFont);
          writeText(builder, textBlock);
          builder.append(bodyFont + "\\line\n");
          builder.append("\\par}");
        } else {
          final var textBlock = (Block)block;
          builder.append("{\\pard " + bodyFont);
          writeText(builder, textBlock);
          builder.append("\\line\n");
          builder.append("\\par}");
        }
      }

      return builder.append("}").toString();
    }

    return null;
  }

  /**
   * For each character position it writes link changes first, then bold changes, then the escaped
   * character, so a change at i takes effect from that character on.
   */
  public final void writeText(final StringBuilder builder, final Block block) {
    final var text = block.getLayout();
    // Bold and icons are available only when the layout is a StyledText; otherwise only links are
    // written.
    final var richText = (text instanceof StyledText)
      ? ((StyledText)text)
      : null;
    var useBold = false;
    String characters;
    String currentLink = null;

    for (var i = 0; i < text.length(); i += 1) {
      characters = String.valueOf(text.charAt(i));

      // Write link start/end
      if (block.linkAt(i) != null) {
        if (currentLink != block.linkAt(i)) {
          if (currentLink != null) {
            builder.append("}}}");
          }

          currentLink = block.linkAt(i);
          builder.append("{\\field{\\*\\fldinst HYPERLINK \"");
          writeFieldArgument(builder, currentLink);
          builder.append("\"" + "}{\\fldrslt{\\ul\\cf1 ");
        }
      } else if (currentLink != null) {
        builder.append("}}}");
        currentLink = null;
      }

      // Write styled-text styles
      if (richText != null) {
        if (richText.styleAt(i) != null) {
          if (richText.styleAt(i).isBold()) {
            if (!useBold) {
              builder.append("{\\b ");
              useBold = true;
            }
          } else if (useBold) {
            builder.append("}");
              useBold = false;
          }

          // The icon's toString replaces the character at i and may be several characters, each
          // escaped below.
          if (richText.styleAt(i).hasIcon()) {
            characters = richText.styleAt(i).getIcon().toString();
          }
        } else if (useBold) {
          builder.append("}");
          useBold = false;
        }
      }

      for (var j = 0; j < characters.length(); j += 1) {
        writeChar(builder, characters.charAt(j));
      }
    }

    if (currentLink != null) {
      builder.append("}}}");
    }

    if (useBold) {
      builder.append("}");
    }
  }

  /**
   * Newline becomes \line and other control characters become \'hh, so a tab (9) is written as
   * \'09; backslash and braces get a leading backslash.
   */
  public final void writeChar(final StringBuilder builder, final char ch) {
    if ((ch == '\n')) {
      builder.append("\\line\n");
    } else {
      if (ch < 32) {
        // Control characters as two-digit RTF hex escapes
        builder.append("\\'");
        builder.append(String.format("%02x", (int) ch));
      } else if (ch < 128) {
        if ((ch == '\\') || (ch == '{') || (ch == '}')) {
          builder.append('\\');
        }

        builder.append(ch);
      } else {
        builder.append("\\u");
        builder.append((short)ch);
        builder.append("?");
      }
    }
  }

  /**
   * A quote comes out as two backslashes then the quote, and a backslash as four backslashes,
   * because writeChar escapes it once more.
   */
  private void writeFieldArgument(final StringBuilder builder, final String value) {
    for (var k = 0; k < value.length(); k += 1) {
      final var ch = value.charAt(k);
      if ((ch == '\\') || (ch == '"')) {
        // Field instructions use a backslash to take quotes and backslashes literally.
        builder.append("\\\\");
      }
      writeChar(builder, ch);
    }
  }

  @Override
  public String getFormatName() {
    return "rtf";
  }
}
