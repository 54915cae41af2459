/*
 * Launch action for one game entry: it opens the game's first item for the current platform and
 * market in the browser, or the game's own link when hasItem reports no match.
 */
package app.ui.credits;

import app.distribution.Market;
import app.distribution.Platform;
import app.nav.AppContext;
import app.software.catalog.SoftwareDetails;

public class GameItemLaunchListener implements GameItemView.GameItemBase.GameItemAction
{
   public final GameItemView owner;

   public GameItemLaunchListener(GameItemView owner)
   {
      this.owner = owner;
   }

   @Override
   public void launch()
   {
      // The game is read at click time, so a later setGame on the view changes what is opened; a
      // null game does nothing.
      SoftwareDetails game = owner.getGame();
      if (game == null)
      {
         return;
      }

      Platform platform = AppContext.getInstance().getPlatform();
      Market market = AppContext.getInstance().getMarketSettings().getMarket();

      if (game.hasItem(platform, market) == true)
      {
         // Only reached when hasItem reports a match, and it takes the item at index 0.
         SoftwareDetails.ItemBinding ref = game.findItem(0, platform, market);

         AppContext.getBrowser().open(ref.getLabel());
      }
      else
      {
         AppContext.getBrowser().open(game.getLink());
      }
   }
}
