package app.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * Character diff of two texts: diffMain lists the runs that stay (EQUAL), go (DELETE) and come
 * (INSERT), in text order, using a longest common subsequence between the common prefix and
 * suffix.
 */
public final class DiffEngine {

  /** The kind of a run. */
  public enum Kind {
    DELETE, INSERT, EQUAL
  }

  /** One run of text of a single kind. */
  public static final class Change {
    public final Kind kind;
    public final String text;

    public Change(final Kind kind, final String text) {
      this.kind = kind;
      this.text = text;
    }
  }

  public List<Change> diffMain(final String original, final String modified) {
    final List<Change> changes = new ArrayList<>();
    int prefix = 0;
    final int shorter = Math.min(original.length(), modified.length());
    while (prefix < shorter && original.charAt(prefix) == modified.charAt(prefix)) {
      prefix++;
    }
    int suffix = 0;
    while (suffix < shorter - prefix
        && original.charAt(original.length() - 1 - suffix) == modified.charAt(modified.length() - 1 - suffix)) {
      suffix++;
    }
    add(changes, Kind.EQUAL, original.substring(0, prefix));
    diffMiddle(changes, original.substring(prefix, original.length() - suffix),
        modified.substring(prefix, modified.length() - suffix));
    add(changes, Kind.EQUAL, original.substring(original.length() - suffix));
    return changes;
  }

  private static void diffMiddle(final List<Change> changes, final String a, final String b) {
    // lengths[i][j] is the longest common subsequence of a[i..] and b[j..].
    final int[][] lengths = new int[a.length() + 1][b.length() + 1];
    for (int i = a.length() - 1; i >= 0; i--) {
      for (int j = b.length() - 1; j >= 0; j--) {
        lengths[i][j] = a.charAt(i) == b.charAt(j)
            ? lengths[i + 1][j + 1] + 1
            : Math.max(lengths[i + 1][j], lengths[i][j + 1]);
      }
    }
    int i = 0;
    int j = 0;
    while (i < a.length() || j < b.length()) {
      if (i < a.length() && j < b.length() && a.charAt(i) == b.charAt(j)) {
        add(changes, Kind.EQUAL, String.valueOf(a.charAt(i)));
        i++;
        j++;
      } else if (j < b.length() && (i == a.length() || lengths[i][j + 1] > lengths[i + 1][j])) {
        // Only when strictly longer: on a tie the removed run comes first (DELETE before INSERT).
        add(changes, Kind.INSERT, String.valueOf(b.charAt(j)));
        j++;
      } else {
        add(changes, Kind.DELETE, String.valueOf(a.charAt(i)));
        i++;
      }
    }
  }

  /** Appends the text, joining it to the last run when that run has the same kind. */
  private static void add(final List<Change> changes, final Kind kind, final String text) {
    if (text.isEmpty()) {
      return;
    }
    final int last = changes.size() - 1;
    if (last >= 0 && changes.get(last).kind == kind) {
      changes.set(last, new Change(kind, changes.get(last).text + text));
    } else {
      changes.add(new Change(kind, text));
    }
  }
}
