/*
 * Dropdown callback that only reapplies the lobby game list filters when selected, without storing
 * any setting first.
 */
package app.cache.report;

import app.ui.menu2.Dropdown;

public class CloseCallback implements Dropdown.Callback
{
   public final LobbyGameListView.GameListPresenter owner;

   public CloseCallback(LobbyGameListView.GameListPresenter owner)
   {
      this.owner = owner;
   }

   @Override
   public void onSelect()
   {
      LobbyGameListView.GameListPresenter.applyFilters(owner);
   }
}
