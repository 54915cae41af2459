package app.network.managers;

import app.account.status.User;
import app.crypto.identity.Permissions;
import app.id.IdList;
import app.render.task.Callback;

/**
 * The same merge as ArrayFetchListener, but the requested keys come as an IdListBuilder rather
 * than an array.
 */
public class KeyedFetchListener extends Callback<Permissions[]> {
  public final CachingSource owner;
  
  public final IdList.IdListBuilder keys;
  
  public final IdList.IdListBuilder requestedKeys;
  
  public final Permissions[] results;
  
  public final Callback callback;
  
  public KeyedFetchListener(CachingSource owner, IdList.IdListBuilder keys, IdList.IdListBuilder requestedKeys, Permissions[] results, Callback callback) {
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
    for (i = 0; i < this.requestedKeys.count(); i++) {
      if (this.keys.containsElement(this.requestedKeys.at(i)))
        this.results[i] = t[(int)this.keys.indexOf(this.requestedKeys.at(i))]; 
    } 
    this.callback.onSuccess(this.results);
  }
  
  @Override
  public void onError(Exception ie) {
    this.callback.onError(ie);
  }
}
