/*
 * Static entry points start the avatar flows. Opening the editor asks the IdolStore to load the
 * idol's slot, and EditorTask then replaces the given dialog with the editor. A sequence chosen
 * there reaches an AvatarCallback, and the default AvatarLoadHandler passes it on to updateAvatar.
 * updateAvatar stores a picture built from the sequence's texture in the session state and saves
 * that state asynchronously behind an "updating" dialog. loadAvatars fetches a cash-store ledger
 * entry for a purchase behind a "loading" dialog that ProfileLoader receives.
 */
package app.avatar.editor.ui;

import app.film.Picture;
import app.film.Sound2;
import app.game.context.GameContext;
import app.idol.sprite.IdolId;
import app.idol.sprite.Sequence;
import app.idol.store.IdolStore;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.chat.roster.UserManager;
import app.ui.layouts.Dialogs;
import store.inventory.Purchase2;

public final class AvatarFlows {
  public static void showAvatarEditor(GameContext app, IdolId idolId, Dialogs.Dialog viewContext) {
    openAvatarEditor(app, idolId, viewContext);
  }

  public static void openAvatarEditor(GameContext app, IdolId idolId, Dialogs.Dialog viewContext) {
    loadAvatarListWith(new AvatarLoadHandler(app),
        app.getServices().getIdolStore(), idolId, viewContext);
  }

  public static void showAvatarPanel(UserManager userManager,
      Sequence slot, Signal callback) {
    updateAvatar(userManager, slot, callback);
  }

  public static void updateAvatar(UserManager userManager,
      Sequence slot, Signal callback) {
    // The session state must be written first, because the next line reads it back to build the
    // Sound2 and setSessionAsync is then given that same state.
    userManager.getSessionState().set(Picture.fromBitmap(slot.buildTexture()));
    userManager.getLoggedInUserSnapshot().setSound(new Sound2(userManager.getSessionState()
        .get()));
    Dialogs.Dialog viewContext = Dialogs.show(
        PhoneNumberFacade.normalize("updating[i18n]: updating") + "...");
    // UpdateTask dismisses viewContext whether the save succeeds or fails, and it fires callback
    // only on success.
    userManager.setSessionAsync(new UpdateTask(viewContext, callback), userManager.getSessionState());
  }

  public static void loadAvatarList(AvatarCallback callback, IdolStore idolStore,
      IdolId idolId) {
    // The loading dialog is shown before the load starts, and EditorTask dismisses it on either
    // outcome.
    loadAvatarListWith(callback, idolStore, idolId,
        Dialogs.show(
            PhoneNumberFacade.normalize("loading[i18n]: loading") + "..."));
  }

  public static void loadAvatarListWith(AvatarCallback callback, IdolStore idolStore,
      IdolId idolId, Dialogs.Dialog viewContext) {
    idolStore.loadAvatar(new EditorTask(viewContext, callback), idolId);
  }

  public static void loadAvatars(GameContext gameContext, Purchase2.PurchaseId purchaseId) {
    Dialogs.Dialog viewContext = Dialogs.show(
        PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
    gameContext.getServices().getCashStore().fetchLedgerEntry(new ProfileLoader(gameContext, viewContext), purchaseId);
  }

  /**
   * EditorTask's close handler calls onClose, and SubmitHandler calls onAvatarSelected with the
   * sequence picked in the editor.
   */
  public static interface AvatarCallback {
    void onClose();

    void onAvatarSelected(Sequence avatar);
  }
}
