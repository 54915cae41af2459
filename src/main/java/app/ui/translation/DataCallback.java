/*
 * Finishes a document cache load. Success hides the progress dialog and gives the cache to the
 * options list controller of the handler's owner as its locale. Failure hides the dialog and shows
 * the exception.
 */
package app.ui.translation;

import app.cache.task.DocumentCache;
import app.render.task.Callback;
import app.ui.layouts.Dialogs;

public class DataCallback extends Callback.Adapter<DocumentCache> {

  public final LanguageChangeHandler owner;
  public final Dialogs.Progress callback;

  public DataCallback(LanguageChangeHandler owner, Dialogs.Progress callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void onSuccess(DocumentCache cache) {
    callback.hide();
    OptionsScreen.OptionsContent.getListController(owner.owner).setLocale(cache);
  }

  public void onError(Exception cause) {
    // issue error message and close loading dialog
    callback.hide();
    Dialogs.showError(cause);
  }

}
