package app.ui.translation;

import app.ui.menu2.Button;

/**
 * Click handler that shows the owner's translation guide.
 * @hide 
 */
public class RefreshTask extends Button.ClickHandler {
	/** The owner. */
	public final OptionsScreen.OptionsContent owner;

	/**
	 * Constructor.
	 * @param owner the owner
	 */
	public RefreshTask(OptionsScreen.OptionsContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		// The guide comes from the owner, so the button always opens the guide of its own
		// viewmodel.
		TranslationGuide.show(OptionsScreen.OptionsContent.getAccount(owner));
	}

}
