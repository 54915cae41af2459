/*
 * Long number type that NumberCodec writes under type byte 0x10 and rebuilds by passing the long
 * that follows it to this constructor, which hands it to setValue.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;

public final class TaggedLong extends LongNumber {

  public TaggedLong(long value) {

    setValue(value);
  }

  public void setValue(long value) {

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

  @Override
  public String formatValue() {

    throw new RuntimeWrapperException("not implemented!");
  }
}
