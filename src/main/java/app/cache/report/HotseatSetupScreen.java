/*
 * Builds the hotseat player setup form: a dropdown for the number of human players and four player
 * name rows. The outer view wraps a BaseScreen created for BaseScreen.TYPE and calls init with the
 * view settings and the player maximum. getPlayerNames collects as many names as the dropdown
 * selection implies and writes them back into the settings as labels. A RoundStatusUpdater is
 * attached to the dropdown and run once at the end of init.
 */
package app.cache.report;

import app.layout.wrap.WeightedLinearLayout;
import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.PushButton;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.FormContext;

public class HotseatSetupScreen extends ForwardingView
{
   public HotseatSetupScreen(ViewSettings settings, int maxPlayers)
   {
      // The object created for TYPE is cast to BaseScreen; any other registered class would throw
      // ClassCastException here.
      this((BaseScreen) WrapperHost.FormContext.create(BaseScreen.TYPE), settings, maxPlayers);
   }

   public BaseScreen getScreen()
   {
      return (BaseScreen) super.getHost();
   }

   public String[] getPlayerNames()
   {
      return getScreen().getNames();
   }

   public HotseatSetupScreen(BaseScreen base, ViewSettings settings, int maxPlayers)
   {
      super(base);
      base.init(settings, maxPlayers);
   }



   public static class Content extends BaseScreen
   {
      public Dropdown hotseatSpinner;
      public SinglelineTextField[] playerFields;
      public WeightedLinearLayout[] playerRows;
      public ViewSettings listener;
      public WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(16);

      public Content(FormContext context)
      {
         super(context);
      }

      public String[] getNames()
      {
         // Dropdown index i means i + 1 players, so index 2 gives an array of three names.
         String[] strings = new String[hotseatSpinner.getSelectedIndex() + 1];
         for (int i = 0; i < strings.length; i++)
         {
            // Only four fields exist, so when more than four players are selected, entries from
            // index 4 onward skip this block and stay null.
            if (i < playerFields.length)
            {
               strings[i] = playerFields[i].getTextValue();
               // Each name read is also stored as that seat's label in the settings, so reading
               // names has this side effect.
               listener.setLabel(i, strings[i]);
            }
            // A null entry, from a null field value or a seat beyond the fields, gets the numbered
            // default, e.g. index 4 becomes Player 5.
            if (strings[i] == null)
               strings[i] = PhoneNumberFacade.format("PlayerX[i18n]: Player {0}", String.valueOf(i + 1));
         }
         return strings;
      }

      public void init(ViewSettings settings, int maxPlayers)
      {
         // Kept so getNames can write labels back into these settings.
         listener = settings;
         layout.removeAllChildren();
         hotseatSpinner = new Dropdown(services().createMenuBinder(), maxPlayers);
         // Item 0 reads just 1, and later items append a dash and the hotseat text, so only the
         // single-player entry lacks the suffix.
         for (int count = 0; count < maxPlayers; count++)
            hotseatSpinner
                  .addItem("" + (count + 1)
                        + (count >= 1 ? " - " + PhoneNumberFacade.normalize("Hotseat[i18n]: Hotseat") : ""));
         // Starts at one player, whatever names the settings hold; this happens before the
         // callback is attached below.
         hotseatSpinner.selectItem(0);
         hotseatSpinner.setCallback(new RoundStatusUpdater(this));
         layout.appendChild(LayoutFactory.createHorizontalStack(".-...", new Widget[] {
               LayoutFactory.leftMiddle(new LabelText(services().createAnimationPlayer(),
                     PhoneNumberFacade.normalize("HumanPlayers[i18n]: Human Players"))), LayoutFactory.createEmptyGrid(),
               new PushButton(services().createDragController(),
                     PhoneNumberFacade.normalize("HumanPlayersETC[i18n]: Choose a number greater or equal to 2 for hotseat play. Players will be able to enter their orders after each other on this very same computer.")),
               LayoutFactory.createContainerOf(2),
               LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(hotseatSpinner), 255) }));
         // Exactly four name fields and rows are built, independent of maxPlayers.
         playerFields = new SinglelineTextField[4];
         playerRows = new WeightedLinearLayout[4];
         for (int player = 0; player < 4; player++)
         {
            playerFields[player] = new SinglelineTextField(services().createBadgeLabel(), 24);
            // A stored name wins; otherwise seat 0 gets the unnumbered default and later seats a
            // numbered one, e.g. seat 2 shows Player 3.
            if (settings.getPlayerName(player) != null)
               playerFields[player].setText(settings.getPlayerName(player));
            else if (player == 0)
               playerFields[player].setText(PhoneNumberFacade.normalize("Player[i18n]: Player"));
            else
               playerFields[player]
                     .setText(settings.getPlayerName(player) != null ? settings.getPlayerName(player)
                           : PhoneNumberFacade.format("PlayerX[i18n]: Player {0}", String.valueOf(player + 1)));
            // The row label counts from one while the field index counts from zero.
            playerRows[player] = LayoutFactory
                  .createHorizontalStack(".-.",
                        new Widget[] { LayoutFactory.leftMiddle(
                              LayoutFactory.withSmallBorder(new LabelText(services().createAnimationPlayer(),
                                    PhoneNumberFacade.format("PlayerX[i18n]: Player {0}", String.valueOf(player + 1))))),
                              LayoutFactory.createEmptyGrid(),
                              LayoutFactory.createRowBox(playerFields[player], 255) });
            layout.appendChild(playerRows[player]);
         }
         // selectItem ran before setCallback, so the callback is invoked here once to handle the
         // initial selection.
         hotseatSpinner.getCallback().onSelect();
      }

      public Widget getDelegate()
      {
         return layout;
      }
   }

   public static abstract class BaseScreen extends ForwardingView.Base
   {
      /**
       * Shared type used by the constructor lookup and by every ContentType subclass.
       */
      public static final WrapperHost.Options.OptionType TYPE = new HotseatContentType();

      public BaseScreen(WrapperHost.FormContext context)
      {
         super(context);
      }

      public abstract void init(ViewSettings settings, int maxPlayers);

      /**
       * Implementations return one name per selected player.
       */
      public abstract String[] getNames();
   }

   public static abstract class ContentType implements WrapperHost.ContentProvider
   {
      public final WrapperHost.Options.OptionType getType()
      {
         return BaseScreen.TYPE;
      }
   }
}
