package app.bundle.download.ui;

import app.pack.digest.Pack;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.dialog2.MenuButton;
import app.ui.layouts.LayoutFactory;

/**
 * Play button of the scenario dialog: opens a dialog listing the pack's maps, with the campaign
 * row in saga mode. Picking an entry closes the dialog before the entry's action runs.
 */
public class ShowBundleDialogAction implements MenuButton.ClickListener {

  public final ScenarioDialog.Builder builder;
  public final Pack pack;
  public final ScenarioDialog.Mode type;
  public final MenuButton button;

  public ShowBundleDialogAction(ScenarioDialog.Builder builder, Pack pack, ScenarioDialog.Mode type,
      MenuButton button) {
    this.builder = builder;
    this.pack = pack;
    this.type = type;
    this.button = button;
  }

  @Override public void onClick() {
    RadioGroup dialog = new RadioGroup();
    dialog.setLabel(PhoneNumberFacade.normalize(pack.getMeta().getName()));
    dialog.setContent(LayoutFactory.withFixedSize(
        ScenarioDialog.Builder.createItemsFor(builder, pack, type == ScenarioDialog.Mode.PLAY_SAGA,
            new CloseSignal(dialog)),
        480, 360));
    dialog.setItems(new CharSequence[] {PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
    dialog.setClickListener(new BundleListPresenter.DialogClose(dialog));
    ((ContainerView) LayoutFactory.getCachedPanel()).attach(dialog);
  }

  /** Fired by the picked entry (see SelectAction): closes the list dialog. */
  public static class CloseSignal extends Signal {
    public final RadioGroup dialog;

    public CloseSignal(RadioGroup dialog) {
      this.dialog = dialog;
    }

    @Override public void onDone() {
      dialog.close();
    }
  }
}
