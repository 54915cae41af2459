/*
 * Click handler for a DefaultEditor's button that acts on the editor's current text field.
 */
package app.data.codec.view;

import app.data.codec.view.TitledField.DefaultEditor;
import app.nav.AppContext;
import app.net.http.UrlUtil;
import app.net.uri.Uri;
import app.ui.menu2.Button;

public class DismissTask extends
		Button.Handler {
	public final DefaultEditor owner;
	public DismissTask(final DefaultEditor owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onClick() {
		// An HTTP URL is opened through the navigator; otherwise a string passing Uri.isUri goes
		// to setString; anything else does nothing.
		if (UrlUtil.isHttpUrl(DefaultEditor.getText(owner)))
			AppContext.getNavigator().open(DefaultEditor.getText(owner));
		else if (Uri.isUri(DefaultEditor.getText(owner)))
			AppContext.getNavigator().setString(DefaultEditor.getText(owner));
	}
}
