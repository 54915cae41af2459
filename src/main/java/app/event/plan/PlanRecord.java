/*
 * Mutable data holder for one event plan, keyed by a SpaceSpecV2Option that is fixed at
 * construction and returned by id(). Its fields are public and can be read or written directly,
 * through static accessor pairs that take the record as an argument, or through instance getters.
 * Several getters expose the same field under different names. Each static setter stores its value
 * and returns it. localize and toString both render only the name.
 */
package app.event.plan;

import app.account.status.User;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.game.model.Location;
import app.id.Identifiable;
import app.id.Level;
import app.id.Pair;
import app.id.Stamp;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;
import app.phone.util.PhoneNumberFacade;

/**
 * PlanGroup.setRecord accepts a record only when this id() equals the group's own key, so spec
 * ties the record to its group. The other fields carry no such check and may be null until set.
 */
public final class PlanRecord implements Identifiable<PlanRecord.SpaceSpecV2Option> {
	/**
	 * One shared serializer instance for records, next to the key's own SERIALIZER in
	 * SpaceSpecV2Option.
	 */
	public static final AbstractSerializer<PlanRecord>                         SERIALIZER = new PlanRecordSerializer();
	public String                                                              name;
	public Level                                                               level;
	public EntryWrapper                                                        entry;
	public Location                                                            location;
	public User                                                                user;
	public String                                                              sponsor;
	public String                                                              info;
	public Picture                                                             picture;
	public int                                                                 turnLimit;
	public String                                                              slug;
	public DateFormatter                                                       prepTime;
	public DateFormatter                                                       deadline;
	public DateFormatter                                                       openDate;
	public DateFormatter                                                       closeDate;
	public Stamp                                                               stamp;
	/**
	 * Final and set only by the constructor, so a record's key never changes after creation, even
	 * though every other field stays writable.
	 */
	public final SpaceSpecV2Option                                             spec;
	public PlanRecord(SpaceSpecV2Option spec) {
		this.spec = spec;	
	}
	/**
	 * The static getters read the field of the record passed in, so a null argument throws
	 * NullPointerException. They hand back whatever is stored, including null.
	 */
	public static PlanRecord.SpaceSpecV2Option getId(PlanRecord plan) {
		return plan.spec;
	}
	public static String getName(PlanRecord plan) {
		return plan.name;
	}
	public static String getSlug(PlanRecord plan) {
		return plan.slug;
	}
	/**
	 * The start date is kept in the prepTime field; getStart returns the same value.
	 */
	public static DateFormatter getStartDate(PlanRecord plan) {
		return plan.prepTime;
	}
	public static DateFormatter getDeadline(PlanRecord plan) {
		return plan.deadline;
	}
	public static DateFormatter getOpenDate(PlanRecord plan) {
		return plan.openDate;
	}
	public static DateFormatter getCloseDate(PlanRecord plan) {
		return plan.closeDate;
	}
	/**
	 * Reads the stamp field, the same one that getStamp returns and setPrizes writes.
	 */
	public static Stamp  getPrizes(PlanRecord plan) {
		return plan.stamp;
	}
	public static Level getEventType(PlanRecord plan) {
		return plan.level;
	}
	public static EntryWrapper getRoom(PlanRecord plan) {
		return plan.entry;
	}
	public static Location getLocation(PlanRecord plan) {
		return plan.location;
	}
	public static User   getHost(PlanRecord plan) {
		return plan.user;
	}
	public static String getSponsor(PlanRecord plan) {
		return plan.sponsor;
	}
	/**
	 * Reads the info field, the same one that getLink() returns and setLink writes.
	 */
	public static String getLink(PlanRecord plan) {
		return plan.info;
	}
	public static Picture getPicture(PlanRecord plan) {
		return plan.picture;
	}
	public static int getTurnLimit(PlanRecord plan) {
		return plan.turnLimit;
	}
	public String getName() {
		return name;
	}
	
	public String getSponsor() {
		return sponsor;
	}
	
	public Location getLocation() {
		return location;
	}
	
	public EntryWrapper getEntry() {
		return entry;
	}
	
