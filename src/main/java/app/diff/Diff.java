/*
 * Holds one diff entry, an operation with its text, built through the of factory.
 */
package app.diff;

public final class Diff {
  public Operation operation;
  public String text;

  public static Diff of(final Operation operation, final String text) {
    var diff = new Diff();
    diff.operation = operation;
    diff.text = text;
    return diff;
  }

  public Operation getOperation() {
    return operation;
  }

  public String getText() {
    return text;
  }

  public enum Operation {
    EQUAL,
    FIXUP_ADD,
    FIXUP_DEL;
    /**
     * Cached once, since each values() call returns a new array.
     */
    public static final Operation[] VALUES = Operation.values();
  }
}
