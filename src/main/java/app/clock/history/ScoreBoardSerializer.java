package app.clock.history;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

/**
 * Writes a ScoreBoard as an int count, the PlayerScore entries, and then the summary, all through
 * PlayerScore.SERIALIZER, and reads them back in the same order.
 */
public final class ScoreBoardSerializer extends AbstractSerializer<ScoreBoard> {
	@Override
	public void writeObject(TaggedDataWriter writer, ScoreBoard target) {
		writer.writeInt(ScoreBoard.getEntries(target).size());

		for(int i = 0; i < ScoreBoard.getEntries(target).size(); i++)
			ScoreBoard.PlayerScore.SERIALIZER.writeValue(writer, ScoreBoard.getEntries(target).get(i));

		// The summary follows the entries, so readers must take the counted entries before the
		// summary.
		ScoreBoard.PlayerScore.SERIALIZER.writeValue(writer, ScoreBoard.getSummary(target));
	}

	@Override
	public ScoreBoard readObject(ControlAwareReader reader, int version) {
		final ScoreBoard board = new ScoreBoard();
		final int size = reader.readInt();
		ScoreBoard.setEntries(board, new ArrayList(size));

		for(int i = 0; i < size; i++)
			ScoreBoard.getEntries(board).add(ScoreBoard.PlayerScore.SERIALIZER.readValue(reader));

		// Read last to match the write order; reading it earlier would shift every later field in
		// the stream.
		ScoreBoard.setSummary(board, ScoreBoard.PlayerScore.SERIALIZER.readValue(reader));
		return board;
	}

	public int getVersion() {
		return 1;
	}
}
