/*
 * Collects Diff entries in order and renders them as one markup string. Equal text is written as
 * is, added text is wrapped in a FILL tag, and deleted text is wrapped in FILL and KILL tags.
 */
package app.diff;

import app.glyph.error.RuntimeWrapperException;
import app.text.markup.MarkupDecorator;

import java.util.ArrayList;
import java.util.List;

public final class DiffDocument {
  public List<Diff> operations;

  public static DiffDocument create(final int capacity) {
    var doc = new DiffDocument();
    doc.operations = new ArrayList<>(capacity);
    return doc;
  }

  public void add(final Diff diff) {
    operations.add(diff);
  }

  public String toMarkup() {
    final var builder = new StringBuilder(operations.size());
    for (var i = 0; i < operations.size(); i += 1) {
      final var diff = operations.get(i);
      // Each entry's text goes through toPlainText before any tags are put around it.
      final var text = MarkupDecorator.toPlainText(diff.getText());
      switch (diff.getOperation()) {
        case EQUAL: {
          builder.append(text);
          break;
        }
        case FIXUP_ADD: {
          builder.append("{FILL:a000ff00}" + text + "{/FILL}");
          break;
        }
        case FIXUP_DEL: {
          builder.append("{FILL:a0ff6000}{KILL}" + text + "{/KILL}{/FILL}");
          break;
        }
        // Reached only for an operation not handled above, and it aborts the whole rendering.
        default:
          throw new RuntimeWrapperException("Type not implemented: " + diff.getOperation());
      }
    }
    return builder.toString();
  }
}
