package app.bundle.download.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.control.ButtonControl;
import app.ui.layouts.Dialogs;
import app.ui.menu2.TextInput;
import app.ui.state.MessageType;

/**
 * Listener for map feature call-back
 *
 */
public class FeatureCallback extends app.render.task.Action.ThreadSafeAction {
	/**
	 * Reference to resources
	 */
	public final FeatureConfirmListener owner;

	/**
	 * The progress popup
	 */
	public final Dialogs.Progress progress;

	/**
	 * Create the callback
	 *
	 * @param owner Resource reference
	 * @param progress The progress popup
	 */
	public FeatureCallback(final FeatureConfirmListener owner, final Dialogs.Progress progress) {
		super();
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void handleDone() {
		((TextInput)progress).refresh();
		((ButtonControl)FeatureDialog.FeaturePage.getDialog(owner.page)).refresh();
		Dialogs.show(MessageType.SUCCESS,
			PhoneNumberFacade.normalize("Featured[i18n]: Featured"),
			PhoneNumberFacade.normalize("FeaturedInfoETC[i18n]: The map has been successfully featured."));
	}

	@Override
	public void handleError(final Exception error) {
		((TextInput)progress).refresh();

		Dialogs.showError(error);
	}
}
