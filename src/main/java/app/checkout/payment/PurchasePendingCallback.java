/*
 * Reacts to the payment submission by showing a purchase-pending dialog and polling for the
 * finished purchase. On success, the result supplies a flow URL, a market and a SKU. The progress
 * dialog is dismissed, a dialog with instructions, a link, a cancel button and an elapsed-time
 * countdown is attached, the URL is opened, and a PurchaseRequest is scheduled with a
 * PurchaseFailureCallback. CancelPurchaseAction changes the cancel button's state, and
 * PurchaseRequest.isCancelled reads that state to stop polling. On error, the host's controls are
 * reset and the error is shown.
 */
package app.checkout.payment;

import app.distribution.Market;
import app.id.Pair;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.render.task.Callback;
import app.render.task.RepeatingCallback;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.BaseWidget;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.control.ButtonControl;
import app.ui.control.CheckBox;
import app.ui.dialog2.CountdownPanel;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkButton;
import app.ui.menu2.TextInput;
import app.ui.menu2.Slider;
import app.ui.state.ButtonState;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class PurchasePendingCallback extends Callback.Adapter<Pair<String,Pair<Market,String>>> {

   public PurchasePendingCallback( SubmitPaymentTask owner ) {
      this.owner = owner;
   }
   
   @Override
   public void onSuccess( Pair<String,Pair<Market,String>> result ) {
      // The pair holds the URL first, then a nested pair of market and SKU. Both parts of the
      // nested pair go to PurchaseRequest for every poll.
      String flowUrl = result.getFirst();
      Market account = result.getSecond()
            .getFirst();
      String sku = result.getSecond()
            .getSecond();

      // In both outcomes, the submission's progress dialog is dismissed before anything else.
      owner.progressDialog
            .dismiss();

      final CheckBox dialog = new CheckBox( ((ServiceContext)this.owner.action.host).getServices().createStateMachine() );
      dialog.setLabel( PhoneNumberFacade.translate( "PurchasePending[i18n]: Purchase Pending" ) );
      dialog.setEnabled( true );

      final Button cancel = new Button( ((ServiceContext)this.owner.action.host).getServices().createClipper(), PhoneNumberFacade.translate( "Cancel[i18n]: Cancel" ) );
      // The same button object is given to its own listener and to PurchaseRequest, so its state
      // is the single cancel signal.
      cancel.setListener( new CancelPurchaseAction( this, cancel, dialog ) );

      final LinkButton manual = new LinkButton( ((ServiceContext)this.owner.action.host).getServices().createSliderView(), PhoneNumberFacade.translate( "Manual[i18n]: Manual" ) + "...",
               flowUrl );

      Widget main = new Slider( ((ServiceContext)this.owner.action.host).getServices().createLinearPainter(), Orientation.VERTICAL );
      // The content column stacks the instruction text, a spacer, and a row holding the flow label
      // and the link to the flow URL.
      final Widget content = LayoutFactory.createVerticalStack( ".-.", new Widget[] {
            LayoutFactory.withFocus( LayoutFactory.withSmallBorder( new LabelText( ((ServiceContext)this.owner.action.host).getServices().createAnimationPlayer(),
                     PhoneNumberFacade.translate( "PurchasePendingFollowLinkETC[i18n]: Your purchase process is pending. Please complete the payment information in the browser window that opened..." ) ) ) ),
            LayoutFactory.createEmptyGrid(),
            LayoutFactory.createHorizontalStack( ".-", new Widget[] {
                  LayoutFactory.leftMiddle( LayoutFactory.withSmallBorder( new LabelText( ((ServiceContext)this.owner.action.host).getServices().createAnimationPlayer(),
                           PhoneNumberFacade.translate( "PurchaseFlow[i18n]: Purchase Flow" )
                                    + ": " ) ) ),
                  manual } ) } );

      // ElapsedTimer records its start time here, so the countdown counts from the moment the
      // dialog is built.
      final CountdownPanel timer = new CountdownPanel( (CountdownPanel.CountdownBase)((ServiceContext)this.owner.action.host).obtain( CountdownPanel.CountdownBase.TYPE ), new ElapsedTimer( this ), false, false );
      final Widget side = LayoutFactory.createVerticalStack( ".-.", new Widget[] {
            LayoutFactory.withFixedSize( cancel, 140, 80 ),
            LayoutFactory.createEmptyGrid(),
            LayoutFactory.withCountdown( timer ) } );

      // The final row places the content, the vertical slider and the side column with cancel and
      // timer; the whole row is then fixed to 360 by 240.
      main = LayoutFactory.createHorizontalStack( "-..", new Widget[] {
            LayoutFactory.leftMiddle( content ),
            main,
            side } );

      main = LayoutFactory.withFixedSize( main, 360, 240 );

      dialog.setContent( main );

      final ContainerView panel = LayoutFactory.getCachedPanel();
      panel.attach( dialog );

      // The flow URL is opened in the browser before polling starts.
      AppContext.get().openUrl( flowUrl );

      // poll every 5 seconds until the purchase completes or is cancelled
      PurchaseRequest request = new PurchaseRequest( this, account, sku, cancel );
      PurchaseFailureCallback callback = new PurchaseFailureCallback( this, dialog );

      // Polls every 5000 ms while the cancel button is still CLEAN.
      RepeatingCallback.schedule( request, callback, 5000L );
   }

   @Override
   public void onError( Exception error ) {
      owner.progressDialog
            .dismiss();

      ((ButtonControl)owner.action.host.getDialogFrame()).setState( ButtonState.CLEAN );
      ((BaseWidget)owner.action.host.getPurchaseButton()).notifyParentLayout();
      ((BaseWidget)owner.action.host.getPurchaseButton()).setState( ButtonState.BUSY );

      Dialogs.showError( error );
   }

   public final SubmitPaymentTask owner;
}
