/*
 * Holds the editable definition of a recurring scheduled event: its name template, host, picture,
 * competition form, offer rules, room, ware, cron schedule and preparation time, keyed by a RoomId
 * that alone decides equality and hash. create fills a new plan with defaults, leaving optional
 * fields such as sponsor, link, deadline and prizes null and the end open. Fields then change
 * through the instance setters or the static accessor pairs. validate checks the plan on its own,
 * and validateAgainstWare runs validate before adding checks that depend on the chosen ware's
 * GameSettings. formatName fills in the {ITER} and {YEAR} tokens that names carry.
 */
package app.event.plan;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.Match;
import app.betting.offer.OfferBundle;
import app.betting.offer.OngoingMatch;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.clock.sync.cron.CronExpression;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.game.model.Mode;
import app.glyph.error.RecoverableError;
import app.id.Identifiable;
import app.id.Labels;
import app.id.Level;
import app.id.Stamp;
import app.id.Uid;
import app.locale.AppLocale;
import app.loader2.AbstractSerializer;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

public final class EventPlan implements Identifiable<RoomId>, Sound2.ResultHolder<EventPlan>, Role.Marker {
    public static final AbstractSerializer<EventPlan> SERIALIZER = new MatchTemplateSerializer();
    public static final Labels EVENT_TYPE_NAMES = new Labels.ArrayLabels("MajorEvents[i18n]: Major Events", "MinorEvents[i18n]: Minor Events");
    /**
     * The only field equals and hashCode read, and it is final, so a plan's identity in hash-based
     * collections cannot change after construction.
     */
    public final RoomId planId;
    // endMillis == Long.MAX_VALUE marks a plan without end.
    public long prepTime, slotStart, endMillis;
    public Picture picture;
    public Competition form;
    public OfferBundle rule;
    public User owner, host;
    public String sponsor, slug, link, name, info, summary;
    public Picture thumbnail;
    public int turnLimit, slotCount;
    public CronExpression cron;
    public boolean published;
    public Level eventType;
    public SheetSpecOption ware;
    public DateFormatter openDate, closeDate, deadline;
    public EntryWrapper room;
    public Stamp prizes;

    /**
     * Sets only the id, leaving every other field at its Java default; endMillis is then 0, not
     * Long.MAX_VALUE, so isUnbounded is false until create or setEndMillis sets the sentinel.
     */
    public EventPlan(final RoomId id) {
        planId = id;
    }

    /**
     * Builds a plan from the required parts and resets every optional part explicitly: owner,
     * sponsor, slug, thumbnail, link, deadline and prizes become null, turnLimit and slotStart 0,
     * and endMillis the unbounded sentinel. The name is stored as given, without the token check
     * that setName applies.
     */
    public static EventPlan create(final RoomId id, final User host, final String name, final String info, final Picture picture,
            final int slotCount, final String summary, final Competition form, final OfferBundle rule, final boolean published,
            final Level eventType, final SheetSpecOption ware, final EntryWrapper room, final CronExpression cron, final long prepTime) {
        final EventPlan e = new EventPlan(id);
        {
            e.host = host;
            e.name = name;
            e.info = info;
            e.picture = picture;
            e.slotCount = slotCount;
            e.summary = summary;
            e.form = form;
            e.rule = rule;
            e.owner = null;
            e.sponsor = null;
            e.slug = null;
            e.thumbnail = null;
            e.turnLimit = 0;
            e.link = null;
            e.published = published;
            e.eventType = eventType;
            e.ware = ware;
            e.room = room;
            e.cron = cron;
            e.prepTime = prepTime;
            e.slotStart = 0;
            e.endMillis = Long.MAX_VALUE;
            e.deadline = null;
            e.prizes = null;
            { e.openDate = id.getValue().toDate();
              e.closeDate = DateFormatter.SERIALIZER.deepCopy(e.openDate);
            }
        }
        return e;
    }

    public int getSlotCount() { return slotCount; }

    public int getTurnLimit() { return turnLimit; }

    public long getSlotStart() { return slotStart; }

    public long getEndMillis() { return endMillis; }

    public User getHost() { return host; }

    public long getPrepTime() { return prepTime; }

    public DateFormatter getDeadline() { return deadline; }

    public String getInfo() { return info; }

    public String getLink() { return link; }

    // The game setup panel reads a planned match under these names.
    public User getOwner() { return owner; }

    /**
     * Alias of getInfo under the name the setup panel reads; getWebsite below is likewise an alias
     * of getLink.
     */
    public String getDescription() { return info; }

    public Picture getPicture() { return picture; }

    public String getWebsite() { return link; }

    public Competition getCompetition() { return form; }

    public OfferBundle getOffer() { return rule; }

    public String getName() { return name; }

