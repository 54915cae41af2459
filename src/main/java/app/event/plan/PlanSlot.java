/*
 * Pairs a plan id with the EventPlan it belongs to and the SavedGame it uses, and keeps a prize
 * stamp for the pairing. setPlan must come first: it checks that the plan's id matches the slot's
 * id. setSavedGame reads that plan's ware to decide whether to accept the game. Each accepted
 * assignment replaces the prizes with a fresh stamp, and equality depends only on the id.
 */
package app.event.plan;

import app.id.Identifiable;
import app.id.Stamp;
import app.id.Uid;
import app.glyph.error.RuntimeWrapperException;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public final class PlanSlot implements Identifiable<RoomId> {
    public Stamp prizes;
    public EventPlan plan;
    public SavedGame slot;
    public final RoomId planId;

    public PlanSlot(final RoomId id) {
        planId = id;
    }

    public static PlanSlot create(final RoomId id) {
        final PlanSlot e = new PlanSlot(id);
        {
            e.plan = null;
            e.slot = null;
        }
        return e;
    }

    @Override public boolean equals(final Object o) {
        // Comparison uses the id alone; plan, slot, prizes and group play no part.
        if (null == o || false == o instanceof PlanSlot) { return false; }
        final PlanSlot other = (PlanSlot) o;
        return planId == null ? other.planId == null : planId.equals(other.planId);
    }

    @Override public int hashCode() { return planId == null ? 0 : planId.hashCode(); }

    public Stamp getPrizes() { return prizes; }

    public EventPlan getPlan() { return plan; }

    public SavedGame getSlot() { return slot; }

    /**
     * The slot's group (SummaryPresenter's active/inactive icon reads its account's subscription
     * level); nothing loads one yet, so the level stays off and the icon shows inactive.
     */
    public final Group group = new Group();

    public Group getGroup() { return group; }

    public static final class Group {
        public final Account account = new Account();

        public Account getAccount() { return account; }
    }

    public static final class Account {
        public final Subscription subscription = new Subscription();

        public Subscription getSubscription() { return subscription; }
    }

    public static final class Subscription {
        public final Level level = new Level();

        public Level getLevel() { return level; }
    }

    public static final class Level {
        public boolean enabled;

        public boolean isEnabled() { return enabled; }
    }

    /**
     * Creates a stamp with a new Uid each time it runs, discarding any previous prizes.
     */
    public final void initPrizes() {
        prizes = new Stamp(Uid.create());
    }

    @Override public String toString() {
        return localizeName(AppLocale.getDefault());
    }

    @Override
    public RoomId id() {
        return planId;
    }

    /**
     * A plan with a different id throws RuntimeWrapperException and leaves the slot unchanged. A
     * plan with a null id throws from the equals call. On success, the prizes are reset.
     */
    public void setPlan(final EventPlan plan) {
        if (false == planId.equals(plan.getPlanId())) { throw new RuntimeWrapperException("Wrong plan ID."); }
        this.plan = plan;
        initPrizes();
    }

    public void setSavedGame(final SavedGame slot) {
        // Requires setPlan to have run, since it reads plan's ware. A null game, or one whose id
        // differs from the ware, is ignored without an error, and the slot and its prizes stay as
        // they were.
        if (slot == null || false == plan.getWare().equals(slot.id())) { return; }
        this.slot = slot;
        initPrizes();
    }

    public String localizeName(final AppLocale locale) {
        // Without a plan, the name falls back to the normalized "n/a" text instead of failing.
        return plan != null ? plan.localizeName(locale) : PhoneNumberFacade.normalize("na[i18n]: n/a");
    }
}
