/*
 * Lists a player's three states, each with a one-character symbol and a display name. localize
 * ignores the locale and returns the name as stored, and toString goes through localize.
 * PlayerStateSerializer stores the ordinal, so the order of the constants is part of the stored
 * format.
 */
package app.game.players;

import static app.locale.AppLocale.getDefault;

import app.loader2.AbstractSerializer;
import app.locale.AppLocale;

/**
 * The state of a player.
 */
public enum PlayerState {

	VOID('s', "VOID"),

	PLAY('*', "PLAY"),

	DEAD('x', "DEAD");

	public static final AbstractSerializer<PlayerState> SERIALIZER = new PlayerStateSerializer();

	/** For {@link #getValues()}. */
	public static final PlayerState[] VALUES = PlayerState.values();

	public static PlayerState[] getValues() {
		return VALUES;
	}

	public final char symbol;

	public final String name;

	private PlayerState (final char symbol, final String name) {
		this.symbol = symbol;
		this.name = name;
	}

	public String localize (final AppLocale l) {
		return name;
	}

	@Override
	public String toString () {
		return localize(getDefault());
	}

}
