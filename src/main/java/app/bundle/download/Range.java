/*
 * Immutable pair of long bounds, start and end, stored exactly as given and written by
 * RangeSerializer.
 */
package app.bundle.download;

import app.loader2.AbstractSerializer;

public final class Range {
  public static final AbstractSerializer<Range> SERIALIZER = new RangeSerializer();
  /**
   * Reader is the same serializer instance under a second name.
   */
  public static final AbstractSerializer<Range> Reader = SERIALIZER;

  public final long start;

  public final long end;

  public Range(long start, long end) {
    super();
    this.start = start;
    this.end = end;
  }

  public static Range create(long start, long end) {
    return new Range(start,end);
  }

  public long getStart() {
    return start;
  }

  public long getEnd() {
    return end;
  }

  public static long startOf(Range a) {
    return a.start;
  }

  public static long endOf(Range a) {
    return a.end;
  }
}
