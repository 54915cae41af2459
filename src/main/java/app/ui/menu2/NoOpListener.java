/*
 * Ignores other links; http and mailto links still open.
 */
package app.ui.menu2;

public final class NoOpListener extends LinkLabel.LinkListenerAdapter {

	@Override
	public void onOtherLink(final String link) {
	}
}
