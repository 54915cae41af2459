package app.login;

import app.ui.menu2.Button;

/**
 * Click on the chat button next to the smiley: expands the collapsed chat view or collapses it
 * again (the button pulses while the view is collapsed).
 */
public class SmileyClickListener extends Button.Action {
	public final MainPresenter.PresenterImpl owner;

	public SmileyClickListener(MainPresenter.PresenterImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
		MainPresenter.PresenterImpl.setExpanded(owner, !MainPresenter.PresenterImpl.getExpanded(owner));
	}
}
