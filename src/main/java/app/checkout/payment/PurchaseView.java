/*
 * A forwarding view that shows a purchase summary by passing its PurchaseData to the host
 * presenter. setPurchase stores the data and calls bindPurchase on the host, which must be a
 * PurchaseViewBase because getPresenter casts to it. PurchaseViewType supplies a ViewTypeBase
 * factory whose create returns a SummaryView: a vertical group of rows for title and price, a
 * horizontal slider, a two-slot container, and a total row.
 */
package app.checkout.payment;

import app.advice.label.LabelView;
import app.billing.purchase.PurchaseData;
import font.bitmap.Justification;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingView;
import app.font.load.ViewFactory;

public class PurchaseView extends ForwardingView {

   public PurchaseData purchase;

   public PurchaseView( PurchaseViewBase host ) {
      this( host, null );
   }

   /**
    * Binding runs on every call, including with null, which clears all SummaryView labels.
    */
   public void setPurchase( PurchaseData purchase ) {
      this.purchase = purchase;
      getPresenter().bindPurchase( purchase );
   }

   public PurchaseViewBase getPresenter() {
      return (PurchaseViewBase)getHost();
   }

   /**
    * The constructor binds at once, so the host must accept bindPurchase, with null included,
    * during construction.
    */
   public PurchaseView( PurchaseViewBase host, PurchaseData purchase ) {
      super( host );
      this.setPurchase( purchase );
   }

   /**
    * Factories report PurchaseViewBase.TYPE, which ties them to the option type the base views
    * share.
    */
   public abstract static class ViewTypeBase implements Contexts.Typed {
      public final OptionType getType() {
         return PurchaseViewBase.TYPE;
      }
   }

   public abstract static class PurchaseViewBase extends ForwardingWrapper {

      /**
       * One shared PurchaseViewType instance identifies purchase views.
       */
      public static final OptionType TYPE = new PurchaseViewType();

      public PurchaseViewBase( FormContext vm ) {
         super( vm );
      }

      public abstract void bindPurchase( PurchaseData purchase );
   }

   public static class SummaryView extends PurchaseViewBase {

      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup( 4 );

      public LabelText titleView;
      public LabelText totalLabelView;
      public LabelText priceView;
      public LabelText detailView;

      public SummaryView() {
         this( Contexts.DEFAULT );
      }

      public SummaryView( FormContext vm ) {
         // By default, title and price share one color, and total and detail share another.
         this( vm, -8355712, -8355712, -3092272, -3092272 );
      }

      /**
       * Each label gets zero insets and the default text size. Title and total are centred
       * horizontally, while price and detail use the opposite-natural horizontal justification.
       */
      public SummaryView( FormContext vm, int titleColor, int priceColor, int totalColor, int detailColor ) {
         super( vm );

         final LabelView childView1 = new LabelView( new LabelView.LabelAppearance( Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), titleColor, Justification.CENTRED, Justification.CENTRED ) );
         this.titleView = new LabelText( childView1 );

         LabelView childView3 = new LabelView( new LabelView.LabelAppearance( Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), totalColor, Justification.CENTRED, Justification.CENTRED ) );
         this.totalLabelView = new LabelText( childView3 );

         LabelView childView5 = new LabelView( new LabelView.LabelAppearance( Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), priceColor, Justification.NATURAL_OPPOSITE, Justification.CENTRED ) );
         this.priceView = new LabelText( childView5 );

         LabelView childView7 = new LabelView( new LabelView.LabelAppearance( Insets.zero(), ViewFactory.getInstance().getDefaultTextSize(), detailColor, Justification.NATURAL_OPPOSITE, Justification.CENTRED ) );
         this.detailView = new LabelText( childView7 );

         // Row 0 puts the title at the left, an empty grid between, and the price at the right
         // with a uniform margin of 5.
         final Widget row0 = LayoutFactory.createHorizontalStack( ".-.", new Widget[] {
                  LayoutFactory.leftMiddle( this.titleView ),
                  LayoutFactory.createEmptyGrid(),
                  LayoutFactory.rightMiddle( LayoutFactory.uniformMargin( this.priceView, 5 ) ) } );
         this.layout.appendChild( row0 );

         final Widget row1 = new Slider( this.getServices().createLinearPainter(), Orientation.HORIZONTAL );
         this.layout.appendChild( row1 );

         // Row 2 is a container created with 2, and no children are added to it here.
         Widget row2 = LayoutFactory.createContainerOf( 2 );
         this.layout.appendChild( row2 );

         // Row 3 pairs the total label at the left with the detail text in a bordered box at the
         // right.
         Widget row3 = LayoutFactory.createHorizontalStack( ".-.", new Widget[] {
                  LayoutFactory.leftMiddle( this.totalLabelView ),
                  LayoutFactory.createEmptyGrid(),
                  LayoutFactory.rightMiddle( LayoutFactory.createBorderedBox( -805306368, this.detailView ) ) } );

         this.layout.appendChild( row3 );

      }

      @Override
      public void bindPurchase( PurchaseData purchase ) {
         // Price and detail show the same describe() text of the purchase data, and the title is
         // the translated purchase token. Each text passes through normalize.
         if( purchase != null ) {
            this.titleView.setText( PhoneNumberHelper.normalize( PhoneNumberFacade.translate( purchase.purchaseToken() ) ) );
            this.priceView.setText( PhoneNumberHelper.normalize( purchase.purchaseData().describe() ) );

            this.totalLabelView.setText( PhoneNumberFacade.translate( "Total[i18n]: Total" ) + ": " );
            this.detailView.setText( PhoneNumberHelper.normalize( purchase.purchaseData().describe() ) );
         }
         else {
            // A null purchase clears all four labels.
            this.titleView.setText( (CharSequence)null );
            this.priceView.setText( (CharSequence)null );

            this.totalLabelView.setText( (CharSequence)null );
            this.detailView.setText( (CharSequence)null );
         }
      }

      /**
       * Exposes the vertical group that the constructor built.
       */
      public Widget getDelegate() {
         return this.layout;
      }
   }

}
