/*
 * Runs the shared DiffEngine over two strings and turns each resulting change into a Diff in the
 * engine's order. The returned document can then render the result as markup.
 */
package app.diff;

import app.glyph.error.RuntimeWrapperException;

public final class DiffFacade {
  /**
   * A single engine shared by every call through this static field.
   */
  public static DiffEngine differ = new DiffEngine();

  /** Computes the differences between two texts and maps each change to a {@link Diff} entry. */
  public static DiffDocument diff(final String original, final String modified) {
    final var changes = differ.diffMain(original, modified);
    // Sized to the change count, since exactly one Diff is added per change.
    final var doc = DiffDocument.create(changes.size());
    for (final var change : changes) {
      final Diff.Operation op;
      switch (change.kind) {
        case DELETE: op = Diff.Operation.FIXUP_DEL; break;
        case INSERT: op = Diff.Operation.FIXUP_ADD; break;
        case EQUAL: op = Diff.Operation.EQUAL; break;
        default:
          throw new RuntimeWrapperException("Operation not implemented: " + change.kind);
      }

      doc.add(Diff.of(op, change.text));
    }
    return doc;
  }
}
