/*
 * Defines a researchable invention as a record of name, description, enabled flag, cash-only build
 * cost, prerequisite inventions, turns and Stats status, identified by its id. create builds a
 * ready instance, while the no-argument constructor leaves every field unset for InventionCodec to
 * fill. getCostFor turns the build cost into a duration, using a unit's morale and a player's
 * passive income. The nested ProgressTracker pairs a stopwatch with a picture and forwards suspend
 * and resume to the stopwatch.
 */
package app.diplomacy;

import app.brush.shape.ScenarioProvider;
import app.model.card.Card;
import app.film.Picture;
import engine.core.error.InvalidStateException;
import engine.core.lifecycle.Suspendable;
import app.id.Count;
import app.number.ref.ValueSupplier;
import app.phone.util.PhoneNumberFacade;
import app.loader2.Serializer;
import app.loader2.NestedCodec;
import app.cache.IndexedMap;
import app.locale.AppLocale;
import engine.time.Stopwatch;

public final class Invention implements ValueSupplier<Count> {
    public static final NestedCodec<Invention, ScenarioProvider> serializer = new InventionCodec();
    /**
     * Identity for equals and hashCode. Both dereference it, so an Invention needs an id before it
     * is compared or put in a hash container.
     */
    public Count id;
    public String name;
    public String description;
    public boolean enabled;
    public IndexedMap<Card, Integer> buildCost;
    public Invention[] prerequisites;
    public int turns;
    public Stats status;

    public Invention() {
    }
    
    /**
     * Write-once: once a non-null id is stored, a second call throws. A null id, as create(name)
     * passes, leaves the slot open, so a later setId still succeeds.
     */
    public void setId(Count id) {
        if (this.id != null) {
            throw new InvalidStateException("ID already set.");
        }
        this.id = id;
    }
    
    @Override
    public Count getId() {
        return id;
    }

    @Override
    public Count getValue() {
        return id;
    }
    
    public String getDescription() { return description; }
    
    public void setDescription(String description) { this.description = description; }
    
    public Invention[] getPrerequisites() { return prerequisites; }
    
    public int getTurns() { return turns; }
    
    public void setStatus(Stats status) { this.status = status; }
    
    public Stats getStatus() { return status; }

    /**
     * Leaves buildCost null and turns at 0, so setBuildCost must be called before getBuildCost or
     * getCostFor, which read the map directly. Prerequisites start as an empty array and status as
     * Stats.zero().
     */
    public static Invention create(String name, Count id) {
        Invention invention = new Invention();
        invention.setId(id);
        invention.setName(name);
        invention.description = null;
        invention.enabled = true;
        invention.buildCost = null;
        invention.setPrerequisites(new Invention[0]);
        invention.setStatus(Stats.zero());
        return invention;
    }

    public static Invention create(String name) {
        return create(name, null);
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    @Override
    public boolean equals(Object object) {
        // Equality is by id alone, so two instances with different names but the same id are
        // equal.
        return object == null || !(object instanceof Invention) ? false
                : id.equals(((Invention) object).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
    
    @Override
    public String toString() {
        return getLocalizedName(AppLocale.getDefault());
    }

    public void setName(String name) { this.name = name; }

    /**
     * Every key must report isUnset(). Any other card throws before the field is assigned, so a
     * rejected map leaves the previous cost in place.
     */
    public void setBuildCost(IndexedMap<Card, Integer> price) {
        for (int i = 0; i < price.size(); ++i) {
            Card c = price.keyAt(i);
            if (!c.isUnset()) {
                throw new InvalidStateException("Invent: only supports cash as a build expense at the moment (needs implementation for other matters)!");
            }
        }
        this.buildCost = price;
    }
    
    public void setTurns(int turns) { this.turns = turns; }
    
    public void setPrerequisites(Invention[] prereqs) { this.prerequisites = prereqs; }
    
    /**
     * A card absent from the map costs 0 rather than failing.
     */
    public int getBuildCost(Card priceUnit) { 
        Integer val = buildCost.get(priceUnit);
        return val != null ? val.intValue() : 0;
    }

    /**
     * Sums the costs of null or unset cards and subtracts the unit's default cost, then divides by
     * the science income, rounding up. Example: passive 200 and morale 50 give scienceInc 100, so
     * a cost of 550 with default cost 50 gives (550 - 50 + 99) / 100 = 5. Results below 1 are
     * raised to 1, and zero or negative income yields Long.MAX_VALUE.
     */
    public long getCostFor(Unit civ, Summary player) {
        int cashInc = player.getPassive();
        // Morale acts as a truncated percentage of passive income: morale 30 on income 5 gives 150
        // / 100 = 1.
        int scienceInc = civ.getMoraleValue() * cashInc / 100;
        long time;
        if (scienceInc > 0) {
            int costSum = 0;
            for (int i = 0; i < buildCost.size(); ++i) {
                Card priceUnit = buildCost.keyAt(i);
                if (priceUnit == null || priceUnit.isUnset()) {
                    costSum += buildCost.get(priceUnit);
                }
            }
            time = (costSum - civ.getDefaultCost() + scienceInc - 1) / scienceInc;
            if (time < 1) {
                time = 1;
            }
        } else {
            time = Long.MAX_VALUE;
        }
        return time;
    }

    public boolean isEnabled() { return this.enabled; }

    /**
     * Passes the stored name through PhoneNumberFacade.formatFor with the given locale. toString
     * uses the default locale.
     */
    public String getLocalizedName(AppLocale loc) {
        return PhoneNumberFacade.formatFor(loc, name);
    }

    public String getName() {
        return name;
    }

    /**
     * Holds an optional stopwatch. suspend, resume and resetStopwatch do nothing until
     * setStopwatch supplies one.
     */
    public final static class ProgressTracker implements Suspendable {
        public static final Serializer<Invention.ProgressTracker> serializer = new ProgressTrackerCodec();
        public Stopwatch stopwatch;
        // The invention's picture (EventNoticePanel's notice icon); saved from version 2
        // (ProgressTrackerCodec), none in older data.
        public Picture picture;

        public static Invention.ProgressTracker create() {
            return new Invention.ProgressTracker();
        }
        
        public ProgressTracker() {
        }

        @Override
        public void suspend() {
            if (this.stopwatch != null) {
                this.stopwatch.suspend();
            }
        }
        
        @Override
        public void resume() {
            if (this.stopwatch != null) {
                this.stopwatch.resume();
            }
        }
        
        public Stopwatch getStopwatch()
        {
            return this.stopwatch;
        }
        
        public Picture getPicture()
        {
            return this.picture;
        }

        // The same picture as the research list's cell icon (ItemListPanel).
        public Picture getIcon()
        {
            return this.picture;
        }
        
        public void setStopwatch(Stopwatch stopwatch)
        {
            this.stopwatch = stopwatch;
        }
        
        public void resetStopwatch() {
            if (this.stopwatch != null) {
                this.stopwatch.reset();
            }
        }
    }
}
