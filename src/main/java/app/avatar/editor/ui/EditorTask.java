/*
 * Handles the result of loading an idol slot. On success it dismisses the loading dialog and shows
 * the editor, a CheckBox titled through PhoneNumberFacade.normalize that holds a DetailView of the
 * slot's group. On failure it dismisses the dialog and shows the error. Closing the editor reaches
 * the callback's onClose through CancelHandler, and a sequence chosen in the DetailView reaches
 * onAvatarSelected through SubmitHandler.
 */
package app.avatar.editor.ui;

import app.idol.sprite.IdolSlot;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.layouts.Dialogs;

public final class EditorTask extends Callback.Base<IdolSlot> {
  public final Dialogs.Dialog context;

  public final AvatarFlows.AvatarCallback callback;

  public EditorTask(Dialogs.Dialog context, AvatarFlows.AvatarCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void onSuccess(IdolSlot payload) {
    this.context.dismiss();
    CheckBox dialog = new CheckBox();
    dialog.setClickListener(new CancelHandler(this));
    dialog.setLabel(PhoneNumberFacade.normalize("AvatarEditor[i18n]: Avatar Editor"));
    WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(4);
    DetailView view = new DetailView(payload.getGroup());
    view.setListener(new SubmitHandler(this, dialog));
    layout.addExpanded(view);
    dialog.setContent(LayoutFactory.createOffsetBox(layout, 0, 460));
    LayoutFactory.getCachedPanel().show(dialog);
  }

  @Override
  public void onError(Exception ex) {
    this.context.dismiss();
    Dialogs.showError(ex);
  }
}
