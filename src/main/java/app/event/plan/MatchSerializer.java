/*
 * Stores a Match as nineteen values in a fixed order: the id, the game config, strings, the
 * picture, the capacity int, form, rule, the enabled flag, awards, ware, room, two longs,
 * reservation, prizes, schedule and template. readObject reads the same order back into a new
 * Match through its static setters. Reordering, adding or removing a value on one side only shifts
 * every later read. Reading skips validate.
 */
package app.event.plan;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.id.Level;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MatchSerializer extends AbstractSerializer<Match> {
    @Override
    public void writeObject(TaggedDataWriter output, Match value) {

        ((Match.MatchId)null).SERIALIZER.writeValue(output, Match.getMatchId(value));
        // The id was written first so that readObject can pass it to the Match constructor before
        // any other field.
        User.serializer.writeValue(output, Match.getGameConfig(value));
        output.writeString(Match.getTitle(value));
        output.writeString(Match.getDescription(value));
        Picture.FACTORY.writeValue(output, Match.getLocation(value));
        // capacity is written as a plain int, so any value, including 0 or a negative one,
        // round-trips unchanged.
        output.writeInt(Match.getCapacity(value));
        output.writeString(Match.getLabel(value));
        Competition.serializer.writeValue(output, Match.getForm(value));
        OfferBundle.SERIALIZER.writeValue(output, Match.getRule(value));
        output.writeBoolean(Match.isEnabled(value));
        Level.SERIALIZER.writeValue(output, Match.getAwards(value));
        SheetSpecOption.SERIALIZER.writeValue(output, Match.getWare(value));
        EntryWrapper.CODEC.writeValue(output, Match.getRoom(value));
        output.writeLong(Match.getStartTime(value));
        output.writeLong(Match.getEndTime(value));
        DateFormatter.SERIALIZER.writeValue(output, Match.getReservation(value));
        Stamp.codec.writeValue(output, Match.getPrizes(value));
        DateFormatter.SERIALIZER.writeValue(output, Match.getSchedule(value));
        DateFormatter.SERIALIZER.writeValue(output, Match.getTemplate(value));
    }

    @Override
    public Match readObject(final ControlAwareReader reader, int version) {

        // SERIALIZER is static, so the null-typed expression only selects the field and is never
        // dereferenced; writeObject does the same.
        final Match.MatchId matchId = ((Match.MatchId)null).SERIALIZER.readValue(reader);

        Match result = new Match(matchId);

        Match.setGameConfig(result, User.serializer.readValue(reader));
        // The static setName is used, so a stored name without "{ITER}" still loads.
        Match.setName(result, reader.readString());
        Match.setDescription(result, reader.readString());
        Match.setLocation(result, Picture.FACTORY.readValue(reader));
        Match.setCapacity(result, reader.readInt());
        Match.setLabel(result, (reader.readString()));
        Match.setForm(result, (Competition.serializer.readValue(reader)));
        Match.setRule(result, (OfferBundle.SERIALIZER.readValue(reader)));
        Match.setEnabled(result, (reader.readBoolean()));
        Match.setAwards(result, Level.SERIALIZER.readValue(reader));
        Match.setWare(result, SheetSpecOption.SERIALIZER.readValue(reader));
        Match.setRoom(result, EntryWrapper.CODEC.readValue(reader));
        Match.setStartTime(result, reader.readLong());
        Match.setEndTime(result, reader.readLong());
        Match.setReservation(result, DateFormatter.SERIALIZER.readValue(reader));
        Match.setPrizes(result, (Stamp.codec.readValue(reader)));
        Match.setSchedule(result, (DateFormatter.SERIALIZER.readValue(reader)));
        Match.setTemplate(result, (DateFormatter.SERIALIZER.readValue(reader)));

        return result;
    }

    /**
     * readObject ignores the version it is passed, so every stream is read with this single
     * layout.
     */
    public int getVersion() {
        return 1;
    }
}
