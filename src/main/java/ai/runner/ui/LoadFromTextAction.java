/*
 * Reads the version text field, parses it as a SemanticVersion, stores it on the host's map, and
 * then saves through the host's callbacks.
 */
package ai.runner.ui;

import app.ui.menu2.TextEditor;
import app.version.SemanticVersion;

public class LoadFromTextAction extends TextEditor.EditAdapter {
	public final BundleEditor host;

	public LoadFromTextAction(BundleEditor host) {
		this.host = host;
	}

	@Override
	public void onAction() {
		try {
			String value = BundleEditor.getVersionField(host).getTextValue();
			// A null field value is skipped. If parse throws, the catch swallows the exception, so
			// neither setVersion nor onSave runs.
			if (value != null) {
				SemanticVersion v    = SemanticVersion.parse(value);
				BundleEditor.getMap(host).setVersion(v);
				BundleEditor.getCallbacks(host).onSave();
			}
		} catch (Exception e) {
			// Do nothing
		}
	}
}
