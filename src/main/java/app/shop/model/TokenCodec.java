/*
 * Writes a Token as its NumberFormat followed by its long value, and reads them back in that order
 * into a new Token.
 */
package app.shop.model;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.text.digits.NumberFormat;

public final class TokenCodec extends AbstractSerializer<Token>{

  @Override
  public void writeObject(TaggedDataWriter writer, Token token){
    NumberFormat.serializer.writeValue(writer, token.getHandle());
    writer.writeLong(token.getTimestamp());
  }

  @Override
  public Token readObject(ControlAwareReader reader, int dataVersion){
    final NumberFormat handle = NumberFormat.serializer.readValue(reader);
    final long timestamp = reader.readLong();
    return new Token(handle, timestamp);
  }

  @Override
  public Token copy(Token token){
    // The copy shares the same NumberFormat instance and duplicates only the value; a null token
    // copies to null.
    if(token != null) return new Token(Token.handleOf(token), Token.timestampOf(token));
    return null;
  }

  @Override
  public int getVersion(){
    return 1;
  }
}
