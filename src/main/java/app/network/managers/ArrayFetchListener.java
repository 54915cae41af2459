package app.network.managers;

import app.account.status.User;
import app.crypto.identity.Permissions;
import app.id.IdList;
import app.render.task.Callback;

/**
 * t is indexed like keys, which hold the deduplicated cache misses. Each requested position is
 * filled from its key's index in t; cache hits are already in results.
 */
public class ArrayFetchListener extends Callback<Permissions[]> {
  public final CachingSource owner;
  
  public final IdList.IdListBuilder keys;
  
  public final User[] requestedKeys;
  
  public final Permissions[] results;
  
  public final Callback callback;
  
  public ArrayFetchListener(CachingSource owner, IdList.IdListBuilder keys, User[] requestedKeys, Permissions[] results, Callback callback) {
    this.owner = owner;
    this.keys = keys;
    this.requestedKeys = requestedKeys;
    this.results = results;
    this.callback = callback;
  }
  
  @Override
  public void onSuccess(Permissions[] t) {
    int i;
    for (i = 0; i < this.keys.count(); i++)
      CachingSource.getCache(this.owner).put((User) this.keys.at(i), t[i]); 
    for (i = 0; i < this.requestedKeys.length; i++) {
      if (this.keys.containsElement(this.requestedKeys[i]))
        this.results[i] = t[(int)this.keys.indexOf(this.requestedKeys[i])]; 
    } 
    this.callback.onSuccess(this.results);
  }
  
  @Override
  public void onError(Exception ie) {
    this.callback.onError(ie);
  }
}
