package app.event.plan;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.betting.offer.GameSettings;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SavedGameSerializer extends AbstractSerializer<SavedGame> {
	@Override
	public void writeObject(TaggedDataWriter stream, SavedGame planSession) {
		PlanSpaceHolder.SERIALIZER.writeValue(stream, SavedGame.keyOf(planSession));
		User.SERIALIZER.writeValue(stream, SavedGame.profileOf(planSession));
		stream.writeString(SavedGame.nameOf(planSession));
		GameSettings.SERIALIZER.writeValue(stream, SavedGame.detailsOf(planSession));
		Stamp.SERIALIZER.writeValue(stream, SavedGame.dataOf(planSession));
		DateFormatter.SERIALIZER.writeValue(stream, SavedGame.lastKnownOf(planSession));
		DateFormatter.SERIALIZER.writeValue(stream, SavedGame.lastSavedOf(planSession));
	}
	/**
	 * Mirrors writeObject step for step; reordering either side, or adding a field without raising
	 * getVersion, breaks stored games.
	 */
	@Override
	public SavedGame readObject(ControlAwareReader stream, int version) {
		SavedGame game = new SavedGame(PlanSpaceHolder.SERIALIZER.readValue(stream));
		SavedGame.setProfile(game, User.SERIALIZER.readValue(stream));
		SavedGame.setName(game, stream.readString());
		SavedGame.setDetails(game, GameSettings.SERIALIZER.readValue(stream));
		SavedGame.setData(game, Stamp.SERIALIZER.readValue(stream));
		SavedGame.setLastKnown(game, DateFormatter.SERIALIZER.readValue(stream));
		SavedGame.setLastSaved(game, DateFormatter.SERIALIZER.readValue(stream));
		return game;
	}
	public int getVersion() {
		return 1;
	}
}
