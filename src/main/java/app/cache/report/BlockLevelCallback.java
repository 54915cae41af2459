/*
 * Dropdown callback for the setup-type filter of the lobby game list: on selection it stores the
 * setup dropdown's chosen index in the client settings, together with the flag given at
 * construction, and then reapplies the filters.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.ui.menu2.Dropdown;

public class BlockLevelCallback implements Dropdown.Callback
{
   public final LobbyGameListView.GameListPresenter owner;

   public final GameContext client;

   public final boolean flag;

   public BlockLevelCallback(LobbyGameListView.GameListPresenter owner, GameContext client, boolean flag)
   {
      this.owner = owner;
      this.client = client;
      this.flag = flag;
   }

   @Override
   public void onSelect()
   {
      client.getSettings().setJoinFilerType(flag, LobbyGameListView.GameListPresenter.getSetupFilter(owner).getSelectedIndex());
      LobbyGameListView.GameListPresenter.applyFilters(owner);
   }
}
