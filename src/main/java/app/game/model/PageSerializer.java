package app.game.model;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.betting.offer.Step;
import app.clock.history.EntryList;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * A singleton serializer for serializing and deserializing {@link Page} instances.
 * <p>
 * Backward Compatibility: data written with an older format version lacks the
 * anchor (before version 2), the mode (before version 3) and the flagged state
 * (before version 4); defaults are used for them.
 */
public final class PageSerializer extends AbstractSerializer<Page> {

	/**
	 * Returns the current version of the serialized data format, which is 4.
	 *
	 * @return the version number of this serializer.
	 */
	@Override
	public int getVersion() {
		return 4;
	}

	/**
	 * Serializes a {@link Page} object into a {@link TaggedDataWriter}.
	 * <p>
	 * Writes the page's key, readiness state, owner, name, path, info, index,
	 * title, competition, tracker, settings, shape, extra entries, anchor, peak,
	 * flagged state, mode, timestamp and the lower and upper bounds.
	 * 
	 *
	 * @param out  The writer to serialize the object into.
	 * @param page The page object to serialize.
	 */
	@Override
	public void writeObject(TaggedDataWriter out, Page page) {
		// Fields are written in exactly the order readObject reads them, so any reordering or
		// insertion here must be mirrored there and in getVersion.
		Location.serializer.writeValue(out, Page.getKey(page));
		out.writeBoolean(Page.isReady(page));
		User.serializer.writeValue(out, Page.getOwner(page));
		out.writeString(Page.getName(page));
		out.writeString(Page.getPath(page));
		Picture.FACTORY.writeValue(out, Page.getInfo(page));
		out.writeInt(Page.getIndex(page));
		out.writeString(Page.getTitle(page));
		Competition.serializer.writeValue(out, Page.getClock(page));
		OfferBundle.SERIALIZER.writeValue(out, Page.getTracker(page));
		GameSettings.SERIALIZER.writeValue(out, Page.getSpec(page));
		Step.SERIALIZER.writeValue(out, Page.getShape(page));
		EntryList.SERIALIZER.writeValue(out, Page.getExtra(page));
		// introduced in version 2
		out.writeAltCompactInt(2);
		DateFormatter.SERIALIZER.writeValue(out, Page.getAnchor(page));
		out.writeAltCompactInt(1);
		DateFormatter.SERIALIZER.writeValue(out, Page.getPeak(page));
		// The flagged state is written before the mode, and readObject reads it in that same
		// order.
		out.writeAltCompactInt(4);
		out.writeBoolean(Page.isFlagged(page));
		out.writeAltCompactInt(1);
		// introduced in version 3
		out.writeAltCompactInt(3);
		Mode.serializer.writeValue(out, Page.getMode(page));
		out.writeAltCompactInt(1);
		out.writeLong(Page.getTimestamp(page));
		DateFormatter.SERIALIZER.writeValue(out, Page.getLowerBound(page));
		DateFormatter.SERIALIZER.writeValue(out, Page.getUpperBound(page));
	}

	/**
	 * Deserializes a {@link Page} object from a {@link ControlAwareReader}.
	 * <p>
	 * Provides backward compatibility by setting default values for the anchor,
	 * the flagged state and the mode when deserializing older data formats.
	 * 
	 *
	 * @param in      The reader to deserialize the object from.
	 * @param version The data format version of the serialized object.
	 * @return The deserialized {@link Page} object.
	 */
	@Override
	public Page readObject(ControlAwareReader in, int version) {
		// The key is read first because it is the only constructor argument; every other field is
		// set afterwards.
		Page page = new Page(Location.serializer.readValue(in));
		Page.setReady(page, in.readBoolean());
		Page.setOwner(page, User.serializer.readValue(in));
		Page.setName(page, in.readString());
		Page.setPath(page, in.readString());
		Page.setInfo(page, Picture.FACTORY.readValue(in));
		Page.setIndex(page, in.readInt());
		Page.setTitle(page, in.readString());
		Page.setClock(page, Competition.serializer.readValue(in));
		Page.setTracker(page, OfferBundle.SERIALIZER.readValue(in));
		Page.setSpec(page, GameSettings.SERIALIZER.readValue(in));
		Page.setShape(page, Step.SERIALIZER.readValue(in));
		Page.setExtra(page, EntryList.SERIALIZER.readValue(in));
		// introduced in version 2
		if (version >= 2) {
			Page.setAnchor(page, DateFormatter.SERIALIZER.readValue(in));
		} else {
			Page.setAnchor(page, null);
		}
		// The peak is read for every version, so it stays outside the version checks.
		Page.setPeak(page, DateFormatter.SERIALIZER.readValue(in));
		// introduced in version 4
		if (version >= 4) {
			Page.setFlagged(page, in.readBoolean());
		} else {
			Page.setFlagged(page, false);
		}
		// introduced in version 3
		if (version >= 3) {
			Page.setMode(page, Mode.serializer.readValue(in));
		} else {
			Page.setMode(page, Mode.NONE);
		}
		// Timestamp and bounds are present in every version and are read after all versioned
		// fields.
		Page.setTimestamp(page, in.readLong()); 
		Page.setLowerBound(page, DateFormatter.SERIALIZER.readValue(in));
		Page.setUpperBound(page, DateFormatter.SERIALIZER.readValue(in));
		return page;
	}
}
