package app.ui.translation;

import app.ui.menu2.Dropdown;

public class RefreshHandler
  implements Dropdown.Callback {

  public final TranslationView.TranslationEditor owner;

  public RefreshHandler(TranslationView.TranslationEditor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // Re-applies the filter whenever the dropdown choice changes.
    TranslationView.TranslationEditor.refreshFilter(owner);
  }
}
