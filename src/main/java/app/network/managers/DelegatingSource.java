package app.network.managers;

import app.account.status.Account;
import app.account.status.User;
import app.crypto.identity.Identity;
import app.crypto.identity.Member;
import app.crypto.identity.Permissions;
import app.distribution.Market;
import app.id.IdList;
import app.id.Pair;
import app.render.task.Callback;

/**
 * Forwards identity queries to the CachingSource returned by getSource, which subclasses may
 * override; fetch always uses the stored delegate directly.
 */
public abstract class DelegatingSource implements Member {
  public final CachingSource delegate;
  
  public DelegatingSource(CachingSource source) {
    this.delegate = source;
  }
  
  @Override
  public final Market getSigner() {
    return getSource().getSigner();
  }
  
  @Override
  public final boolean hasSigner() {
    return getSource().hasSigner();
  }
  
  @Override
  public final Identity getIdentity() {
    return getSource().getIdentity();
  }
  
  @Override
  public final boolean hasIdentity() {
    return getSource().hasIdentity();
  }
  
  @Override
  public final User getUserId() {
    return getSource().getUserId();
  }
  
  public CachingSource getSource() {
    return this.delegate;
  }
  
  public void fetch(Callback<Pair<Account, Permissions>[]> callback, IdList.IdListBuilder<User> keys) {
    this.delegate.fetchBatch(callback, keys);
  }
}
