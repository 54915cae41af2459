/*
 * Writes a HostPortList as its size and then each entry through HostPort's serializer, with -1
 * standing for a null entry list; reading mirrors that order.
 */
package net.elrara;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

public final class HostPortListAdapter extends AbstractSerializer<HostPortList> {
  @Override
  public void writeObject(final TaggedDataWriter out, final HostPortList hpl){
    // Size (or -1 if null)
    if (HostPortList.getEntries(hpl) != null){
      out.writeInt(HostPortList.getEntries(hpl).size());
      
      // Entries
      for (int i = 0; i < HostPortList.getEntries(hpl).size(); i++){
        final HostPort hp = HostPortList.getEntries(hpl).get(i);
        HostPort.adapter.writeValue(out, hp);
      }
    } else {
      out.writeInt(-1);
    }
  }
  
  @Override
  public HostPortList readObject(final ControlAwareReader in, final int version){
    // Size
    final int size = in.readInt();
    
    // Entries
    List<HostPort> entries = null;
    // Any negative size, not only -1, is read back as a null list; otherwise exactly size entries
    // are read in the order they were written.
    if (size >= 0){
      entries = new ArrayList<HostPort>(size);
      for (int i = 0; i < size; i++){
        final HostPort hp = HostPort.adapter.readValue(in);
        entries.add(hp);
      }
    }
    return new HostPortList(entries);
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
