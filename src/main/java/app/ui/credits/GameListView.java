/*
 * Shows the other games for the current platform and market as a scrollable list of GameItemView
 * entries under a header. GameListView obtains a GameListBase from the default cache under
 * GAME_LIST_TYPE and at once calls populate with the given ItemSource. populate filters the
 * source's software list, then puts a header, a slider and a grid into a PlacementWidget, with a
 * slider between neighbouring entries. Each populate call first removes the previous child, so
 * calling it again rebuilds the list from scratch.
 */
package app.ui.credits;

import app.distribution.Market;
import app.distribution.Platform;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.software.catalog.ItemSource;
import app.software.catalog.SoftwareDetails;
import app.software.catalog.SoftwareList;
import app.software.catalog.SoftwareReport;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

/** 
  * List of the other games available for the current platform and market. */
public class GameListView extends ForwardingView
{
   public GameListView(ItemSource source)
   {
      this((GameListBase)WrapperHost.defaultCache.obtain(GameListBase.GAME_LIST_TYPE), source);
   }

   public GameListView(GameListBase base, ItemSource source)
   {
      super(base);

      base.populate(source);
   }

   public static class GameListViewImpl extends GameListBase
   {
      /**
       * Holder whose single child is replaced on each populate; it stays empty when no game
       * qualifies.
       */
      public PlacementWidget content;

      public GameListViewImpl()
      {
         super(WrapperHost.defaultCache);

         content = new PlacementWidget();
      }

      @Override
      public void populate (ItemSource source)
      {
         // Clearing first means an empty result leaves nothing from an earlier populate on screen.
         content.setChild(null);

         Platform platform = AppContext.getInstance().getPlatform();
         Market market = AppContext.getInstance().getMarketSettings().getMarket();

         SoftwareList list = source.listSoftware();

         List<SoftwareDetails> games = new ArrayList<>(list.count());
         for (int sources=0; sources<list.count(); sources++)
         {
            SoftwareDetails details = list.softwareAt(sources);

            // skip this program itself
            if (details.getIdentity().equals(SoftwareReport.SoftwareReportHolder.getInstance().getIdentity()) == true)
               { continue; }

            // A game is kept only if it has an item for this platform and market and a non-null
            // intro text, which GameItemView uses as its button image.
            if ((details.hasItem(platform, market) == true)
               && (details.getIntroText() != null))
               { games.add(details); }
         }

         // With no kept games nothing is added, so not even the header appears.
         if (games.size() > 0)
         {
            // The argument is twice the game count; the grid then receives 2n−1 children, so three
            // games give game, slider, game, slider, game.
            WeightedLinearLayout grid = LayoutFactory.createVerticalGroup(games.size() * 2);

            // The scroll frame holds a header row (a star label with margin 54 and the "our
            // Games:" caption), a horizontal slider, then the grid that the loop below fills.
            content.setChild(new SingleChildFrameLayout(getContext().createScrollGrid(),
               LayoutFactory.createVerticalStack("...",
                  LayoutFactory.createHorizontalStack("..-",
                     LayoutFactory.uniformMargin(LayoutFactory.centerMiddle(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), "★★★"))), 54),
                     LayoutFactory.createContainerOf(4),
                     LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ourGames[i18n]: our Games") + ":")))),
                  new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL),
                  grid)));

            for (int ind=0; ind<games.size(); ind++)
            {
               SoftwareDetails game = games.get(ind);

               GameItemView gameWidget = new GameItemView(game);

               // A slider goes before every entry except the first, so separators appear only
               // between games.
               if (ind >= 1)
               {
                  Slider slider = new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL);
                  grid.appendChild(slider);
               }

               grid.appendChild(gameWidget);
            }
         }
      }

      @Override
      public Widget getDelegate() {
         return content;
      }

   }

   public abstract static class GameListFactory implements WrapperFactory
   {
      @Override
      public final WrapperKey getType() {
         return GameListBase.GAME_LIST_TYPE;
      }

   }
   public abstract static class GameListBase extends ForwardingWrapper
   {
      public static final WrapperKey GAME_LIST_TYPE = new GameListType();

      public GameListBase(WrapperCache typeCache)
      {
         super(typeCache);
      }

      /**
       * Rebuilds the content from the source; the GameListView constructor calls it once, right
       * after obtaining the base.
       */
      public abstract void populate(ItemSource source);

   }

}
