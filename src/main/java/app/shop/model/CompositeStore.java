/*
 * Spreads one store interface over several child stores: initialize and close reach every child,
 * isSupported holds only when every child reports support, and purchases go to the first child
 * alone. Observers are kept in a local list guarded by lock. The first observer added creates one
 * shared InstallCounter and registers it with every child, and that counter marks the waiting list
 * as installed once every child has answered. observerCount counts only installed observers, so a
 * zero count with a non-empty list means an installation is still pending.
 */
package app.shop.model;

import app.cache.ListCache;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import java.util.ArrayList;

/**
 * Combines multiple stores into one.
 */
public final class CompositeStore implements Store{
  /**
   * Child stores in the order given, and index 0 receives every purchase. An empty array makes
   * isSupported return true and startPurchase fail at once.
   */
  public final Store[] stores;
  public final Object lock = new Object();

  public final ListCache<StoreObserver> observers = new ListCache<StoreObserver>(4);
  public StoreObserver activeObserver = null;
  public int observerCount = 0;

  public CompositeStore(Store...stores){
    this.stores = stores;
  }

  @Override
  public void initialize(Inventory tInventory){
    for(int i = 0; i < this.stores.length; i++){
      this.stores[i].initialize(tInventory);
    }
  }

  @Override
  public boolean isSupported(){
    for(int i = 0; i < this.stores.length; i++){
      if(!this.stores[i].isSupported()){
        return false;
      }
    }

    return true;
  }

  @Override
  public void addObserver(StoreObserver observer){
    final boolean init;

    synchronized(this.lock){
      if(observers.contains(observer)){
        throw new RuntimeWrapperException("Observer already installed.");
      }else{
        // The composite is already installed, so the new observer is counted and told at once,
        // with no child involved.
        if(observerCount > 0){
          observerCount++;
          observers.add(observer);
          observer.handleInstall();
          init = false;
        }else{
          // An installation is pending, so the observer only waits in the list; the pending
          // completion counts and notifies the whole list.
          if(observers.size() > 0){
            observers.add(observer);
            init = false;
          }else{
            observers.add(observer);
            init = true;
          }
        }
      }
    }

    // This runs after the list already holds the observer, so a child that reports completion
    // during its own addObserver finds that observer there.
    if(init){
      final Object installLock = new Object();
      // These are shared by reference with the counter: remaining[0] counts children that have
      // answered, whether they succeeded or failed, and errors collects their exceptions under
      // installLock.
      final int[] remaining = new int[1];
      final ArrayList errors = new ArrayList(4);

      this.activeObserver = new InstallCounter(this, installLock, remaining, errors, observer);
      for(int i = 0; i < this.stores.length; i++){
        this.stores[i].addObserver(this.activeObserver);
      }
    }
  }

  @Override
  public void removeObserver(StoreObserver observer){
    synchronized(this.lock){
      if(observers.contains(observer)){
        observers.remove(observer);
        // Only installed observers are counted, so one still waiting leaves the count alone.
        if(observerCount > 0){
          observerCount--;

          if(observerCount == 0){
            // Remove all the platform installations.
            for(int i = 0; i < this.stores.length; i++){
              this.stores[i].removeObserver(this.activeObserver);
            }
            this.activeObserver = null;
          }
        }
      }else{
        throw new RuntimeWrapperException("Observer was not installed (total " + observers.size() + " observers left).");
      }
    }
  }

  @Override
  public void startPurchase(PaymentCallback tCallback, String tProductID, String tDevLoad){
    if(this.stores == null || this.stores.length == 0){
      tCallback.onFailed(new RecoverableError("No cashier found."));
    }else{
      this.stores[0].startPurchase(tCallback, tProductID, tDevLoad);
    }
  }

  @Override
  public void close(){
    for(int i = 0; i < this.stores.length; i++){
      this.stores[i].close();
    }
  }

  public static Store[] storesOf(CompositeStore tCompositeStore){
    return tCompositeStore.stores;
  }

  public static Object lockOf(CompositeStore tCompositeStore){
    return tCompositeStore.lock;
  }

  public static int observerCountOf(CompositeStore tCompositeStore){
    return tCompositeStore.observerCount;
  }

  public static ListCache<StoreObserver> observersOf(CompositeStore tCompositeStore){
    return tCompositeStore.observers;
  }

  public static StoreObserver setActiveObserver(CompositeStore tCompositeStore, StoreObserver tActiveObserver){
    tCompositeStore.activeObserver = tActiveObserver;
    return tActiveObserver;
  }

  public static int setObserverCount(CompositeStore tCompositeStore, int tObserverCount){
    tCompositeStore.observerCount = tObserverCount;
    return tObserverCount;
  }
}
