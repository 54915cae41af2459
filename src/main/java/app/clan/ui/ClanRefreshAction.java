package app.clan.ui;

import app.clan.ui.SettingsScreen.SettingsScreenBase;

/**
 * Passes onDone to the screen's callback, and does nothing if the screen has no callback.
 */
public class ClanRefreshAction implements SettingsScreenBase.SettingsScreenDone {

	public final SettingsScreen owner;

	/**
	 * Creates a new instance.
	 * @param owner The owner to use.
	 */
	public ClanRefreshAction(SettingsScreen owner) {

		this.owner = owner;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDone() {

		if(SettingsScreen.getCallback(this.owner) != null) {

			SettingsScreen.getCallback(this.owner).onSettingsClosed();

		}

	}

}
