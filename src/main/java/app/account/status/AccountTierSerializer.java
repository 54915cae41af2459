/*
 * Stores an AccountTier as its one char code and maps the char back with AccountTier.fromCode, so
 * a char that matches no tier reads as null.
 */
package app.account.status;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class AccountTierSerializer
extends AbstractSerializer<AccountTier> {
  @Override
  public void writeObject(TaggedDataWriter writer, AccountTier value) {
    writer.writeChar(AccountTier.getCode(value));
  }

  @Override
  public AccountTier readObject(ControlAwareReader reader, int version) {
    return AccountTier.fromCode(reader.readChar());
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
