/*
 * On edit, passes the description field's text through TruncatedMessage.abbreviate, stores it as
 * the map description, and saves through the host's callbacks.
 */
package ai.runner.ui;

import app.i18n.bundle.TruncatedMessage;
import app.ui.menu2.TextEditor;

public class SetDescriptionAction extends TextEditor.EditAdapter {
	public final BundleEditor host;

	public SetDescriptionAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		BundleEditor.getMap(host).setDescription(TruncatedMessage.abbreviate(BundleEditor.getDescriptionField(host).getTextValue()));
		BundleEditor.getCallbacks(host).onSave();
	}
}
