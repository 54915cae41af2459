/*
 * Handles purchase requests and purchase-list requests from the billing service. When the
 * session's base manager has no identity, a request is parked as a listener on the login session.
 * With an identity, a purchase request loads the sale item through the session's SaleController
 * and passes the result to a PurchaseResultCallback, while a list request is submitted directly.
 * The static helpers let the retry and reload listeners, and the result callback, reach the same
 * paths and the game context.
 */
package app.checkout.payment;

import app.account.status.User;
import app.billing.purchase.PurchaseService;
import app.checkout.sale.SaleController;
import app.game.context.GameContext;
import app.network.managers.CachingSource;
import app.render.task.Callback;
import app.shop.model.Purchase;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class PurchaseController implements PurchaseService.Delegate {

   public PurchaseController( FormContext factory, GameContext service ) {
      this.factory = factory;
      this.service = service;
   }

   public PurchaseController( GameContext service ) {
      this( Contexts.DEFAULT, service );
   }

   @Override
   public void onPurchaseRequested( Callback<Purchase> callback, String productKey, String orderId ) {
      // Without an identity, the request is held in a RetryPurchaseAction on the login session,
      // which later either answers null or repeats the purchase.
      if( !((CachingSource)service.getSession().getBaseManager()).hasIdentity() ) {
         RetryPurchaseAction action = new RetryPurchaseAction( this, callback, productKey, orderId );
         service.getLoginSession().attach( action );
      }
      else {
         this.loadPurchase( callback, productKey, ((CachingSource)service.getSession().getBaseManager()).getUser(), orderId );
      }
   }

   @Override
   public void onPurchasesLoaded( Callback<Purchase[]> callback ) {
      if( !((CachingSource)service.getSession().getBaseManager()).hasIdentity() ) {
         ReloadPurchaseAction action = new ReloadPurchaseAction( this, callback );
         service.getLoginSession().attach( action );
      }
      else {
         this.fetchItems( callback, ((CachingSource)service.getSession().getBaseManager()).getUser() );
      }
   }
   
   public static GameContext getService( PurchaseController controller ) {
      return controller.service;
   }
   
   public static void startPurchase( PurchaseController controller, Callback callback, String productKey, User user, String orderId ) {
      controller.loadPurchase( callback, productKey, user, orderId );
   }
   
   public static void startRefresh( PurchaseController controller, Callback callback, User user ) {
      controller.fetchItems( callback, user );
   }


   /**
    * The product key fills PurchaseResultCallback's networkId slot and the order id fills its
    * productKey slot. loadItems itself is keyed by the product key.
    */
   public final void loadPurchase( Callback<Purchase> callback, String productKey, User user, String orderId ) {
      SaleController purchases = service.getSession().getPurchases();
      PurchaseResultCallback cb = new PurchaseResultCallback( this, productKey, user, orderId, callback );
      purchases.loadItems( cb, productKey );
   }
   
   public final void fetchItems( Callback<Purchase[]> callback, User user ) {
      service.getSession().getPurchases().submitRequest( callback, user );
   }

   public FormContext factory;
   public GameContext service;
}
