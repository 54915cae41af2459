package app.bundle.download.ui;

import app.id.Count;
import app.pack.digest.PackDigest;

/**
 * Forwards the dialog content's events to the dialog's handler, dropping them while none is set.
 */
public class EditorEventForwarder implements ScenarioDialog.Presenter.Callback {
  public final ScenarioDialog dialog;

  public EditorEventForwarder(ScenarioDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onSelect(PackDigest selected) {
    if (ScenarioDialog.getHandler(dialog) != null) {
      ScenarioDialog.getHandler(dialog).onSelect(selected);
    }
  }

  @Override public void onSelectLevel(PackDigest choice, Count level) {
    if (ScenarioDialog.getHandler(dialog) != null) {
      ScenarioDialog.getHandler(dialog).onSelectLevel(choice, level);
    }
  }

  @Override public void onEdit(PackDigest selected) {
    if (ScenarioDialog.getHandler(dialog) != null) {
      ScenarioDialog.getHandler(dialog).onEdit(selected);
    }
  }

  @Override public void onView(PackDigest selected) {
    if (ScenarioDialog.getHandler(dialog) != null) {
      ScenarioDialog.getHandler(dialog).onView(selected);
    }
  }
}
