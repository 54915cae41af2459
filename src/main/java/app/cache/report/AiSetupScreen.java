/*
 * Builds and reads the AI options form: an AI on/off toggle, a difficulty dropdown and a handicap
 * toggle. The outer view wraps a BaseScreen. The short constructor obtains that screen from the
 * form context for BaseScreen.TYPE. The long constructor hands the screen to the parent and then
 * calls init with the starting values. The getters forward to the wrapped screen, which reads the
 * widgets' current state, so they return what the user has changed rather than the starting
 * values.
 */
package app.cache.report;

import app.game.players.AiLevel;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.PushButton;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.layout.wrap.WeightedLinearLayout;

public class AiSetupScreen extends ForwardingView
{
   public AiSetupScreen(boolean aiEnabled, AiLevel aitype, boolean handicapsEnabled)
   {
      // The object the form context creates for TYPE is cast to BaseScreen; any other class
      // registered for that type would throw ClassCastException here.
      this((BaseScreen) WrapperHost.FormContext.create(BaseScreen.TYPE), aiEnabled, aitype, handicapsEnabled);
   }

   public BaseScreen getScreen()
   {
      return (BaseScreen) super.getHost();
   }

   public AiLevel getAiType()
   {
      return getScreen().getAiType();
   }

   public boolean isAiEnabled()
   {
      return getScreen().isAiEnabled();
   }

   public boolean isHandicapsEnabled()
   {
      return getScreen().isHandicapsEnabled();
   }

   public AiSetupScreen(BaseScreen widget, boolean aiEnabled, AiLevel aitype, boolean handicapsEnabled)
   {
      super(widget);
      // init runs after super has wrapped the screen; the widgets the getters read exist only once
      // init has built them.
      widget.init(aiEnabled, aitype, handicapsEnabled);
   }



   public static class Content extends AiSetupScreen.BaseScreen
   {
      public ToggleButton2 aiToggle;
      public Dropdown difficultySpinner;
      public ToggleButton2 handicapToggle;
      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(8);

      public Content(FormContext context)
      {
         super(context);
      }

      public void init(boolean aiEnabled, AiLevel aitype, boolean handicapsEnabled)
      {
         // Clearing first lets init run again without stacking duplicate rows; the widget fields
         // are then replaced with fresh instances.
         layout.removeAllChildren();
         aiToggle = new ToggleButton2(services().createSliderView());
         aiToggle.setChecked(aiEnabled);
         // Row of label, spacer, help button, a two-unit container and the toggle at a fixed width
         // of 255.
         layout.appendChild(
               LayoutFactory
                     .createHorizontalStack(".-...",
                           new Widget[] {
               LayoutFactory.leftMiddle(new LabelText(services().createAnimationPlayer(),
                     PhoneNumberFacade.normalize("AI[i18n]: AI"))),
               LayoutFactory.createEmptyGrid(),
               new PushButton(services().createDragController(),
                     PhoneNumberFacade.normalize("AIEnabledOptionETC[i18n]: If enabled, all unused nations (where no human is playing) will be played by the AI. If disabled, all unused nations will be removed.")),
               LayoutFactory.createContainerOf(2),
               LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(aiToggle), 255) }));
         // Items are added in AiLevel.getValues() order, so list index i stands for
         // getValues()[i]; getAiType depends on this mapping.
         difficultySpinner = new Dropdown(services().createMenuBinder(), AiLevel.getValues().length);
         for (int i = 0; i < AiLevel.getValues().length; i++)
            difficultySpinner.addItem(AiLevel.getValues()[i].toString());
         // Selecting by ordinal matches list index only while getValues() is in ordinal order,
         // e.g. a level with ordinal 2 selects the third item.
         difficultySpinner.selectItem(aitype.ordinal());
         layout.appendChild(LayoutFactory.createHorizontalStack("-.",
               new Widget[] {
         LayoutFactory
               .leftMiddle(new LabelText(services().createAnimationPlayer(),
                     PhoneNumberFacade.normalize("AIDifficulty[i18n]: AI Difficulty"))),
         LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(difficultySpinner), 255) }));
         handicapToggle = new ToggleButton2(services().createSliderView());
         handicapToggle.setChecked(handicapsEnabled);

         layout.appendChild(
               LayoutFactory
                     .createHorizontalStack(".-...",
                           new Widget[] {
               LayoutFactory
                     .leftMiddle(new LabelText(services().createAnimationPlayer(),
                           PhoneNumberFacade.normalize("Handicaps[i18n]: Handicaps"))),
               LayoutFactory.createEmptyGrid(),
               new PushButton(services().createDragController(),
                     PhoneNumberFacade.normalize("HandicapSystemETC[i18n]: If handicaps are enabled, players that are weaker during a game, receive a boost compared to stronger players.")),
               LayoutFactory.createContainerOf(2),
               LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(handicapToggle), 255) }));
      }

      public Widget getDelegate()
      {
         return layout;
      }

      public AiLevel getAiType()
      {
         // Reverses the mapping built in init, e.g. selected index 0 returns getValues()[0].
         return AiLevel.getValues()[difficultySpinner.getSelectedIndex()];
      }

      public boolean isAiEnabled()
      {
         return aiToggle.isChecked();
      }

      public boolean isHandicapsEnabled()
      {
         return handicapToggle.isChecked();
      }
   }

   public static abstract class BaseScreen extends ForwardingView.Base
   {
      /**
       * One shared option type identifies this form, both for the constructor's context lookup and
       * for every ContentType subclass.
       */
      public static final WrapperHost.Options.OptionType TYPE = new ReportSessionType();

      public BaseScreen(WrapperHost.FormContext context)
      {
         super(context);
      }

      /**
       * Called once from the outer constructor with the starting values; implementations build the
       * widgets the getters read.
       */
      public abstract void init(boolean aiEnabled, AiLevel aitype, boolean handicapsEnabled);

      public abstract AiLevel getAiType();

      public abstract boolean isAiEnabled();

      public abstract boolean isHandicapsEnabled();
   }

   public static abstract class ContentType implements WrapperHost.ContentProvider
   {
      /**
       * final, so every factory subclass reports the same BaseScreen.TYPE.
       */
      public final WrapperHost.Options.OptionType getType()
      {
         return BaseScreen.TYPE;
      }
   }
}
