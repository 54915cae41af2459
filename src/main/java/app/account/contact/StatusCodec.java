/*
 * Stores a ContactStatus as its single symbol character and maps it back through fromSymbol.
 */
package app.account.contact;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusCodec extends AbstractSerializer<ContactStatus> {

  @Override
  public void writeObject(TaggedDataWriter w, ContactStatus s) {
    w.writeChar(ContactStatus.symbolOf(s));
  }

  @Override
  public ContactStatus readObject(ControlAwareReader r, int v) {
    // A character that matches no symbol reads back as null instead of failing.
    return ContactStatus.fromSymbol(r.readChar());
  }

  public int getVersion() {
    return 1;
  }
}