    public DateFormatter getOpenDate() { return openDate; }

    public DateFormatter getCloseDate() { return closeDate; }

    public String getSponsor() { return sponsor; }

    public boolean isPublished() { return published; }

    public String getSummary() { return summary; }

    /** The detail WareScreen shows beside the form; nothing sets it yet, so it is empty. */
    public String data = "";

    public String getData() { return data; }

    /**
     * Implements ResultHolder by returning the plan's picture; validate reads the picture through
     * this method.
     */
    @Override public Picture get() { return picture; }

    public Level getType() { return eventType; }

    public Stamp getPrizes() { return prizes; }

    public EntryWrapper getRoom() { return room; }

    public SheetSpecOption getWare() { return ware; }

    public CronExpression getCron() { return cron; }

    public Competition getForm() { return form; }

    public OfferBundle getRule() { return rule; }

    /**
     * Because create stores Long.MAX_VALUE in endMillis, every plan made by create is unbounded
     * until setEndMillis stores a real end.
     */
    public boolean isUnbounded() { return getEndMillis() == Long.MAX_VALUE; }
    
    /**
     * Checks run in order and the first failure throws RecoverableError, so a caller sees only one
     * problem at a time. Form and rule are null-checked before their own validate and verify run,
     * and the sponsor checks follow the null check on rule. A missing picture is rejected only
     * when the event type equals Level.ZERO. An auto init time must equal the form's player count
     * exactly.
     */
    public final void validate() {
        if (getName() == null || getName().length() == 0) { throw new RecoverableError("Name was 'null' or empty."); }
        if (getInfo() == null || getInfo().length() == 0) { throw new RecoverableError("Info was 'null' or empty."); }
        if (get() == null && Level.ZERO.equals(getType())) { throw new RecoverableError("Pict cannot be missing for major events."); }
        if (getRoom() == null) { throw new RecoverableError("Room was 'null'"); }
        if (getWare() == null) { throw new RecoverableError("Ware was 'null'"); }
        if (link != null && sponsor == null) { throw new RecoverableError("Link available, but no sponsor name."); }
        if (getForm() == null) { throw new RecoverableError("Form was 'null'"); }
        if (getForm().getKind() == OngoingMatch.kind) { throw new RecoverableError("Form was of type MATCH_FOREVER."); }
        if (getForm().getInitTime() != null && getForm().getInitTime().longValue() != getForm().getPlayerCount()) { throw new RecoverableError("Auto init has to be 'null' or set to max. size of game."); }
        if (getRule() == null) { throw new RecoverableError("Rule was 'null'"); }
        if (getRule().getProgression().hasAwards() && sponsor == null) { throw new RecoverableError("Game cannot have awards assigned without a sponsor."); }
        if (getRule().getRules().hasPlaySponsors() && sponsor == null) { throw new RecoverableError("Game cannot have prizes assigned without a sponsor."); }
        getForm().validate();
        getRule().verify();
        if (getCron() == null) { throw new RecoverableError("CRON was 'null'"); }
        // A cron whose hours field holds two or more values is rejected, so at most one hour value
        // is allowed.
        if (getCron().getHours().getValues().length >= 2) { throw new RecoverableError("Plan can run once an hour at max."); }
        // 900000 ms is 15 minutes, the least preparation time any plan may have.
        if (getPrepTime() < 900000) { throw new RecoverableError("Plan preparation time is too short."); }
    }

    /**
     * Calling validate first means form, rule and cron are known non-null before the checks below
     * dereference them. The ware's settings then validate form and rule in PLAN mode. Slow phases
     * require a kind that is not a plain match, no auto init, and at most one value each for
     * hours, days and months. Their prep time must lie between 86400000 ms (24 h) and 5184000000
     * ms (60 × 24 h). Fast phases allow at most 1800000 ms (30 min) and only the exact Match.kind.
     * Together with validate's floor, a fast plan's prep time must lie between 15 and 30 minutes.
     */
    public void validateAgainstWare(final GameSettings set) {
        validate();
        set.validate(Mode.PLAN, getForm(), getRule());
        if (set.getSchedule().isLastFinished()) { throw new RecoverableError("Selected ware has no turn limit set."); }
        if (set.getSchedule().getPhase().isSlow() && !getForm().getKind().isNotMatch()) { throw new RecoverableError("Slow games need to be of type tournament or league."); }
        if (set.getSchedule().getPhase().isSlow() && getForm().getInitTime() != null) { throw new RecoverableError("Slow games cannot be set to initialize automatically."); }
        // Each of the three cron fields must hold fewer than two values; any one of them with two
        // or more rejects the plan.
        if (set.getSchedule().getPhase().isSlow() && (getCron().getHours().getValues().length >= 2 || getCron().getDays().getValues().length >= 2 || getCron().getMonths().getValues().length >= 2)) {
            throw new RecoverableError("The game is scheduled too often. Slow games can only be scheduled once a month at max.");
        }
        if (set.getSchedule().getPhase().isSlow() && getPrepTime() < 86400000) {
            throw new RecoverableError("The prep time (how much in advance a game is available for joining) needs to be 24h+ for slow games.");
        }
        if (set.getSchedule().getPhase().isSlow() && getPrepTime() > 5184000000L) {
            throw new RecoverableError("The prep time (how much in advance a game is available for joining) needs to be 60 days or less slow games.");
        }
        if (set.getSchedule().getPhase().isFast() && getPrepTime() > 1800000) {
            throw new RecoverableError("The prep time (how much in advance a game is available for joining needs to be 30 minutes or less for fast games.");
        }
        if (set.getSchedule().getPhase().isFast() && getForm().getKind() != Match.kind) {
            throw new RecoverableError("Only matches are currently supported for fast games (needs implementation, please bug the developer!).");
        }
    }

