/*
 * Ordered list of HostPort entries, built from HostPorts or from address strings, printed one
 * host:port per line and compared element by element. The list passed to the list constructor is
 * stored as the same reference, and HostPortListAdapter reaches it through getEntries.
 */
package net.elrara;

import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

/** List of hosts and ports. */
public final class HostPortList {
  /** Serializer. */
  public static final AbstractSerializer<HostPortList> adapter = new HostPortListAdapter();
  
  public final List<HostPort> entries;
  
  public static List<HostPort> getEntries(final HostPortList hpl){
    return hpl.entries;
  }
  
  public HostPortList(final List<HostPort> entries){
    this.entries = entries;
  }
  
  public int size(){
    return entries.size();
  }
  
  public HostPort get(final int index){
    return entries.get(index);
  }
  
  public HostPortList(){
    this(4);
  }
  
  public void add(final HostPort hp){
    entries.add(hp);
  }
  
  public HostPortList(final int expectedSize){
    entries = new ArrayList<HostPort>(expectedSize);
  }
  
  public HostPortList(final String... addresses){
    this((addresses != null ? addresses.length : 4));
    if (addresses != null) {
      for (int i = 0; i < addresses.length; i++) {
        final HostPort hp = HostPort.parse(addresses[i]);
        this.entries.add(hp);
      }
    }
  }
  
  public HostPortList(final HostPort... entries){
    this((entries != null ? entries.length : 4));
    if (entries != null) {
      for (int i = 0; i < entries.length; i++) {
        this.entries.add(entries[i]);
      }
    }
  }
  
  public String toLines(){
    String s = "";
    // Newlines go only between entries, so an empty list gives "" and two entries give "a:1\nb:2".
    for (int i = 0; i < entries.size(); i++){
      if (s.length() > 0){
        s += "\n";
      }
      s += entries.get(i).getHostAndPort();
    }
    return s;
  }
  
  @Override
  public boolean equals(final Object o){
    if ((o != null) && (o instanceof HostPortList)){
      final HostPortList hpl = (HostPortList)o;
      if (entries.size() == hpl.entries.size()){
        // Compare
        for (int i = 0; i < entries.size(); i++){
          final HostPort hp1 = entries.get(i);
          final HostPort hp2 = hpl.entries.get(i);
          // Order matters: the same entries in a different order are not equal.
          if (hp1.equals(hp2) == false){
            return false;
          }
        }
        
        return true;
      }
    }
    return false;
  }
  
  @Override
  public int hashCode(){
    int hash = 0;
    for (int i = 0; i < entries.size(); i++){
      // A plain sum ignores order, which stays consistent with equals because equal lists hold
      // equal entries; overflow just wraps.
      hash += entries.get(i).hashCode();
    }
    return hash;
  }
  
  /** Human-readable string representation. */
  @Override
  public String toString(){
    return toLines();
  }
}
