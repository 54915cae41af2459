package app.cache.report;

import app.ui.menu2.Dropdown;

public class CloseCallback implements Dropdown.Callback
{
   public final GameListDialog.GameListPresenter owner;

   public CloseCallback(GameListDialog.GameListPresenter owner)
   {
      this.owner = owner;
   }

   @Override
   public void run()
   {
      GameListDialog.GameListPresenter.applyFilters(owner);
   }
}
