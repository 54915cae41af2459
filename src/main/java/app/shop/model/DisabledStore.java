/*
 * A store that refuses everything: it has no exchange, reports itself unsupported, and fails both
 * purchases and initialization with the same disabled error. Because of this, the first observer
 * added starts initialize(Action), and the error it raises clears the list and hands that error to
 * every waiting observer.
 */
package app.shop.model;

import app.glyph.error.GeneralError;
import app.render.task.Action;

/**
 * A store that reports the purchasing system as disabled.
 */
public final class DisabledStore extends ExchangeStore.BaseExchangeStore{
  public static final DisabledStore INSTANCE = new DisabledStore();

  public DisabledStore(){
    super(null);
  }

  @Override
  public boolean isSupported(){
    return false;
  }

  @Override
  public void initialize(Inventory tInventory){
    
  }

  @Override
  public void initialize(Action tAction){
    tAction.onError(new GeneralError("Purchasing system disabled."));
  }

  @Override
  public void startPurchase(PaymentCallback tCallback, String tProductID, String tDevLoad){
    tCallback.onFailed(new GeneralError("Purchasing system disabled."));
  }
  
  @Override
  public void onNoObservers(){
    
  }

  @Override
  public void close(){
    
  }
}
