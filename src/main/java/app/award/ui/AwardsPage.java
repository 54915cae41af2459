/*
 * Builds a small row with a Manage label and an Awards button that opens AwardsScreen for a
 * GameContext. AwardsPage wraps content created through AwardsPageBase.TYPE, whose factory returns
 * AwardsPageContent, and then calls bind to store the context. The button's AwardsClickAction
 * reads the context back through getAwards on each click.
 */
package app.award.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.layout.ThreeSegmentViews;

public class AwardsPage extends ForwardingView {
   public static class AwardsPageContent extends AwardsPageBase {
      public GameContext awards;
      /**
       * Root widget returned by getDelegate; it holds the single Manage row.
       */
      public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(8);

      public AwardsPageContent(ThreeSegmentViews views) {
         this(Forms.DEFAULT_CONTEXT, views);
      }

      public AwardsPageContent(FormContext context, ThreeSegmentViews views) {
         super(context);
         // The button label is the normalized Awards text followed by three dots.
         Button awardsButton = new Button(this.getServices().createClipper(), PhoneNumberFacade.normalize("Awards[i18n]: Awards") + "...");
         awardsButton.setListener(new AwardsClickAction(this));
         this.list.appendChild(LayoutFactory.createHorizontalStack(".-.", new Widget[]{LayoutFactory.withSpacing(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(this.getServices().createAnimationPlayer(), PhoneNumberFacade.normalize("Manage[i18n]: Manage") + ": "))), 10), LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(awardsButton, 140)}));
      }

      public static GameContext getAwards(AwardsPageContent content) {
         return content.awards;
      }

      public Widget getDelegate() {
         return this.list;
      }

      @Override
      public void bind(GameContext awards) {
         // Only stores the reference; the button reads it on each click, so rebinding changes what
         // later clicks open.
         this.awards = awards;
      }
   }

   public abstract static class AwardsPageBase extends ForwardingWrapper {
      public static final OptionType TYPE = new AwardsPageType();

      public AwardsPageBase(FormContext context) {
         super(context);
      }

      public abstract void bind(GameContext awards);
   }

   public abstract static class AwardsPageFactory implements Typed {
      public final OptionType getType() {
         return AwardsPageBase.TYPE;
      }
   }

   /**
    * Shorthand for the constructor that creates content through the default form context.
    */
   public static AwardsPage of(GameContext awards) {
      return new AwardsPage(awards);
   }

   public AwardsPageBase getContent() {
      return (AwardsPageBase)super.getHost();
   }

   public AwardsPage(AwardsPageBase content, GameContext awards) {
      super(content);
      // Each page binds its content once, here in the constructor.
      this.getContent().bind(awards);
   }

   public AwardsPage(GameContext awards) {
      this((AwardsPageBase) Forms.DEFAULT_CONTEXT.create(AwardsPageBase.TYPE), awards);
   }
}
