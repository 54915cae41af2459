/*
 * Writes a PlanRecord to a tagged stream field by field, starting with the record's id and ending
 * with its prizes. readObject reads the fields back in the identical order. The stream carries no
 * field names, so the two method bodies must list the same fields in the same sequence, and any
 * change to one must be made in both. getVersion reports format 1.
 */
package app.event.plan;

import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.game.model.Location;
import app.id.Level;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlanRecordSerializer extends AbstractSerializer<PlanRecord> {

    public int getVersion() { return 1; }

    @Override
    public void writeObject(final TaggedDataWriter dos, final PlanRecord f) {
        // The id goes first because readObject needs it to construct the record before it can set
        // any other field.
        PlanRecord.SpaceSpecV2Option.SERIALIZER.writeValue(dos, PlanRecord.getId(f));
        dos.writeString(PlanRecord.getName(f));
        Level.SERIALIZER.writeValue(dos, PlanRecord.getEventType(f));
        EntryWrapper.CODEC.writeValue(dos, PlanRecord.getRoom(f));
        Location.serializer.writeValue(dos, PlanRecord.getLocation(f));
        User.serializer.writeValue(dos, PlanRecord.getHost(f));
        dos.writeString(PlanRecord.getSponsor(f));
        dos.writeString(PlanRecord.getSlug(f));
        Picture.FACTORY.writeValue(dos, PlanRecord.getPicture(f));
        dos.writeInt(PlanRecord.getTurnLimit(f));
        dos.writeString(PlanRecord.getLink(f));
        // Four dates are written back to back with the same serializer: open, close, deadline,
        // then start. Their meaning comes only from their position, so the read side must keep
        // this exact order.
        DateFormatter.SERIALIZER.writeValue(dos, PlanRecord.getOpenDate(f));
        DateFormatter.SERIALIZER.writeValue(dos, PlanRecord.getCloseDate(f));
        DateFormatter.SERIALIZER.writeValue(dos, PlanRecord.getDeadline(f));
        DateFormatter.SERIALIZER.writeValue(dos, PlanRecord.getStartDate(f));
        Stamp.codec.writeValue(dos, PlanRecord.getPrizes(f));
    }

    @Override
    public PlanRecord readObject(final ControlAwareReader dis, final int size) {
        final PlanRecord f = new PlanRecord(PlanRecord.SpaceSpecV2Option.SERIALIZER.readValue(dis));
        {
            // Each read must match the writer's order and type, string, Level, room, location,
            // user, and so on, or every later field will be read from the wrong bytes.
            PlanRecord.setName(         f, dis.readString());
            PlanRecord.setEventType(    f, Level.SERIALIZER.readValue(dis));
            PlanRecord.setRoom(         f, EntryWrapper.CODEC.readValue(dis));
            PlanRecord.setLocation(     f, Location.serializer.readValue(dis));
            PlanRecord.setHost(         f, User.serializer.readValue(dis));
            PlanRecord.setSponsor(      f, dis.readString());
            PlanRecord.setSlug(         f, dis.readString());
            PlanRecord.setPicture(      f, Picture.FACTORY.readValue(dis));
            PlanRecord.setTurnLimit(    f, dis.readInt());
            PlanRecord.setLink(         f, dis.readString());
            PlanRecord.setOpenDate(     f, DateFormatter.SERIALIZER.readValue(dis));
            PlanRecord.setCloseDate(    f, DateFormatter.SERIALIZER.readValue(dis));
            PlanRecord.setDeadline(     f, DateFormatter.SERIALIZER.readValue(dis));
            PlanRecord.setStartDate(    f, DateFormatter.SERIALIZER.readValue(dis));
            PlanRecord.setPrizes(       f, Stamp.codec.readValue(dis));
        }
        return f;
    }

}
