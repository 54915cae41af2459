package ai.runner.ui;

import app.ui.layouts.Dialogs;
import app.view.container.ContainerView;
import app.ui.menu2.Button;
import app.phone.util.PhoneNumberFacade;
import app.nav.AppContext;
import app.hotkey.actions.Modifiers;
import app.account.status.AccountStatus;
import app.network.managers.CachingSource;
import app.App;

/**
 * Click handler for the "NW+" button: adds a new part, or, when online with a privileged account and
 * Ctrl held, runs the generation task instead.
 */
public class NwButtonAction extends Button.ClickAdapter {
  public final PartEditorPanel panel;

  public NwButtonAction(PartEditorPanel editorPanel) {
    panel = editorPanel;
  }

  @Override
  public void onClick() {
    ContainerView view = PartEditorPanel.getNwButton(panel).getOwner();
    // Without a view no modifiers are known, so Ctrl counts as not held and the plain branch runs.
    Modifiers modifiers = view != null ? view.getStateSource().getState() : Modifiers.NONE;
    // All three must hold for generation: online root context, privileged account status, and Ctrl
    // down; anything else falls back to adding a new scenario.
    if (App.getInstance().getNetwork().getBaseManager().isLoggedIn()
        && App.getInstance().getNetwork().getBaseManager().getLoggedInUserSnapshot().getStatus()
        == AccountStatus.ENABLED_ROOT
        && modifiers.isCtrlDown()) {
      Dialogs.ProgressDialog notice = Dialogs.show((CharSequence) (PhoneNumberFacade.normalize(
          "building[i18n]: building") + "..."));
      // The generation task gets this action and the progress notice, with the generate icon
      // loaded as its asset.
      AppContext.getAssets().load(new RandomMapCallback(this, notice),
          AppContext.assets().load("mod_image_gui_icon_generate.png"));
    } else {
      // Adds a new scenario, then refreshes so the part list shows it.
      PartEditorPanel.getProject(panel).addScenario(false);
      panel.refreshTree();
    }
  }
}
