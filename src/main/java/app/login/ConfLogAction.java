/*
 * Button action that opens the CONF log tab on its communication content, passing null and the
 * content's own log source.
 */
package app.login;

import app.ui.menu2.Button;

public class ConfLogAction extends Button.Action {
	public final CommunicationPanel.CommunicationContent content;

	public ConfLogAction(CommunicationPanel.CommunicationContent content) {
		this.content = content;
	}

	@Override
	public void onClick() {
		content.openLog(CommunicationPanel.TabKind.CONF, null, CommunicationPanel.CommunicationContent.getLogSource(content));
	}
}