    /**
     * Goes through id(), so it returns the same planId the Identifiable contract exposes.
     */
    public RoomId getPlanId() { return id(); }

    /**
     * instanceof is false for null, so a null argument returns false without an explicit check.
     * Only planId is compared; two plans with equal ids are equal even if every other field
     * differs.
     */
    @Override public boolean equals(final Object o) {
        if (false == o instanceof EventPlan) { return false; }
        final EventPlan other = (EventPlan) o;
        return planId == null ? other.planId == null : planId.equals(other.planId);
    }

    @Override public int hashCode() { return planId == null ? 0 : planId.hashCode(); }

    /**
     * Shows the name localized for the default locale, with the tokens still unfilled, as
     * localizeName returns it.
     */
    @Override public String toString() { return localizeName(AppLocale.getDefault()); }

    /**
     * The static accessors take the plan as an explicit argument and read or write the public
     * field directly. Each static setter returns the value it stored. The static name setter
     * applies no token check, unlike setName.
     */
    public static Picture getPictureStatic(final EventPlan p) { return p.picture; }

    public static Competition getFormStatic(final EventPlan p) { return p.form; }

    public static OfferBundle getRuleStatic(final EventPlan p) { return p.rule; }

    public static int getSlotCountStatic(final EventPlan p) { return p.slotCount; }

    public static long getSlotStartStatic(final EventPlan p) { return p.slotStart; }

    public static long getEndMillisStatic(final EventPlan p) { return p.endMillis; }

    public static User getHostStatic(final EventPlan p) { return p.host; }

    public static User getOwnerStatic(final EventPlan p) { return p.owner; }

    public static RoomId getPlanIdStatic(final EventPlan p) { return p.planId; }

    public static String getSponsorStatic(final EventPlan p) { return p.sponsor; }

    public static String getSlugStatic(final EventPlan p) { return p.slug; }

    public static String getLinkStatic(final EventPlan p) { return p.link; }

    public static String getName23Static(final EventPlan p) { return p.name; }

    public static String getInfoStatic(final EventPlan p) { return p.info; }

    public static Stamp getPrizesStatic(final EventPlan p) { return p.prizes; }

    public static String getSummaryStatic(final EventPlan p) { return p.summary; }

    public static Picture getThumbnailStatic(final EventPlan p) { return p.thumbnail; }

    public static int getTurnLimitStatic(final EventPlan p) { return p.turnLimit; }

    public static DateFormatter getOpenDateStatic(final EventPlan p) { return p.openDate; }

    public static DateFormatter getCloseDateStatic(final EventPlan p) { return p.closeDate; }

    public static boolean isPublishedStatic(final EventPlan p) { return p.published; }

    public static Level getEventTypeStatic(final EventPlan p) { return p.eventType; }

    public static SheetSpecOption getWareStatic(final EventPlan p) { return p.ware; }

    public static EntryWrapper getRoomStatic(final EventPlan p) { return p.room; }

    public static CronExpression getCronStatic(final EventPlan p) { return p.cron; }

    public static DateFormatter getDeadlineStatic(final EventPlan p) { return p.deadline; }

    public static long getPrepTimeStatic(final EventPlan p) { return p.prepTime; }

    public static Picture setPictureStatic(final EventPlan p, final Picture input) { p.picture = input; return input; }

    public static Competition setFormStatic(final EventPlan p, final Competition input) { p.form = input; return input; }

    public static OfferBundle setRuleStatic(final EventPlan p, final OfferBundle input) { p.rule = input; return input; }

    public static int setSlotCountStatic(final EventPlan p, final int input) { p.slotCount = input; return input; }

    public static long setSlotStartStatic(final EventPlan p, final long input) { p.slotStart = input; return input; }

