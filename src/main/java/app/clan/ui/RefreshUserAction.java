/*
 * On click, refreshes the menu header, fires the menu's action callback, then shows the menu's
 * group in CommunicationPanel, passing the menu's previous entry.
 */
package app.clan.ui;

import app.login.CommunicationPanel;
import app.ui.menu2.Button;

/**
 * Click handler showing the group in the communication panel.
 */
public class RefreshUserAction extends Button.ClickHandler {

	public RefreshUserAction(ClanPanel2.Menu parent) {
		this.parent = parent;
	}


	@Override
	public void onClick() {
		ClanPanel2.Menu.getHeader(parent).refresh();
		ClanPanel2.Menu.getCallback(parent).onAction();
		CommunicationPanel.showTarget(ClanPanel2.Menu.getPrevious(parent), ClanPanel2.Menu.getGroup(parent));
	}


	public final ClanPanel2.Menu parent;
}
