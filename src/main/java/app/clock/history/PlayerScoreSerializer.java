package app.clock.history;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

/**
 * Writes a ScoreBoard.PlayerScore as its User, then an int count, then each ScoreDelta through
 * ScoreDelta.SERIALIZER, and reads them back in that order.
 */
public final class PlayerScoreSerializer extends AbstractSerializer<ScoreBoard.PlayerScore> {
	@Override
	public void writeObject(TaggedDataWriter writer, ScoreBoard.PlayerScore playerScore) {
		User.serializer.writeValue(writer, ScoreBoard.PlayerScore.getId(playerScore));
		writer.writeInt(ScoreBoard.PlayerScore.getDeltas(playerScore).size());

		for(int i = 0; i < ScoreBoard.PlayerScore.getDeltas(playerScore).size(); i++)
			ScoreBoard.ScoreDelta.SERIALIZER.writeValue(writer, ScoreBoard.PlayerScore.getDeltas(playerScore).get(i));
	}

	@Override
	public ScoreBoard.PlayerScore readObject(ControlAwareReader reader, int version) {
		// The user comes first in the stream because the constructor takes it.
		final ScoreBoard.PlayerScore entry = new ScoreBoard.PlayerScore(User.serializer.readValue(reader));
		final int count = reader.readInt();
		// Replaces the constructor's capacity-2 list with one sized to the count read, then
		// appends that many deltas in stream order.
		ScoreBoard.PlayerScore.setDeltas(entry, new ArrayList(count));

		for(int i = 0; i < count; i++)
			ScoreBoard.PlayerScore.getDeltas(entry).add(ScoreBoard.ScoreDelta.SERIALIZER.readValue(reader));

		return entry;
	}

	public int getVersion() {
		return 1;
	}
}
