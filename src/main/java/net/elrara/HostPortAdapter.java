/*
 * Serializes a HostPort as its host string followed by its port int, and reads them back in that
 * order to rebuild it; the version argument is not consulted.
 */
package net.elrara;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HostPortAdapter extends AbstractSerializer<HostPort> {
  @Override
  public void writeObject(final TaggedDataWriter out, final HostPort hp){
    out.writeString(HostPort.getHostOf(hp));
    out.writeInt(HostPort.getPortOf(hp));
  }
  
  @Override
  public HostPort readObject(final ControlAwareReader in, final int version){
    // Re-create the entry
    final String address = in.readString();
    final int port = in.readInt();
    return new HostPort(address, port);
  }
  
  @Override
  public int getVersion(){
    return 1;
  }
}
