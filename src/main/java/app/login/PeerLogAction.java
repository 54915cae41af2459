/*
 * Button action that opens the PEER log tab on its communication content, passing null and the
 * content's own log source.
 */
package app.login;

import app.ui.menu2.Button;

public class PeerLogAction extends Button.Action {
	public final CommunicationPanel.CommunicationContent content;

	public PeerLogAction(CommunicationPanel.CommunicationContent content) {
		this.content = content;
	}

	@Override
	public void onClick() {
		content.openLog(CommunicationPanel.TabKind.PEER, null, CommunicationPanel.CommunicationContent.getLogSource(content));
	}
}
