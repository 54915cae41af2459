/*
 * Loads the default message bundle and hands the outcome to TranslatorLoadCallback, which installs
 * the bundle and logs a report on success or logs the error.
 */
package app.hotkey.actions;

import app.i18n.bundle.MessageBundle2;

public final class LoadTranslatorAction extends Shortcut {

	public LoadTranslatorAction(KeyCode keyCode,boolean shift,boolean ctrl,boolean alt,String action) {
		super(keyCode,shift,ctrl,alt,action);
	}

	@Override
	public void execute() {
		MessageBundle2.loadDefault(new TranslatorLoadCallback(this));
    }
}
