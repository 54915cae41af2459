/*
 * Long number type that NumberCodec writes under type byte 0x00 and recreates from the long that
 * follows it.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;

public final class PlainLong extends LongNumber {

  public PlainLong(long value) {
  }

  public String formatValue() {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public long integerPart() {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public int compareTo(Object b) {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public double doubleValue() {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public boolean equals(Object b) {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public float floatValue() {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public long rawValue() {

    throw new RuntimeWrapperException("not implemented!");
  }

  @Override
  public int hashCode() {

    throw new RuntimeWrapperException("not implemented!");
  }
}
