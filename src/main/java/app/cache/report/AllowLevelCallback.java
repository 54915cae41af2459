/*
 * Dropdown callback for the clan filter of the lobby game list: on selection it stores the clan
 * dropdown's chosen index in the client settings, together with the flag given at construction,
 * and then reapplies the list's filters.
 */
package app.cache.report;

import app.game.context.GameContext;
import app.ui.menu2.Dropdown;

public class AllowLevelCallback implements Dropdown.Callback
{
   public final LobbyGameListView.GameListPresenter owner;

   public final GameContext client;

   public final boolean flag;

   public AllowLevelCallback(LobbyGameListView.GameListPresenter owner, GameContext client, boolean flag)
   {
      this.owner = owner;
      this.client = client;
      this.flag = flag;
   }

   @Override
   public void onSelect()
   {
      client.getSettings().setJoinFilerClan(flag, LobbyGameListView.GameListPresenter.getClanFilter(owner).getSelectedIndex());

      LobbyGameListView.GameListPresenter.applyFilters(owner);

   }
}
