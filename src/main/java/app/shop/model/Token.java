/*
 * Pairs a NumberFormat with a long value and renders that value through the format, in full or
 * compact form.
 */
package app.shop.model;

import app.loader2.AbstractSerializer;
import app.text.digits.NumberFormat;

public class Token{
  public static final AbstractSerializer<Token> CODEC = new TokenCodec();

  public NumberFormat handle;
  public long timestamp;

  /**
   * This constructor leaves handle null. describe, toString, equals and hashCode all dereference
   * it, so it must be assigned before any of those are used.
   */
  public Token(){}

  public String describe(){
    return handle.format(timestamp);
  }

  public String describeCompact(){
    return handle.format(timestamp, false);
  }

  @Override
  public boolean equals(Object oObject){
    // Two tokens are equal when their formats are equal and their values match exactly.
    if(oObject != null && oObject instanceof Token){
      final Token obThat = (Token)oObject;
      return (handle.equals(obThat.handle) &&
              timestamp == obThat.timestamp);
    }

    return false;
  }

  @Override
  public int hashCode(){
    int iVal = handle.hashCode();
    // Only the low 32 bits of the value are mixed in: 5,000,000,000 casts to 705,032,704 before
    // the XOR.
    iVal ^= (int)timestamp;

    return iVal;
  }

  @Override
  public String toString(){
    return describe();
  }

  public Token(NumberFormat handle, long timestamp){
    this.handle = handle;
    this.timestamp = timestamp;
  }

  public long getTimestamp(){
    return this.timestamp;
  }

  public NumberFormat getHandle(){
    return handle;
  }


  public void setTimestamp(long timestamp){
    this.timestamp = timestamp;
  }

  public static NumberFormat handleOf(Token tToken){
    return tToken.handle;
  }

  public static long timestampOf(Token tToken){
    return tToken.timestamp;
  }
}
