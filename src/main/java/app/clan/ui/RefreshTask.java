package app.clan.ui;

/**
 * The panel's refresh callback: passes the action on to the panel's listener, and does nothing if
 * the panel has no listener.
 */
public class RefreshTask implements ClanPanel2.PanelBase.Callback {

	public final ClanPanel2 panel;

	public RefreshTask(ClanPanel2 panel) {
		this.panel = panel;
	}

	@Override
	public void onAction() {
		if (ClanPanel2.getListener(this.panel) != null) {
			ClanPanel2.getListener(this.panel).onChanged();
		}
	}
}
