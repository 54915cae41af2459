package app.network.managers;

import app.crypto.identity.Permissions;
import app.id.IdList;
import app.loader2.Loader2;
import app.id.Pair;
import app.render.task.Action;
import app.render.task.Callback;

/**
 * Pairs each requested key, in the source order, with the membership found for it and the
 * permissions at the same index. This relies on the permissions array being aligned with source.
 */
public class MultiFetchCompletion extends Action {
  public final CachingSource owner;
  
  public final IdList.IdListBuilder source;
  
  public final Loader2.ResultHolder firstResult;
  
  public final Loader2.ResultHolder secondResult;
  
  public final Callback callback;
  
  public MultiFetchCompletion(CachingSource owner, IdList.IdListBuilder source, Loader2.ResultHolder firstResult, Loader2.ResultHolder secondResult, Callback callback) {
    this.owner = owner;
    this.source = source;
    this.firstResult = firstResult;
    this.secondResult = secondResult;
    this.callback = callback;
  }
  
  @Override
  public void onDone() {
    Pair[] results = new Pair[(int)this.source.count()];
    for (int i = 0; i < this.source.count(); i++)
      results[i] = new Pair(((IdList)this.firstResult.value).find(this.source.at(i)), ((Permissions[])this.secondResult.value)[i]); 
    this.callback.onSuccess(results);
  }
  
  @Override
  public void onError(Exception ie) {
    this.callback.onError(ie);
  }
}
