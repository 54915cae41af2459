package app.shop.model;

import app.cache.ListCache;
import app.glyph.error.RuntimeWrapperException;
import app.render.task.Action;

/**
 * Represents the entry point to platform-specific initializations.
 */
public interface Store{
  /**
   * Installation runs once per batch: the first observer triggers initialize and later ones wait
   * until the InstallNotifier finishes.
   */
  public abstract static class AbstractStore implements Store{
    public final Object lock = new Object();

    public final ListCache<StoreObserver> observers = new ListCache<StoreObserver>(4);
    public int observerCount = 0;

    public final void closeObservers(){
      synchronized(lock){
        for(int i = 0; i < observers.size(); i++){
          observers.getItem(i).onStarted();
        }
      }
    }

    @Override
    public final void addObserver(StoreObserver observer){
      final boolean init;
      synchronized(lock){
        if(observers.contains(observer)){
          throw new RuntimeWrapperException("Observer already installed.");
        }else{                         
          // A positive count means installation already succeeded, so the new observer is
          // installed at once.
          if(observerCount > 0){
            observerCount++;
            observers.add(observer);
            observer.handleInstall();
            init = false;
          }else{
            // Installation is still running; this observer is picked up when the InstallNotifier
            // completes.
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

      // initialize is called outside the lock so that a synchronous callback can take the lock
      // without contention on this thread's ordering.
      if(init){
        this.initialize(new InstallNotifier(this));
      }
    }

    @Override
    public final void removeObserver(StoreObserver observer){
      synchronized(lock){
        if(observers.contains(observer)){
          observers.remove(observer);
          // The count only covers installed observers, so it is lowered only once installation
          // has succeeded.
          if(observerCount > 0){
            observerCount--;
          
            if(observerCount == 0){
              onNoObservers();
            }
          }
        }else{
          throw new RuntimeWrapperException("Observer was not installed (total " + observers.size() + " observers left).");
        }
      }
    }

    public static Object lockOf(AbstractStore aStore){
      return aStore.lock;
    }

    public static ListCache<StoreObserver> observersOf(AbstractStore aStore){
      return aStore.observers;
    }

    public static int observerCountOf(AbstractStore aStore){
      return aStore.observerCount;
    }

    public final void notifyPurchased(Purchase purchase){
      synchronized(lock){
        for(int i = 0; i < observers.size(); i++){
          observers.getItem(i).onPurchased(purchase);
        }
      }
    }

    public final void notifyPurchases(Purchase...purchases){
      synchronized(lock){
        for(int i = 0; i < observers.size(); i++){
          observers.getItem(i).onPurchases(purchases);
        }
      }
    }

    public final void notifyError(Exception error){
      synchronized(lock){
        for(int i = 0; i < observers.size(); i++){
          observers.getItem(i).onFailure(error);
        }
      }
    }

    public static int setObserverCount(AbstractStore aStore, int observerCount){
      aStore.observerCount = observerCount;
      return observerCount;
    }
    
    /**
     * Starts the purchasing system; the action is told when it is ready or has failed.
     */
    public abstract void initialize(Action tAction);

    /**
     * Signals that all observers have been removed.
     */
    public abstract void onNoObservers();
  }
  
  public static interface StoreObserver{
    public void onStarted();

    /**
     * Called when purchases are made during this observer's lifecycle.
     */
    public void onPurchased(Purchase purchase);

    /**
     * Same as onPurchased, but offloading updates in bulk.
     */
    public void onPurchases(Purchase... purchases);

    /**
     * Called when there is an error.
     */
    public void onError(Exception error);
    
    public void onFailure(Exception tError);
    
    public void handleInstall();
  }
  
  public static interface PaymentCallback{
    public void onPurchased(Purchase purchase);
    
    public void onFailed(Exception tError);
    
    public void onCancelled();
    
    public void onFinished();
  }
  
  /**
   * Returns true if this platform can use; false, otherwise.
   */
  public boolean isSupported();

  /**
   * Adds an observer to receive purchase updates. If the store has already
   * been installed when called, the observer proceeds directly to the observing
   * stage.
   */
  public void addObserver(StoreObserver observer);

  public void removeObserver(StoreObserver observer);

  public void initialize(Inventory tInventory);

  public void startPurchase(PaymentCallback tCallback, String tProductID, String tDevLoad);
  
  public void close();
}
