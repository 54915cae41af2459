/*
 * Lookup table from a tab kind's ordinal to a small case number: PEER 1, CLAN 2, ROOT 3, CONF 4,
 * and 0 for any other kind.
 */
package app.login;

public class ModeSwitchMap {

	public static final int[] SWITCH_MAP_TYPE;

	static {
		SWITCH_MAP_TYPE = new int[CommunicationPanel.TabKind.values().length];
		// Each entry sits in its own try block, so a constant that is missing at run time leaves
		// only its slot at 0.
		try {

			SWITCH_MAP_TYPE[CommunicationPanel.TabKind.PEER.ordinal()] = 1;

		} catch (NoSuchFieldError e) {
		}

		try {

			SWITCH_MAP_TYPE[CommunicationPanel.TabKind.CLAN.ordinal()] = 2;

		} catch (NoSuchFieldError e) {
		}

		try {

			SWITCH_MAP_TYPE[CommunicationPanel.TabKind.ROOT.ordinal()] = 3;

		} catch (NoSuchFieldError e) {
		}

		try {

			SWITCH_MAP_TYPE[CommunicationPanel.TabKind.CONF.ordinal()] = 4;

		} catch (NoSuchFieldError e) {
		}
	}

}
