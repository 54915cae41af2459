package app.api.docs;

import app.crypto.identity.Keyring.SecretKey;
import app.loader2.AbstractSerializer;
import app.cache.StringMap;
import app.message.parse.LineSplitter;
import net.elrara.HostPort;
import net.elrara.HostPortList;
import app.clock.sync.DateFormatter;

/**
 * A map from service type to entry, guarded by lock. The default capacity is 32.
 */
public final class RotaList {
  public static final AbstractSerializer<RotaList> serializer = new RotaEntryCodec();
  
  public final Object lock = new Object();
  
  public StringMap<ServiceType, RotaEntry> rotas;
  
  public RotaList() {
    this(32);
  }
  
  public static StringMap<ServiceType, RotaEntry> getRotas(RotaList list) {
    return list.rotas;
  }
  
  public boolean contains(ServiceType key) {
    synchronized (this.lock) {
      return this.rotas.containsKey(key);
    } 
  }
  
  public RotaList(int cNt) {
    this.rotas = new StringMap<>(cNt);
  }
  
  public static StringMap<ServiceType, RotaEntry> setRotas(RotaList list, StringMap<ServiceType, RotaEntry> rotas) {
    list.rotas = rotas;
    return rotas;
  }
  
  public RotaEntry get(ServiceType key) {
    synchronized (this.lock) {
      return this.rotas.get(key);
    } 
  }
  
  public int size() {
    synchronized (this.lock) {
      return this.rotas.size();
    } 
  }
  
  public RotaEntry getAt(int index) {
    synchronized (this.lock) {
      return this.rotas.getAt(index);
    } 
  }
  
  public void addAll(RotaList dl) {
    for (int i = 0; i < dl.size(); i++)
      addOrMerge(dl.getAt(i)); 
  }
  
  /**
   * An existing entry is updated only when the incoming rule is newer; otherwise it is kept.
   * Calling contains and get while holding lock relies on Java monitors being re-entrant.
   */
  public void addOrMerge(RotaEntry d) {
    synchronized (this.lock) {
      if (contains(d.getKey())) {
        RotaEntry di = get(d.getKey());
        if (d.getRule().isNewerThan(di.getRule()))
          di.update(d); 
      } else {
        this.rotas.put(d.getKey(), d);
      } 
    } 
  }
  
  /**
   * Produces one line per entry in the form "name = date, host+host, salt, note", which parse
   * reads back. The map is read without taking lock.
   */
  public String format() {
    StringBuilder sb = new StringBuilder(2048);
    for (int i = 0; i < this.rotas.size(); i++) {
      RotaEntry d = this.rotas.getAt(i);
      if (i >= 1)
        sb.append('\n'); 
      sb.append(d.getKey().getName());
      sb.append(" = ");
      sb.append(d.getRule().format("{YYYY}-{MM}-{DD} {hh}:{mm}"));
      sb.append(", ");
      for (int j = 0; j < d.getTags().size(); j++) {
        if (j >= 1)
          sb.append("+"); 
        sb.append(d.getTags().get(j).getAuthority());
      } 
      sb.append(", ");
      sb.append(d.getSalt().encode());
      sb.append(", ");
      sb.append(d.getNote());
    } 
    return sb.toString();
  }
  
  /**
   * Lines without '=' or with an unknown service name are skipped. Missing salt or note columns
   * fall back to the defaults. A line with a date but no host column will fail on parts[1].
   */
  public static RotaList parse(String msg) {
    LineSplitter spl = LineSplitter.of(msg);
    RotaList dl = new RotaList();
    String line;
    while ((line = spl.next()) != null) {
      int ix = line.indexOf('=');
      if (ix >= 0) {
        ServiceType sT = ServiceType.fromName(line.substring(0, ix).trim());
        if (sT != null) {
          String[] parts = line.substring(ix + 1).split(",");
          DateFormatter ds = DateFormatter.parse("{YYYY}-{MM}-{DD} {hh}:{mm}", parts[0]
              .trim());
          HostPortList hl = new HostPortList();
          String[] urls = parts[1].split("\\+");
          for (int i = 0; i < urls.length; i++)
            hl.add(HostPort.parse(urls[i].trim())); 
          SecretKey salt = (parts.length > 2) ? 
            SecretKey.parse(parts[2].trim()) : 
            SecretKey.defaultKey;
          String note = (parts.length > 3) ? parts[3].trim() : sT.getName();
          // Merging means that for duplicate names within one message, the entry with the newest
          // rule wins.
          dl.addOrMerge(new RotaEntry(sT, ds, hl, salt, note));
        } 
      } 
    } 
    return dl;
  }
}
