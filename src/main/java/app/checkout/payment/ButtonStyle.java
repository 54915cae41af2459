package app.checkout.payment;

import app.ui.state.StyleHint;

/**
 * The checkout buttons' style; all lists every style, as Visibility.all lists every state.
 */
public enum ButtonStyle implements StyleHint {
	STANDARD;

	public static final ButtonStyle[] all = values();
}
