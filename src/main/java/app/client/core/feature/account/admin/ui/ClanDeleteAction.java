package app.client.core.feature.account.admin.ui;

import app.game.context.GameContext;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.render.task.Callback;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import store.inventory.CachedBalance;
import store.inventory.InventoryManager;
import store.inventory.Purchase2;

/**
 * The Balances button of the account editor ("View Products"): loads the edited account's
 * balances and lists them, each product's name (the local cashier's) with its status.
 */
public class ClanDeleteAction extends Button.Action {
   public final ClanMemberEditor.EditorPanel panel;

   public ClanDeleteAction(ClanMemberEditor.EditorPanel panel) {
      this.panel = panel;
   }

   @Override
   public void onClick() {
      Dialogs.Progress dialog = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
      GameContext context = ClanMemberEditor.EditorPanel.getGameContext(panel);
      context.getNetwork().getCashStore().fetchRange(new BalanceLoadCallback(dialog, context),
              0, Long.MAX_VALUE, ClanMemberEditor.EditorPanel.getAccount(panel).id());
   }

   /**
    * Closes the progress dialog and opens the balance list, one row a balance, or "n/a".
    */
   public static class BalanceLoadCallback extends Callback.ThreadSafeCallback<IdList<CachedBalance, CachedBalance.Key>> {
      public final Dialogs.Progress progress;
      public final GameContext client;

      public BalanceLoadCallback(Dialogs.Progress progress, GameContext client) {
         this.progress = progress;
         this.client = client;
      }

      @Override
      public void handleSuccess(IdList<CachedBalance, CachedBalance.Key> list) {
         progress.hide();
         WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(32);
         for (int i = 0; i < list.size(); i++) {
            CachedBalance balance = list.get(i);
            Purchase2 product = ((InventoryManager) client.getShopPresenter().getCashier()).getProduct(balance.getProduct());
            // A product the cashier has not listed goes by its id.
            rows.appendChild(new LabelText(PhoneNumberHelper.format((product != null ? PhoneNumberFacade.normalize(product.getName()) : balance.getProduct().toString())
                    + "\n" + getStatus(balance.getProduct().getType(), balance))));
         }
         if (list.size() == 0) {
            rows.appendChild(new LabelText(PhoneNumberFacade.normalize("na[i18n]: n/a")));
         }
         CheckBox window = new CheckBox(PhoneNumberFacade.normalize("Balances[i18n]: Balances"));
         window.setContent(LayoutFactory.createSizedBox(new KineticScroller(ViewModel.Holder.getInstance().createGestureRecognizer(), rows), 380, 380));
         LayoutFactory.getCachedPanel().attach(window);
      }

      @Override
      public void handleError(Exception e) {
         progress.hide();
         Dialogs.showError(e);
      }
   }

   /** A balance's status text, as the product screen's status line (ProductStatusUpdater) writes it. */
   public static String getStatus(Purchase2.ProductType type, CachedBalance e) {
      switch (type) {
         case CONSUMABLE:
            return PhoneNumberFacade.normalize("Amount[i18n]: Amount") + ": {TINT:ffff711b}" + e.getAmount() + "{/TINT}";
         case MEMBERSHIP:
            return PhoneNumberFacade.normalize("Expiry[i18n]: Expiry") + (e.hasTimeRemaining() ? ": {TINT:ffff711b}" + e.getExpiry().format("{yyyy}-{MM}-{dd}")
                    : ": {TINT:ff808080}" + PhoneNumberFacade.normalize("expired[i18n]: expired")) + "{/TINT}";
         default:
            return PhoneNumberFacade.normalize("Status[i18n]: Status") + (e.hasTimeRemaining() ? ": {TINT:ffff711b}" + PhoneNumberFacade.normalize("unlocked[i18n]: unlocked")
                    : ": {TINT:ff808080}" + PhoneNumberFacade.normalize("locked[i18n]: locked")) + "{/TINT}";
      }
   }
}
