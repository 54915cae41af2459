/*
 * On edit, passes the name field's text through TruncatedMessage.abbreviate, stores it as the map
 * title, and saves through the host's callbacks.
 */
package ai.runner.ui;

import app.i18n.bundle.TruncatedMessage;
import app.ui.menu2.TextEditor;

public class SetNameAction extends TextEditor.EditAdapter {
	public final BundleEditor host;

	public SetNameAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		BundleEditor.getMap(host).setTitle(TruncatedMessage.abbreviate(BundleEditor.getNameField(host).getTextValue()));
		BundleEditor.getCallbacks(host).onSave();
	}
}
