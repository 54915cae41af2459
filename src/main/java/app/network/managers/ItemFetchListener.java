package app.network.managers;

import app.account.status.User;
import app.crypto.identity.Permissions;
import app.render.task.Callback;

import java.util.List;

/**
 * Completes a single backend fetch: it caches the value, then notifies every callback queued for
 * this key in CachingSource.load.
 */
public class ItemFetchListener extends Callback<Permissions> {
  public final CachingSource owner;
  
  public final User key;
  
  public ItemFetchListener(CachingSource owner, User key) {
    this.owner = owner;
    this.key = key;
  }
  
  @Override
  public void onSuccess(Permissions t) {
    CachingSource.getCache(this.owner).put(this.key, t);
    List<Callback<Permissions>> cp = null;
    synchronized (CachingSource.getLock(this.owner)) {
      // The queued list is read under the owner's lock but is not removed here, so it stays in
      // pendingRequests after delivery.
      cp = CachingSource.getPendingRequests(this.owner).lookup(this.key);
    } 
    if (cp != null) {
      for (int i = 0; i < cp.size(); i++)
        cp.get(i).onSuccess(t); 
    } 
  }
  
  @Override
  public void onError(Exception ie) {
    List<Callback<Permissions>> cp = null;
    synchronized (CachingSource.getLock(this.owner)) {
      cp = CachingSource.getPendingRequests(this.owner).lookup(this.key);
    } 
    if (cp != null) {
      for (int i = 0; i < cp.size(); i++)
        cp.get(i).onError(ie); 
    } 
  }
}
