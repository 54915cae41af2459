/*
 * Acts as one observer registered with every child of a CompositeStore and merges their
 * installation results into a single outcome for the composite. Each child's handleInstall or
 * onError raises the shared remaining counter. checkComplete fires once, when all children have
 * answered: with no errors it counts and installs every waiting composite observer, and otherwise
 * it empties the composite's list and reports a combined error to each. Purchase and status
 * callbacks pass straight through to the one wrapped observer.
 */
package app.shop.model;

import app.glyph.error.ThrowableUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * A wrapper observer that intercepts observer calls. This is used in composite observer
 * mode.
 *
 */
public class InstallCounter implements Store.StoreObserver{
  public final CompositeStore store;
  public final Object lock;
  /**
   * A one-element array shared with the composite that created it, so the count can change; it is
   * read and written only under lock.
   */
  public final int[] remaining;
  public final List errors;
  public final Store.StoreObserver observer;

  public InstallCounter(CompositeStore store,Object tLock,int[] tStatus,List tErrors,Store.StoreObserver tBackup){
    this.store = store;
    this.lock = tLock;
    this.remaining = tStatus;
    this.errors = tErrors;
    this.observer = tBackup;
  }

  @Override
  public void onStarted(){
    this.observer.onStarted();
  }

  @Override
  public void onPurchased(Purchase tPurchase){
    this.observer.onPurchased(tPurchase);
  }

  @Override
  public void onPurchases(Purchase... pPurchases){
    this.observer.onPurchases(pPurchases);
  }

  /**
   * A failing child still counts as answered, so one error does not stall completion.
   */
  @Override
  public void onError(Exception tError){
    synchronized(this.lock){
      this.remaining[0]++;
      this.errors.add(tError);
    }

    this.checkComplete();
  }

  public final void checkComplete(){
    final boolean completed;
    synchronized(this.lock){
      completed = (this.remaining[0] == CompositeStore.storesOf(this.store).length);
      if(completed){
        // Moves the count past the total so only one caller runs the completion below.
        this.remaining[0]++;
      }
    }

    if(completed){
      // Installation complete.
      if(this.errors.size() == 0){
        synchronized(CompositeStore.lockOf(this.store)){
          // Example: one observer that started the install plus two that joined while it was
          // waiting gives observerCount 0 + 3 = 3, and each of the three gets handleInstall.
          CompositeStore.setObserverCount(this.store, CompositeStore.observerCountOf(this.store) + CompositeStore.observersOf(this.store).size());
          for(int i = 0; i < CompositeStore.observersOf(this.store).size(); i++){
            CompositeStore.observersOf(this.store).getItem(i).handleInstall();
          }
        }
      }else{
        synchronized(CompositeStore.lockOf(this.store)){
          // Clean up all the observers.
          final List removalBuffer = new ArrayList(CompositeStore.observersOf(this.store).size());
          for(int i = 0; i < CompositeStore.observersOf(this.store).size(); i++){
            removalBuffer.add(CompositeStore.observersOf(this.store).getItem(i));
          }

          CompositeStore.observersOf(this.store).clear();
          CompositeStore.setActiveObserver(this.store, null);

          // Notify them that they failed.
          for(int i = 0; i < removalBuffer.size(); i++){
            ((Store.StoreObserver)(removalBuffer.get(i))).onError((Exception)ThrowableUtils.combine(errors));
          } 
        }
      }
    }
  }

  @Override
  public void handleInstall(){
    synchronized(this.lock){
      this.remaining[0]++;
    }

    this.checkComplete();
  }

  @Override
  public void onFailure(Exception tError){
    this.observer.onFailure(tError);
  }
}