	// The pool loaders read the room entry, the location and the close date under these names.
	public EntryWrapper getSlot() {
		return entry;
	}
	
	public Location getWare() {
		return location;
	}
	
	public DateFormatter getEnd() {
		return closeDate;
	}
	
	public DateFormatter getOpenDate() {
		return openDate;
	}
	@Override
	public String toString() {
		return localize(AppLocale.getDefault());
	}
	public DateFormatter getCloseDate() {
		return closeDate;
	}
	
	public DateFormatter getDeadline() {
		return deadline;
	}
	
	// The enrollment panels and the lobby refresher read the start date and the link under these names.
	public DateFormatter getStart() {
		return prepTime;
	}
	
	public String getLink() {
		return info;
	}
	/**
	 * Each static setter writes one field and returns the value it was given, so the call can be
	 * used as an expression. For example, setName(plan, "Cup") stores "Cup" and evaluates to
	 * "Cup". None of them validates or copies its argument.
	 */
	public static String setSlug(PlanRecord plan, String value) {
		plan.slug = value;
		return value;
	}
	public static String setName(PlanRecord plan, String value) {
		plan.name = value;
		return value;
	}
	public static DateFormatter setOpenDate(PlanRecord plan, DateFormatter value) {
		plan.openDate = value;
		return value;
	}
	public static DateFormatter setCloseDate(PlanRecord plan, DateFormatter value) {
		plan.closeDate = value;
		return value;
	}
	@Override
	public SpaceSpecV2Option id() {
		return spec;
	}
	public Level getLevel() {
		return level;
	}
	public String getSlug() {
		return slug;
	}
	public Stamp getStamp() {
		return stamp;
	}
	/**
	 * Writes prepTime, the field that getStartDate and getStart read.
	 */
	public static DateFormatter setStartDate(PlanRecord plan, DateFormatter value) {
		plan.prepTime = value;
		return value;
	}
	public static DateFormatter setDeadline(PlanRecord plan, DateFormatter value) {
		plan.deadline = value;
		return value;
	}
	public static String setSponsor(PlanRecord plan, String value) {
		plan.sponsor = value;
		return value;
	}
	public static String setLink(PlanRecord plan, String value) {
		plan.info = value;
		return value;
	}
	public static Stamp  setPrizes(PlanRecord plan, Stamp value) {
		plan.stamp = value;
		return value;
	}
	public static Level setEventType(PlanRecord plan, Level value) {
		plan.level = value;
		return value;
	}
	public static EntryWrapper setRoom(PlanRecord plan, EntryWrapper value) {
		plan.entry = value;
		return value;
	}
	public static Location setLocation(PlanRecord plan, Location value) {
		plan.location = value;
		return value;
	}
	public static User   setHost(PlanRecord plan, User value) {
		plan.user = value;
		return value;
	}
	public static Picture setPicture(PlanRecord plan, Picture value) {
		plan.picture = value;
		return value;
	}
	/**
	 * Any int is stored as given, zero or negative included; nothing here checks the range.
	 */
	public static int setTurnLimit(PlanRecord plan, int value) {
		plan.turnLimit = value;
		return value;
	}
	
	/**
	 * Only the name is formatted for the locale, so two records with equal names render the same.
	 * toString passes the default locale, and PlanGroup.localize delegates here whenever a record
	 * is present.
	 */
	public String localize(AppLocale locale) {
		return PhoneNumberFacade.formatFor(locale, name);
	}

	/**
	 * Key of a plan: a RoomId paired with an edition number and held as a Pair.ComparablePair
	 * inside PairHolder. PlanGroup compares and hashes its groups through this key.
	 */
	public static final class SpaceSpecV2Option extends PairHolder<RoomId, Long> {
		/**
		 * Serializer for the key alone, kept apart from the record serializer above.
		 */
		public static final AbstractSerializer<SpaceSpecV2Option> SERIALIZER = new PlanIdSerializer();
		public SpaceSpecV2Option(RoomId eventName, Long eventEdition) {
			// The edition is a boxed Long and is passed through without any check for null.
			super(new Pair.ComparablePair(eventName, eventEdition));
		}
	}
}
