package app.login;

import app.ui.menu2.Button;

/**
 * Opens the clan tab with no initial entry, reading from the content's log source: the clan's
 * page and messages, or the clan setup for a user in no clan.
 */
public class ClanLogAction extends Button.Action {
	public final CommunicationPanel.CommunicationContent content;

	public ClanLogAction(CommunicationPanel.CommunicationContent content) {
		this.content = content;
	}

	@Override
	public void onClick() {
		content.openLog(CommunicationPanel.TabKind.CLAN, null, CommunicationPanel.CommunicationContent.getLogSource(content));
	}
}
