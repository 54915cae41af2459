package app.bundle.download.ui;

import app.pack.digest.PackDigest;
import app.ui.dialog2.MenuButton;

/** Click on the view button of the scenario dialog: reports the shown pack to the dialog's listener. */
public class BundleRemoveAction implements MenuButton.ClickListener {

  public final ScenarioDialog.Builder builder;
  public final PackDigest selected;

  public BundleRemoveAction(ScenarioDialog.Builder builder, PackDigest selected) {
    this.builder = builder;
    this.selected = selected;
  }

  @Override public void onClick() {
    ScenarioDialog.Builder.getListener(builder).onView(selected);
  }
}
