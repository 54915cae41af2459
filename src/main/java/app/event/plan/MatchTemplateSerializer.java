/*
 * Stores an EventPlan as twenty-seven values in a fixed order: the plan id through
 * RoomId.SERIALIZER, then users, strings, pictures, ints, form, rule, a published flag, type, ware
 * and room. These are followed by a cron expression, three longs, a deadline, prizes and two
 * dates. readObject creates the plan from the id and then applies each later value through the
 * matching static setter, in exactly the write order. The first nine values match the kinds in
 * MatchSerializer, but the tenth is a User here where Match has a boolean.
 */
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

public final class MatchTemplateSerializer extends AbstractSerializer<EventPlan> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter output, EventPlan value) {

        // The id comes first because readObject needs it to construct the EventPlan.
        RoomId.SERIALIZER.writeValue(output, EventPlan.getPlanIdStatic(value));
        User.serializer.writeValue(output, EventPlan.getHostStatic(value));
        output.writeString(EventPlan.getName23Static(value));
        output.writeString(EventPlan.getInfoStatic(value));
        Picture.FACTORY.writeValue(output, EventPlan.getPictureStatic(value));
        // Two ints appear in the layout, slot count here and turn limit later, each read back with
        // readInt at the same position.
        output.writeInt(EventPlan.getSlotCountStatic(value));
        output.writeString(EventPlan.getSummaryStatic(value));
        Competition.serializer.writeValue(output, EventPlan.getFormStatic(value));
        OfferBundle.SERIALIZER.writeValue(output, EventPlan.getRuleStatic(value));
        // A second User value; host and owner are written separately and read back in this order.
        User.serializer.writeValue(output, EventPlan.getOwnerStatic(value));
        output.writeString(EventPlan.getSponsorStatic(value));
        output.writeString(EventPlan.getSlugStatic(value));
        Picture.FACTORY.writeValue(output, EventPlan.getThumbnailStatic(value));
        output.writeInt(EventPlan.getTurnLimitStatic(value));
        output.writeString(EventPlan.getLinkStatic(value));
        // published is the only boolean in the layout.
        output.writeBoolean(EventPlan.isPublishedStatic(value));
        Level.SERIALIZER.writeValue(output, EventPlan.getEventTypeStatic(value));
        SheetSpecOption.SERIALIZER.writeValue(output, EventPlan.getWareStatic(value));
        EntryWrapper.CODEC.writeValue(output, EventPlan.getRoomStatic(value));
        // Unlike Match, the plan has a CronExpression here, followed by three longs, so the two layouts
        // cannot be read with each other's serializer.
        CronExpression.SERIALIZER.writeValue(output, EventPlan.getCronStatic(value));
        output.writeLong(EventPlan.getPrepTimeStatic(value));
        output.writeLong(EventPlan.getSlotStartStatic(value));
        output.writeLong(EventPlan.getEndMillisStatic(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getDeadlineStatic(value));
        Stamp.codec.writeValue(output, EventPlan.getPrizesStatic(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getOpenDateStatic(value));
        DateFormatter.SERIALIZER.writeValue(output, EventPlan.getCloseDateStatic(value));
    }

    @Override
    public EventPlan readObject(final ControlAwareReader reader, int version) {

        // The plan id is read and wrapped before anything else, matching the first value written.
        final EventPlan result = new EventPlan(RoomId.SERIALIZER.readValue(reader));

        EventPlan.setHostStatic(result, User.serializer.readValue(reader));
        // Holds the string written from getName23Static, restored through setNameStatic.
        EventPlan.setNameStatic(result, (reader.readString()));
        EventPlan.setInfoStatic(result, (reader.readString()));
        EventPlan.setPictureStatic(result, (Picture.FACTORY.readValue(reader)));
        EventPlan.setSlotCountStatic(result, (reader.readInt()));
        EventPlan.setSummaryStatic(result, (reader.readString()));
        EventPlan.setFormStatic(result, (Competition.serializer.readValue(reader)));
        EventPlan.setRuleStatic(result, (OfferBundle.SERIALIZER.readValue(reader)));
        EventPlan.setOwnerStatic(result, (User.serializer.readValue(reader)));
        EventPlan.setSponsorStatic(result, (reader.readString()));
        EventPlan.setSlugStatic(result, (reader.readString()));
        EventPlan.setThumbnailStatic(result, (Picture.FACTORY.readValue(reader)));
        EventPlan.setTurnLimitStatic(result, reader.readInt());
        EventPlan.setLinkStatic(result, (reader.readString()));
        EventPlan.setPublishedStatic(result, (reader.readBoolean()));
        EventPlan.setEventTypeStatic(result, (Level.SERIALIZER.readValue(reader)));
        EventPlan.setWareStatic(result, SheetSpecOption.SERIALIZER.readValue(reader));
        EventPlan.setRoomStatic(result, EntryWrapper.CODEC.readValue(reader));
        // Read right after the room and before the three longs, as written.
        EventPlan.setCronStatic(result, (CronExpression.SERIALIZER.readValue(reader)));
        EventPlan.setPrepTimeStatic(result, reader.readLong());
        EventPlan.setSlotStartStatic(result, reader.readLong());
        // endMillis is the last of the three longs: prep time, then slot start, then end.
        EventPlan.setEndMillisStatic(result, reader.readLong());
        EventPlan.setDeadlineStatic(result, (DateFormatter.SERIALIZER.readValue(reader)));
        EventPlan.setPrizesStatic(result, (Stamp.codec.readValue(reader)));
        EventPlan.setOpenDateStatic(result, (DateFormatter.SERIALIZER.readValue(reader)));
        // The close date was written last, so it is read last; the version argument is not used.
        EventPlan.setCloseDateStatic(result, (DateFormatter.SERIALIZER.readValue(reader)));

        return result;
    }
}
