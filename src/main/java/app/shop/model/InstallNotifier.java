/*
 * Turns the result of an AbstractStore's initialize into observer notifications, all under the
 * store's lock. On success it counts every waiting observer as installed and calls handleInstall
 * on each; on failure it empties the list and passes the error to each.
 */
package app.shop.model;

import app.render.task.Action;
import app.shop.model.Store.AbstractStore;
import java.util.ArrayList;
import java.util.List;

public class InstallNotifier extends Action{

  public final Store.AbstractStore store;

  public InstallNotifier(Store.AbstractStore tStore){
    store = tStore;
  }

  @Override
  public void onDone(){
    synchronized(AbstractStore.lockOf(store)){
      AbstractStore.setObserverCount(store, AbstractStore.observerCountOf(store) + AbstractStore.observersOf(store).size());
      for(int i = 0; i < AbstractStore.observersOf(store).size(); i++){
        AbstractStore.observersOf(store).getItem(i).handleInstall();
      }
    }
  }

  @Override
  public void onError(Exception tError){
    synchronized(AbstractStore.lockOf(store)){
      // Clean up all the observers.
      final List<Store.StoreObserver> removalBuffer = new ArrayList<Store.StoreObserver>(AbstractStore.observersOf(store).size());
      for(int i = 0; i < AbstractStore.observersOf(store).size(); i++){
        removalBuffer.add(AbstractStore.observersOf(store).getItem(i));
      }
      // observerCount stays zero here, so the next addObserver finds an empty list and starts
      // initialize again.
      AbstractStore.observersOf(store).clear();

      // Notify them that they failed.
      for(int i = 0; i < removalBuffer.size(); i++){
        removalBuffer.get(i).onError(tError);
      }
    }
  }

}
