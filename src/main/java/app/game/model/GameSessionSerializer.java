/*
 * Converts a GameSession to and from a tagged stream as fifteen values. The address comes first,
 * then location, info, name, label, kind, count, tag, the two timestamps, position, extra, size
 * and the two hints. readObject builds the session from the decoded address, because that field is
 * final, then assigns each remaining field through the static setters in the order writeObject
 * emitted them. Both sides must change together, since inserting, dropping or reordering one value
 * shifts every later read.
 */
package app.game.model;

import app.account.status.User;
import app.clock.history.EntryList;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GameSessionSerializer extends AbstractSerializer<GameSession> {

    public GameSessionSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, GameSession source) {

        GameAddress.serializer.writeValue(target, GameSession.getAddress(source));

        // Location and position go through the instance getters, which return the same fields as
        // the static ones.
        Location.serializer.writeValue(target, source.getLocation());

        User.serializer.writeValue(target, GameSession.getInfo(source));

        target.writeString(GameSession.getName(source));

        target.writeString(GameSession.getLabel(source));

        Picture.FACTORY.writeValue(target, GameSession.getKind(source));

        target.writeInt(GameSession.getCount(source));

        target.writeString(GameSession.getTag(source));

        target.writeLong(GameSession.getCreatedAt(source));

        target.writeLong(GameSession.getUpdatedAt(source));

        ClockState.CODEC.writeValue(target, source.getPosition());

        EntryList.SERIALIZER.writeValue(target, GameSession.getExtra(source));

        target.writeLong(GameSession.getSize(source));

        DateFormatter.SERIALIZER.writeValue(target, GameSession.getHintA(source));

        DateFormatter.SERIALIZER.writeValue(target, GameSession.getHintB(source));
    }

    @Override
    public GameSession readObject(ControlAwareReader source, int revision) {

        // The address must be read first because it is the only constructor argument; every other
        // field is set after the object exists.
        GameAddress gameAddress = GameAddress.serializer.readValue(source);

        GameSession value = new GameSession(gameAddress);

        Location location = Location.serializer.readValue(source);

        GameSession.setLocation(value, location);

        User info = User.serializer.readValue(source);

        GameSession.setInfo(value, info);

        String name = source.readString();

        GameSession.setName(value, name);

        String label = source.readString();

        GameSession.setLabel(value, label);

        Picture kind = Picture.FACTORY.readValue(source);

        GameSession.setKind(value, kind);

        int count = source.readInt();

        GameSession.setCount(value, count);

        String tag = source.readString();

        GameSession.setTag(value, tag);

        long createdAt = source.readLong();

        GameSession.setCreatedAt(value, createdAt);

        long updatedAt = source.readLong();

        GameSession.setUpdatedAt(value, updatedAt);

        ClockState position = ClockState.CODEC.readValue(source);

        GameSession.setPosition(value, position);

        // The value read here is stored in the extra field.
        EntryList schedule = EntryList.SERIALIZER.readValue(source);

        GameSession.setExtra(value, schedule);

        long size = source.readLong();

        GameSession.setSize(value, size);

        DateFormatter hintA = DateFormatter.SERIALIZER.readValue(source);

        GameSession.setHintA(value, hintA);

        DateFormatter hintB = DateFormatter.SERIALIZER.readValue(source);

        GameSession.setHintB(value, hintB);

        return value;
    }

    /**
     * Single layout at revision 1, so the revision argument is not checked.
     */
    public int getVersion() {
        return 1;
    }
}