    public static long setEndMillisStatic(final EventPlan p, final long input) { p.endMillis = input; return input; }

    public static User setHostStatic(final EventPlan p, final User input) { p.host = input; return input; }

    public static User setOwnerStatic(final EventPlan p, final User input) { p.owner = input; return input; }

    public static String setSponsorStatic(final EventPlan p, final String input) { p.sponsor = input; return input; }

    public static String setSlugStatic(final EventPlan p, final String input) { p.slug = input; return input; }

    public static String setLinkStatic(final EventPlan p, final String input) { p.link = input; return input; }

    public static String setNameStatic(final EventPlan p, final String input) { p.name = input; return input; }

    public static String setInfoStatic(final EventPlan p, final String input) { p.info = input; return input; }

    public static Stamp setPrizesStatic(final EventPlan p, final Stamp input) { p.prizes = input; return input; }

    public static String setSummaryStatic(final EventPlan p, final String input) { p.summary = input; return input; }

    public static Picture setThumbnailStatic(final EventPlan p, final Picture input) { p.thumbnail = input; return input; }

    public static int setTurnLimitStatic(final EventPlan p, final int input) { p.turnLimit = input; return input; }

    public static DateFormatter setOpenDateStatic(final EventPlan p, final DateFormatter input) { p.openDate = input; return input; }

    public static DateFormatter setCloseDateStatic(final EventPlan p, final DateFormatter input) { p.closeDate = input; return input; }

    public static boolean setPublishedStatic(final EventPlan p, final boolean input) { p.published = input; return input; }

    public static Level setEventTypeStatic(final EventPlan p, final Level input) { p.eventType = input; return input; }

    public static SheetSpecOption setWareStatic(final EventPlan p, final SheetSpecOption input) { p.ware = input; return input; }

    public static EntryWrapper setRoomStatic(final EventPlan p, final EntryWrapper input) { p.room = input; return input; }

    public static CronExpression setCronStatic(final EventPlan p, final CronExpression input) { p.cron = input; return input; }

    public static DateFormatter setDeadlineStatic(final EventPlan p, final DateFormatter input) { p.deadline = input; return input; }

    public static long setPrepTimeStatic(final EventPlan p, final long input) { p.prepTime = input; return input; }

    @Override public RoomId id() { return planId; }

    /**
     * Fills {ITER} with the count and {YEAR} with the date's year, or with the normalized "n/a"
     * text when date is null. For example, the name "Cup {ITER} {YEAR}" with count 3 and a null
     * date yields "Cup 3 " followed by that text.
     */
    public String formatName(final long count, final DateFormatter date) {
        return StringUtils.replace(
                StringUtils.replace(name, "{ITER}", String.valueOf(count)),
                "{YEAR}", date != null ? String.valueOf(date.getYear()) : PhoneNumberFacade.normalize("na[i18n]: n/a"));
    }

    /**
     * Passes the raw stored name, tokens included, to the locale formatter; formatName is not
     * applied here.
     */
    public String localizeName(final AppLocale locale) {
        return PhoneNumberFacade.formatFor(locale, this.name);
    }

    /**
     * Rejects null and any name that holds neither token, so every name stored through this setter
     * can be told apart per run by formatName. "Cup {ITER}" passes, while "Cup" throws.
     */
    public void setName(final String input) {
        if (input == null || (!input.contains("{ITER}") && !input.contains("{YEAR}"))) {
            throw new RecoverableError("NameNeedsToContainITERorYEAR[i18n]: Name needs to contain \"{ITER}\" or \"{YEAR}\".");
        }
        this.name = input;
    }

    public void setSponsor(final String input) { this.sponsor = input; }

    public void setInfo(final String input) { this.info = input; }

    public void setPicture(final Picture input) { this.picture = input; }

    public void setForm(final Competition input) { this.form = input; }

    public void setRule(final OfferBundle input) { this.rule = input; }

    public void setSlotCount(final int input) { this.slotCount = input; }

    public void setSlotStart(final long input) { this.slotStart = input; }

    public void setEndMillis(final long input) { this.endMillis = input; }

    public void setTurnLimit(final int input) { this.turnLimit = input; }

    public void setPublished(final boolean input) { this.published = input; }

    public void setEventType(final Level input) { this.eventType = input; }

    public void setWare(final SheetSpecOption input) { this.ware = input; }

    public void setRoom(final EntryWrapper input) { this.room = input; }

    public void setCron(final CronExpression input) { this.cron = input; }

    public void setSummary(final String input) { this.summary = input; }

    public void setLink(final String input) { this.link = input; }

    public void setCloseDate(final DateFormatter input) { this.closeDate = input; }

    public void setPrepTime(final long input) { this.prepTime = input; }

}
