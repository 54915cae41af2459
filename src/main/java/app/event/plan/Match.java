/*
 * Holds one match as public mutable fields, each with a static getter and setter that take the
 * match, plus instance accessors for some of them. MatchSerializer moves the fields through the
 * static pairs in one fixed order. Identity rests on matchId alone, which is the only final field.
 * create fills a new match and gives the time fields their defaults. validate and checkQuickJoin
 * check a match before use and throw RecoverableError at the first rule it breaks.
 */
package app.event.plan;

import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.cache.entry.EntryWrapper;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.game.model.Mode;
import app.glyph.error.RecoverableError;
import app.id.Identifiable;
import app.id.Level;
import app.id.Stamp;
import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder.ValueHolderImpl;

/**
 * id() meets Identifiable by returning matchId, and get() meets the result-holder contract by
 * returning location.
 */
public final class Match
        implements Identifiable<Match.MatchId>, Role.Marker, Sound2.ResultHolder<Match> {

    /**
     * Shared codec for the whole match; it writes and reads every field in one fixed order.
     */
    public static final AbstractSerializer<Match> serializer = new MatchSerializer();

    /**
     * Wraps the Uid that identifies a match; create also derives the initial schedule from that
     * Uid.
     */
    public static final class MatchId extends ValueHolderImpl {

        public static final AbstractSerializer<MatchId> SERIALIZER = new MatchIdSerializer();

        public MatchId(final Uid value) {
            super(value);
        }
    }

    public User gameConfig;
    /**
     * Final and set only by the constructor; equals, hashCode and id() depend on it alone.
     */
    public final MatchId matchId;
    public String name;
    public String description;
    public Picture location;
    public int capacity;
    public String label;
    public Competition form;
    public OfferBundle rule;
    public boolean enabled;
    public Level awards;
    public SheetSpecOption ware;
    public EntryWrapper room;
    /**
     * create sets 0 here and Long.MAX_VALUE in endTime; a match built with the bare constructor
     * keeps 0 in both until they are set.
     */
    public long startTime;
    public long endTime;
    public DateFormatter reservation;
    public Stamp prizes;
    public DateFormatter schedule;
    public DateFormatter template;

    /**
     * Only the id is stored; the other fields keep Java defaults (null, 0, false) until create,
     * MatchSerializer or the setters fill them.
     */
    public Match(final MatchId matchId) {

        this.matchId = matchId;
    }

    /**
     * The static getters let MatchSerializer read any field given just the match.
     */
    public static MatchId getMatchId(final Match match) {
        return match.matchId;
    }

    public static User getGameConfig(final Match match) {
        return match.gameConfig;
    }

    public static Level getAwards(final Match match) {
        return match.awards;
    }

    public static SheetSpecOption getWare(final Match match) {
        return match.ware;
    }

    public static EntryWrapper getRoom(final Match match) {
        return match.room;
    }

    public static long getStartTime(final Match match) {
        return match.startTime;
    }

    public static long getEndTime(final Match match) {
        return match.endTime;
    }

    public static DateFormatter getReservation(final Match match) {
        return match.reservation;
    }

    public static Stamp getPrizes(final Match match) {
        return match.prizes;
    }

    public static DateFormatter getSchedule(final Match match) {
        return match.schedule;
    }

    public static DateFormatter getTemplate(final Match match) {
        return match.template;
    }

    /**
     * Returns name, the same value as getName and toString.
     */
    public static String getTitle(final Match match) {
        return match.name;
    }

    public static String getDescription(final Match match) {
        return match.description;
    }

    public static Picture getLocation(final Match match) {
        return match.location;
    }

    public static int getCapacity(final Match match) {
        return match.capacity;
    }

    /**
     * How many times the match has been used (PackInfo's "used: Nx"): the count the codec keeps
     * as capacity, 0 for a new match (EventLoadTask).
     */
    public int getUseCount() {
        return capacity;
    }

    public static String getLabel(final Match match) {
        return match.label;
    }

    public static Competition getForm(final Match match) {
        return match.form;
    }

    public static OfferBundle getRule(final Match match) {
        return match.rule;
    }

    public static boolean isEnabled(final Match match) {
        return match.enabled;
    }

    /**
     * Only matchId is compared, so two matches with equal ids but different names are equal, and
     * two matches that both have a null id are equal too.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;

        if (o != null && (o instanceof Match)) {
            final Match other = (Match) o;

            result = this.matchId == null ? other.matchId == null : this.matchId.equals(other.matchId);
        }

        return result;
    }

    public String getName() {

        return this.name;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null id, which keeps it consistent with equals.
        return matchId == null ? 0 : matchId.hashCode();
    }

    public DateFormatter getTemplateRef() {

        return this.template;
    }

    @Override
    public String toString() {

        // May return null, since nothing here sets name before create or a setter does.
        return name;
    }

    public SheetSpecOption getWareRef() {

        return this.ware;
    }

    public boolean isActive() {

        return this.enabled;
    }

    /**
     * The checks run in a fixed order and the first one that fails throws. For example, an empty
     * name is reported before a missing room is noticed. A name of only spaces passes, because
     * only null and length 0 are rejected.
     */
    public final void validate() {

        if (getName() == null || getName().length() == 0) {

            throw new RecoverableError("Name was 'null' or empty.");
        }

        if (getRoomRef() == null) {

            throw new RecoverableError("Room was 'null'");
        }

        if (getWareRef() == null) {

            throw new RecoverableError("Ware was 'null'");
        }

        if (getFormRef() == null) {

            throw new RecoverableError("Form was 'null'");
        }

        // The form is checked for null just above, so getKind cannot fail here; the cast that
        // follows is guarded by this kind check.
        if (getFormRef().getKind() != app.betting.offer.Match.kind) {

            throw new RecoverableError("Form was not of type MATCH_ONETIME.");
        }
        else if (((app.betting.offer.Match) getFormRef()).getLatestJoinTurn() != 0) {

            // Reached only when the kind matched, so the cast is valid; any latest join turn other
            // than 0 is rejected.
            throw new RecoverableError("Match can be joined.");
        }

        // The form's own init time must be unset for this match to pass.
        if (getFormRef().getInitTime() != null) {

            throw new RecoverableError("Auto init has to be 'null'");
        }

        if (getRuleRef() == null) {

            throw new RecoverableError("Rule was 'null'");
        }

        // The rule is known to be non-null by this point, so the progression and rules lookups run
        // only on a present rule.
        if (getRuleRef().getProgression().hasAwards()) {

            throw new RecoverableError("Game cannot have awards assigned.");
        }

        if (getRuleRef().getRules().hasPlaySponsors()) {

            throw new RecoverableError("Game cannot have prizes assigned.");
        }

        // the form and the rule have to build
        getFormRef().validate();

        // Runs only after every field check above has passed; errors thrown by the form or rule
        // validation propagate to the caller unchanged.
        getRuleRef().verify();
    }

    /**
     * Like the other static setters, it stores without any check and returns the stored value, so
     * a call can be used inside an expression.
     */
    public static Level setAwards(final Match match, final Level awards) {
        match.awards = awards;
        return awards;
    }

    public static long setEndTime(final Match match, final long endTime) {
        match.endTime = endTime;
        return endTime;
    }

    public static DateFormatter setTemplate(final Match match, final DateFormatter template) {
        match.template = template;
        return template;
    }

    @Override
    public MatchId id() {

        return this.matchId;
    }

    public Competition getFormRef() {

        return this.form;
    }

    public EntryWrapper getRoomRef() {

        return this.room;
    }

    public OfferBundle getRuleRef() {

        return this.rule;
    }

    public long getStartTimeValue() {

        return this.startTime;
    }

    public DateFormatter getScheduleRef() {

        return this.schedule;
    }

    public static User setGameConfig(final Match match, final User gameConfig) {
        match.gameConfig = gameConfig;
        return gameConfig;
    }

    public static DateFormatter setSchedule(final Match match, final DateFormatter schedule) {
        match.schedule = schedule;
        return schedule;
    }

    public static String setLabel(final Match match, final String label) {
        match.label = label;
        return label;
    }

    public static SheetSpecOption setWare(final Match match, final SheetSpecOption ware) {
        match.ware = ware;
        return ware;
    }

    public static String setDescription(final Match match, final String description) {
        match.description = description;
        return description;
    }

    public static EntryWrapper setRoom(final Match match, final EntryWrapper room) {
        match.room = room;
        return room;
    }

    public static long setStartTime(final Match match, final long startTime) {
        match.startTime = startTime;
        return startTime;
    }

    public static DateFormatter setReservation(final Match match, final DateFormatter reservation) {
        match.reservation = reservation;
        return reservation;
    }

    public static Stamp setPrizes(final Match match, final Stamp prizes) {
        match.prizes = prizes;
        return prizes;
    }

    /**
     * Unlike the instance setName, this one does not require "{ITER}", so names read by
     * MatchSerializer or set here are stored as given.
     */
    public static String setName(final Match match, final String name) {
        match.name = name;
        return name;
    }

    public static Picture setLocation(final Match match, final Picture location) {
        match.location = location;
        return location;
    }

    public static int setCapacity(final Match match, final int capacity) {
        match.capacity = capacity;
        return capacity;
    }

    public static Competition setForm(final Match match, final Competition form) {
        match.form = form;
        return form;
    }

    public static OfferBundle setRule(final Match match, final OfferBundle rule) {
        match.rule = rule;
        return rule;
    }

    public static boolean setEnabled(final Match match, final boolean enabled) {
        match.enabled = enabled;
        return enabled;
    }

    /**
     * The arguments are copied into the fields unchecked. Times, reservation, prizes, schedule and
     * template are not parameters and get fixed starting values.
     */
    public static Match create(final MatchId matchId, final User gameConfig, final String name,
                               final String description,
                               final Picture location, final int capacity, final String label,
                               final Competition form, final OfferBundle rule,
                               final boolean enabled, final Level awards,
                               final SheetSpecOption ware,
                               final EntryWrapper room) {

        final Match match = new Match(matchId);

        match.gameConfig = gameConfig;
        match.name = name;
        match.description = description;
        match.location = location;
        match.capacity = capacity;
        match.label = label;
        match.form = form;
        match.rule = rule;
        match.enabled = enabled;
        match.awards = awards;
        match.ware = ware;
        match.room = room;
        match.startTime = 0;
        // Long.MAX_VALUE serves as an end that a long time value never passes.
        match.endTime = Long.MAX_VALUE;
        match.reservation = null;// No reservation
        match.prizes = null;
        // Reads the Uid inside matchId, so a null matchId throws NullPointerException here.
        match.schedule = matchId.getValue().toDate();
        // template is taken from DateFormatter.SERIALIZER.copy of the schedule that was just set,
        // so it must come after the previous line.
        match.template = DateFormatter.SERIALIZER.copy(match.schedule);

        return match;
    }

    /**
     * Checks that this match can be offered for quick join with the given settings.
     */
    public void checkQuickJoin(final GameSettings settings) {

        // The match must pass its own checks before the settings are tried against its form and
        // rule.
        validate();

        // validate if game settings can be assigned to an event
        settings.validate(Mode.AUTO, getFormRef(), getRuleRef());

        // Checked last, so a slow schedule is reported only when the match and the settings both
        // pass validation.
        if (settings.getSchedule().getPhase().isSlow()) {

            throw new RecoverableError("Slow games cannot be selected for quick join.");
        }
    }

    /**
     * The name must contain the literal text "{ITER}". For example, "Round {ITER}" is stored,
     * while "Round 1" or null throws and leaves the old name in place.
     */
    public void setName(final String name) {

        if (name == null || (name.contains("{ITER}") == false)) {
            throw new RecoverableError("NameNeedsToContainITER[i18n]: Name needs to contain \"{ITER}\".");
        }

        this.name = name;
    }

    @Override
    public Picture get() {

        return this.location;
    }

    /**
     * These instance setters assign directly, with no checks.
     */
    public void setLocation(final Picture location) {

        this.location = location;
    }

    public void setForm(final Competition form) {

        this.form = form;
    }

    public void setRule(final OfferBundle rule) {

        this.rule = rule;
    }

    public void setEnabled(final boolean enabled) {

        this.enabled = enabled;
    }

    public void setWare(final SheetSpecOption ware) {

        this.ware = ware;
    }

    public void setRoom(final EntryWrapper room) {

        this.room = room;
    }

    public void setTemplate(final DateFormatter template) {

        this.template = template;
    }

    public void setSchedule(final DateFormatter schedule) {

        this.schedule = schedule;
    }
}
