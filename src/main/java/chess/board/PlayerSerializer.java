/*
 * Stores a player as its side symbol, its user through User.serializer, its draw flag and its
 * state symbol, and reads them back in that order.
 */
package chess.board;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlayerSerializer extends AbstractSerializer<Player> {

	@Override
	public void writeObject(TaggedDataWriter writer, Player player) {
		writer.writeChar(Player.Side.getSymbol(Player.getSide(player)));
		User.serializer.writeValue(writer, Player.getBoard(player));
		writer.writeBoolean(Player.isOfferedDraw(player));
		writer.writeChar(Player.PlayerState.getSymbol(Player.getState(player)));
	}

	@Override
	public Player readObject(ControlAwareReader reader, int version) {
		Player player = new Player();
		Player.setSide(player, Player.Side.fromSymbol(reader.readChar()));
		// An unknown side symbol falls back to WHITE, so the restored player never has a null
		// side.
		if (Player.getSide(player) == null) {
			Player.setSide(player, Player.Side.WHITE);
		}
		Player.setBoard(player, User.serializer.readValue(reader));
		Player.setOfferedDraw(player, reader.readBoolean());
		Player.setState(player, Player.PlayerState.fromSymbol(reader.readChar()));
		// Likewise, an unknown state symbol falls back to ALIVE.
		if (Player.getState(player) == null) {
			Player.setState(player, Player.PlayerState.ALIVE);
		}
		return player;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
