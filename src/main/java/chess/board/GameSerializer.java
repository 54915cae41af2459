/*
 * Writes a chess board as a tagged binary record and rebuilds it. readObject consumes fields in
 * exactly the order writeObject emits them: size bytes, squares, two counters, position history,
 * side to move, castling rights, then an optional en passant square. Pieces and sides go through
 * their own serializers, so their formats are nested inside this one. A field added on one side
 * must be added at the same point on the other, or every later read shifts.
 */
package chess.board;

import app.cache.StringMap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.math.MathUtils;

public final class GameSerializer extends AbstractSerializer<ChessBoard> {
	@Override
	public void writeObject(TaggedDataWriter writer, ChessBoard board_) {
		// Width and height take one byte each, and the squares follow in array order with no
		// count, so the reader derives how many to read from width times height.
		writer.writeByte((byte)ChessBoard.getWidth(board_));
		writer.writeByte((byte)ChessBoard.getHeight(board_));
		for (int index = 0; index < ChessBoard.getSquares(board_).length; index ++) {
			Piece.SERIALIZER.writeValue(writer, ChessBoard.getSquares(board_)[index]);
		}
		writer.writeInt(ChessBoard.getMoveCount(board_));
		writer.writeInt(ChessBoard.getFiftyMoveCounter(board_));
		// Only the filled part of the history is written, move count plus one entries capped at
		// 100: 5 moves write 6 longs, 250 moves write 100.
		final int num = MathUtils.min(ChessBoard.getMoveCount(board_) + 1, 100);
		for (int index = 0; index < num; index ++) {
			writer.writeLong(ChessBoard.getPositionHistory(board_)[index]);
		}
		Player.Side.SERIALIZER.writeValue(writer, ChessBoard.getTurn(board_));
		writer.writeInt(ChessBoard.getCastlingRights(board_).size());
		for (int index = 0; index < ChessBoard.getCastlingRights(board_).size(); index ++) {
			Player.Side key = ChessBoard.getCastlingRights(board_).keyAt(index);
			Player.Side.SERIALIZER.writeValue(writer, key);
			writer.writeInt(ChessBoard.getCastlingRights(board_).get(key));
		}
		// The boolean flag tells the reader whether two coordinate ints follow.
		if (ChessBoard.getEnPassantSquare(board_) != null) {
			writer.writeBoolean(true);
			writer.writeInt(ChessBoard.Square.getX(ChessBoard.getEnPassantSquare(board_)));
			writer.writeInt(ChessBoard.Square.getY(ChessBoard.getEnPassantSquare(board_)));
		} else {
			writer.writeBoolean(false);
		}
	}

	@Override
	public ChessBoard readObject(ControlAwareReader reader, int version) {
		ChessBoard board_ = new ChessBoard();
		ChessBoard.setWidth(board_, reader.readByte());
		ChessBoard.setHeight(board_, reader.readByte());
		// Sized from the two bytes just read, so an 8 by 8 board reads 64 pieces.
		ChessBoard.setSquares(board_, new Piece[ChessBoard.getWidth(board_) * ChessBoard.getHeight(board_)]);
		for (int index = 0; index < ChessBoard.getSquares(board_).length; index ++) {
			ChessBoard.getSquares(board_)[index] = Piece.SERIALIZER.readValue(reader);
		}
		ChessBoard.setMoveCount(board_, reader.readInt());
		// The array is 100 long whatever the move count, and slots past the stored entries stay
		// zero.
		ChessBoard.setPositionHistory(board_, new long[100]);
		ChessBoard.setFiftyMoveCounter(board_, reader.readInt());
		final int num = MathUtils.min(ChessBoard.getMoveCount(board_) + 1, 100);
		for (int index = 0; index < num; index ++) {
			ChessBoard.getPositionHistory(board_)[index] = reader.readLong();
		}
		ChessBoard.setTurn(board_, Player.Side.SERIALIZER.readValue(reader));
		final int quantity = reader.readInt();
		ChessBoard.setCastlingRights(board_, new StringMap<>(quantity));
		for(int index = 0; index < quantity; index ++) {
			Player.Side side = Player.Side.SERIALIZER.readValue(reader);
			int value = reader.readInt();
			ChessBoard.getCastlingRights(board_).put(side, value);
		}
		final boolean isEnPassantSquarePresent = reader.readBoolean();
		if (isEnPassantSquarePresent) {
			// The board's scratch square is reused to hold the en passant coordinates rather than
			// a new square.
			ChessBoard.setEnPassantSquare(board_, ChessBoard.getScratchSquare(board_));
			ChessBoard.Square.setFile(ChessBoard.getEnPassantSquare(board_), reader.readInt());
			ChessBoard.Square.setRank(ChessBoard.getEnPassantSquare(board_), reader.readInt());
		} else {
			ChessBoard.setEnPassantSquare(board_, (ChessBoard.Square)null);
		}
		// Runs only after every field is loaded, so it sees the complete restored state.
		ChessBoard.refreshState(board_);
		return board_;
	}

	@Override
	public int getVersion() { return 1; }
}
