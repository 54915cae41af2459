/*
 * Writes a SavedGame as seven values in a fixed order: key, profile, name, details, data stamp,
 * last-known date and last-saved date. Each one goes through its own type's serializer, except the
 * name, which is written as a plain string. readObject reads the same seven values in the same
 * order, so a change to one list must be made to the other, or every later field would be read
 * from the wrong position.
 */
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
		SheetSpecOption.SERIALIZER.writeValue(stream, planSession.id());
		User.serializer.writeValue(stream, planSession.getProfile());
		stream.writeString(planSession.getName());
		GameSettings.SERIALIZER.writeValue(stream, planSession.getDetails());
		Stamp.SERIALIZER.writeValue(stream, planSession.getData());
		DateFormatter.SERIALIZER.writeValue(stream, planSession.getLastKnown());
		DateFormatter.SERIALIZER.writeValue(stream, planSession.getLastSaved());
	}
	@Override
	public SavedGame readObject(ControlAwareReader stream, int version) {
		// The key is read first because it is the constructor argument; the setters then fill the
		// remaining fields in write order.
		SavedGame game = new SavedGame(SheetSpecOption.SERIALIZER.readValue(stream));
		game.setProfile(User.serializer.readValue(stream));
		game.setName(stream.readString());
		game.setDetails(GameSettings.SERIALIZER.readValue(stream));
		game.setData(Stamp.SERIALIZER.readValue(stream));
		game.setLastKnown(DateFormatter.SERIALIZER.readValue(stream));
		game.setLastSaved(DateFormatter.SERIALIZER.readValue(stream));
		return game;
	}
	/**
	 * The version passed to readObject is not checked, so only this single layout is understood.
	 */
	public int getVersion() {
		return 1;
	}
}
