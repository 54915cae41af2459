package app.event.plan;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.clock.sync.cron.CronExpression;
import app.film.Picture;
import app.id.Level;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializes an EventPlan, despite the class name, as a fixed sequence of fields with no tags.
 * writeObject and readObject must stay in the same order and with the same types, or every later
 * field is read wrong.
 */
public final class MatchTemplateSerializer extends AbstractSerializer<EventPlan> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter output, EventPlan value) {

        // The plan id is written first because readObject needs it to construct the EventPlan.
        RoomId.SERIALIZER.writeValue(output, EventPlan.getPlanId(value));
        User.serializer.writeValue(output, EventPlan.getHost(value));
        // Written from getTitle but read back with setName, so both sides must keep treating this
        // as the same field.
        output.writeString(EventPlan.getTitle(value));
        output.writeString(EventPlan.getInfo(value));
        Picture.FACTORY.writeValue(output, EventPlan.getPicture(value));
        output.writeInt(EventPlan.getSlotCount(value));
        output.writeString(EventPlan.getSummary(value));
        Competition.serializer.writeValue(output, EventPlan.getForm(value));
        OfferBundle.SERIALIZER.writeValue(output, EventPlan.getRule(value));
        // There are two User values, host and then owner, and they must keep this order; swapping
        // them would exchange the two on read.
        User.serializer.writeValue(output, EventPlan.getOwner(value));
        output.writeString(EventPlan.getSponsor(value));
        output.writeString(EventPlan.getSlug(value));
        Picture.FACTORY.writeValue(output, EventPlan.getThumbnail(value));
        output.writeInt(EventPlan.getTurnLimit(value));
        output.writeString(EventPlan.getLink(value));
        output.writeBoolean(EventPlan.isPublished(value));
        Level.SERIALIZER.writeValue(output, EventPlan.getEventType(value));
        frameCount.SERIALIZER.writeValue(output, EventPlan.getWare(value));
        EntryWrapper.CODEC.writeValue(output, EventPlan.getRoom(value));
        // Unlike Match, the plan has a CronExpression here, followed by three longs, so the two layouts
        // cannot be read with each other's serializer.
        CronExpression.SERIALIZER.writeValue(output, EventPlan.getCron(value));
        output.writeLong(EventPlan.getPrepTime(value));
        output.writeLong(EventPlan.getSlotStart(value));
        output.writeLong(EventPlan.getEndMillis(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getDeadline(value));
        Stamp.codec.writeValue(output, EventPlan.getPrizes(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getOpenDate(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getCloseDate(value));
    }

    /**
     * The version is ignored, so older data is only readable while the layout above stays
     * unchanged.
     */
    @Override
    public EventPlan readObject(final ControlAwareReader reader, int version) {

        final EventPlan result = new EventPlan(RoomId.SERIALIZER.readValue(reader));

        EventPlan.setHost(result, User.serializer.readValue(reader));
        EventPlan.setName(result, (reader.readString()));
        EventPlan.setInfo(result, (reader.readString()));
        EventPlan.setPicture(result, (Picture.FACTORY.readValue(reader)));
        EventPlan.setSlotCount(result, (reader.readInt()));
        EventPlan.setSummary(result, (reader.readString()));
        EventPlan.setForm(result, (Competition.serializer.readValue(reader)));
        EventPlan.setRule(result, (OfferBundle.SERIALIZER.readValue(reader)));
        EventPlan.setOwner(result, (User.serializer.readValue(reader)));
        EventPlan.setSponsor(result, (reader.readString()));
        EventPlan.setSlug(result, (reader.readString()));
        EventPlan.setThumbnail(result, (Picture.FACTORY.readValue(reader)));
        EventPlan.setTurnLimit(result, reader.readInt());
        EventPlan.setLink(result, (reader.readString()));
        EventPlan.setPublished(result, (reader.readBoolean()));
        EventPlan.setEventType(result, (Level.SERIALIZER.readValue(reader)));
        EventPlan.setWare(result, frameCount.SERIALIZER.readValue(reader));
        EventPlan.setRoom(result, EntryWrapper.CODEC.readValue(reader));
        EventPlan.setCron(result, (CronExpression.SERIALIZER.readValue(reader)));
        EventPlan.setPrepTime(result, reader.readLong());
        EventPlan.setSlotStart(result, reader.readLong());
        EventPlan.setEndMillis(result, reader.readLong());
        EventPlan.setDeadline(result, (DateFormatter.SERIALIZER.readValue(reader)));
        EventPlan.setPrizes(result, (Stamp.codec.readValue(reader)));
        EventPlan.setOpenDate(result, (DateFormatter.SERIALIZER.readValue(reader)));
        EventPlan.setCloseDate(result, (DateFormatter.SERIALIZER.readValue(reader)));

        return result;
    }
}
