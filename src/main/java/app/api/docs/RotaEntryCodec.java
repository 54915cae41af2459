package app.api.docs;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Wire form: an int count followed by that many entries, or -1 for a null map.
 */
public final class RotaEntryCodec extends AbstractSerializer<RotaList> {
  @Override
  public void writeObject(TaggedDataWriter out, RotaList object) {
    if (RotaList.getRotas(object) != null) {
      out.writeInt(RotaList.getRotas(object).size());
      for (int i = 0; i < RotaList.getRotas(object).size(); i++)
        ((AbstractSerializer)RotaEntry.serializer).writeValue(out, RotaList.getRotas(object).getAt(i)); 
    } else {
      out.writeInt(-1);
    } 
  }
  
  @Override
  public RotaList readObject(ControlAwareReader in, int version) {
    RotaList rl = new RotaList();
    int count = in.readInt();
    // A negative count means the writer had a null map, so the map is restored as null rather than
    // empty.
    if (count >= 0) {
      for (int i = 0; i < count; i++) {
        RotaEntry di = RotaEntry.serializer.readValue(in);
        // Entries go in by key, so a later duplicate key overwrites an earlier one.
        RotaList.getRotas(rl).put(di.getKey(), di);
      } 
    } else {
      RotaList.setRotas(rl, null);
    } 
    return rl;
  }
  
  @Override
  public int getVersion() {
    return 1;
  }
}
