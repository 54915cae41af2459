/*
 * Serializes a PlayerHandle as its session Account, written through HumanPlayerSerializer,
 * followed by its world Picture. It reads them back in the same order. On read, the holder that
 * HumanPlayerSerializer.read attached is wrapped in a SessionWrapper bound to the new handle.
 */
package app.game.players;

import app.account.status.Account;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.film.Picture;

public final class PlayerSerializer extends AbstractSerializer<PlayerHandle> {

	@Override
	public void writeObject (TaggedDataWriter buffer, PlayerHandle value) {
		HumanPlayer.HumanPlayerSerializer.write(buffer, PlayerHandle.sessionOf(value));
		Picture.FACTORY.writeValue(buffer, PlayerHandle.worldOf(value));
	}

	@Override
	public PlayerHandle readObject (ControlAwareReader buffer, int version) {
		PlayerHandle value = new PlayerHandle();
		PlayerHandle.setSession(value, HumanPlayer.HumanPlayerSerializer.read(buffer));
		// Must run after setSession and after read has attached the holder: getMetadata then
		// returns that holder, which becomes the wrapped inner value.
		Account.setMetadata(PlayerHandle.sessionOf(value),
				new PlayerHandle.SessionWrapper(value, Account.getMetadata(PlayerHandle.sessionOf(value))));
		PlayerHandle.setWorld(value, Picture.FACTORY.readValue(buffer));
		return value;
	}

	public int getVersion () {
		return 1;
	}
}
