/*
 * Keeps one actor's relations with other actors in three maps keyed by the same actor: a stance, a
 * boolean flag and an integer counter. Lookups through stanceOf and getCounter add an unknown
 * actor to all three maps with NEUTRAL, false and 0, so plain reads can grow the maps. The
 * protector is cached and recomputed only after setStance, remove or refresh mark it dirty. A flag
 * set on an AT_WAR stance marks this side as the attacker, and describe asks the other actor's
 * state to label defenders.
 */
package app.diplomacy;

import app.game.save.World;
import app.loader2.NullableCodec;
import app.cache.StringMap;
import app.phone.util.PhoneNumberFacade;
import app.glyph.error.RuntimeWrapperException;

public final class DiplomacyState {

    /**
     * Compared in countAttackers to skip itself, and passed to the other actor's state in describe
     * to check that actor's flag toward us.
     */
    public Unit owner;
    public StringMap<Unit, Stance> stances;
    public StringMap<Unit, Boolean> flags;
    public StringMap<Unit, Integer> counters;

    //Cached protector lookup
    public Unit protector = null;
    /**
     * Starts true so the first getProtector call scans the stances instead of trusting the null
     * above.
     */
    public boolean dirty = true;

    //A codec for relations
    public static final NullableCodec<DiplomacyState, World> codec = new RelationsCodec();

    /**
     * Ignores its argument and, like the no-argument constructor, leaves the three maps null;
     * create or the static setters must fill them before any lookup.
     */
    public DiplomacyState(RelationsCodec relationsCodec) {
        this();
    }

    //Static field accessors
    public static StringMap getStances(DiplomacyState state) {
        return state.stances;
    }

    public static StringMap getCounters(DiplomacyState state) {
        return state.counters;
    }

    public static StringMap getFlags(DiplomacyState state) {
        return state.flags;
    }

    public static StringMap setStances(DiplomacyState state, StringMap stances) {
        state.stances = stances;
        return stances;
    }

    public static StringMap setCounters(DiplomacyState state, StringMap counters) {
        state.counters = counters;
        return counters;
    }

    public static StringMap setFlags(DiplomacyState state, StringMap flags) {
        state.flags = flags;
        return flags;
    }

    //Retrieves the stance with an actor
    public Stance stanceOf(Unit actor) {
        // Rejecting null keeps null from ever becoming a key in the three maps.
        if(actor == null)
            throw new RuntimeWrapperException("No actor specified.");
        Stance stance = stances.get(actor);
        // First contact example: stanceOf(X) on an unknown X stores NEUTRAL, false and 0 and
        // returns NEUTRAL. dirty is left alone, which does not matter because a NEUTRAL entry
        // never changes the protector.
        if(stance == null) {
            stance = Stance.NEUTRAL;
            stances.put(actor, stance);
            if(!flags.containsKey(actor))
                flags.put(actor, Boolean.FALSE);
            if(!counters.containsKey(actor))
                counters.put(actor, 0);
        }
        return stance;
    }

    //Retrieves the counter
    public int getCounter(Unit actor) {
        if(actor == null)
            throw new RuntimeWrapperException("No actor specified.");
        Integer counter = counters.get(actor);
        // Same filling as stanceOf, seen from the counter side; entries already present in the
        // other two maps keep their values.
        if(counter == null) {
            counter = 0;
            if(!stances.containsKey(actor))
                stances.put(actor, Stance.NEUTRAL);
            if(!flags.containsKey(actor))
                flags.put(actor, Boolean.FALSE);
            counters.put(actor, counter);
        }
        return counter;
    }

    //Retrieves a textual representation of the relation.
    public String describe(Unit actor) {
        Stance relation = stanceOf(actor);
        // The default branch is listed first but is only taken for stances not named in the cases
        // below.
        switch(relation) {
            default:
                throw new RuntimeWrapperException("Relation not implemented: " + relation);
            case NEUTRAL:
            case ALLIANCE:
            case PROTECTOR:
            case PROTECTORATE:
            case CEASE_FIRE:
            case AT_PEACE:
                return relation.toString();
            case AT_WAR:
                // Example: we are AT_WAR with X and our flag for X is true, so we are the
                // Attacker; if ours is false but X's state has its flag for us set, we are the
                // Defender; with neither flag, the plain stance text is returned.
                if(isFlagged(actor)) {
                    return PhoneNumberFacade.normalize("Attacker[i18n]: Attacker");
                }
                if(actor.getVisual().isFlagged(owner)) {
                    return PhoneNumberFacade.normalize("Defender[i18n]: Defender");
                }
                return relation.toString();
        }
    }

    //Sets the actor that owns the relations
    /**
     * Drops the cached protector, so the next getProtector looks it up again (MapRenderer).
     */
    public void refresh() {
        dirty = true;
    }

    public void setOwner(Unit actor){
        this.owner = actor;
    }

    //Checks whether the flag is set for an actor
    public boolean isFlagged(Unit actor) {
        if(actor == null)
            throw new RuntimeWrapperException("No actor specified.");
        // A missing actor reads as false and, unlike stanceOf, is not added to any map.
        return flags.getOrDefault(actor, Boolean.FALSE);
    }

    //Checks whether a relation with an actor has been recorded; unlike stanceOf, nothing is added
    public boolean isKnown(Unit actor) {
        return stances.containsKey(actor);
    }

    //Checks whether we are the attacker in any war
    public boolean isFlagged() {
        return countAttackers() > 0;
    }

    //The stance with an actor, whose colour marks that actor's units
    public Stance colorFor(Unit actor) {
        return stanceOf(actor);
    }

    public DiplomacyState(){

    }

    public static DiplomacyState create(Unit owner) {
        DiplomacyState res = new DiplomacyState();
        res.owner = owner;
        res.stances = new StringMap<Unit, Stance>(16);
        res.flags = new StringMap<Unit, Boolean>(16);
        res.counters = new StringMap<Unit, Integer>(16);
        return res;
    }

    //Retrieves the protector, if any
    public Unit getProtector() {
        // Takes the first PROTECTOR in map index order. With none found, protector stays null and
        // dirty is still cleared, so the null result is cached too.
        if(dirty) {
            protector = null;
            for(int i = 0; i < stances.size(); i++) {
                Stance stance = stances.valueAt(i);
                if(stance == Stance.PROTECTOR) {
                    protector = stances.keyAt(i);
                    break;
                }
            }
            dirty = false;
        }
        return protector;
    }

    //Counts the actors at war with us that the given actor is allied with, protects or is protected by
    public int countAllies(Unit us) {
        int result = 0;
        for(int i = 0; i < stances.size(); i++) {
            Unit person = stances.keyAt(i);
            // The given actor is never counted toward itself.
            if(us.equals(person))
                continue;
            // Only actors this state is AT_WAR with can be counted; keys come from the map, so get
            // does not return null here.
            if(stances.get(person) != Stance.AT_WAR)
                continue;
            // Reads the given actor's own relations, which can add person to that actor's maps as
            // NEUTRAL. Example: we are at war with A and B, us is allied with A and neutral with
            // B, so the result is 1.
            Stance stance = us.getVisual().stanceOf(person);
            if(stance == Stance.ALLIANCE || stance == Stance.PROTECTOR || stance == Stance.PROTECTORATE)
                result++;
        }
        return result;
    }

    //Iterates over all the relators and counts them
    public int countWithStance(Stance stance) {
        int result = 0;
        for(int i = 0; i < stances.size(); i++) {
            Unit actor = stances.keyAt(i);
            Stance personal = stances.get(actor);
            if(personal == stance)
                result++;
        }
        return result;
    }

    //Checks whether there is a protector
    public boolean hasProtector() {
        return getProtector() != null;
    }

    //Removes an actor
    public void remove(Unit actor) {
        stances.remove(actor);
        flags.remove(actor);
        counters.remove(actor);
        // The removed actor may have been the protector, so the cache must be rebuilt.
        dirty = true;
    }

    //How many attackers we have
    public int countAttackers() {
        int result = 0;
        for(int i = 0; i < stances.size(); i++) {
            Unit actor = stances.keyAt(i);
            if(actor.equals(owner))
                continue;
            // Every key already exists, so this stanceOf call never grows the map while it is
            // being scanned.
            Stance stance = stanceOf(actor);
            // A war counts only when our flag is set: AT_WAR with flag false means the other side
            // is the attacker and is skipped.
            if(stance != Stance.AT_WAR || !isFlagged(actor))
                continue;
            result++;
        }
        return result;
    }

    //Checks whether we can support
    public boolean canSupport(World world, Unit actor) {
        // The && order means getProtector is reached only after hasProtector has returned true;
        // both protectors are then compared with equals.
        return world.getRuleFlags().isSupportAllowed() && hasProtector() && actor.getVisual().hasProtector() && getProtector().equals(actor.getVisual().getProtector());
    }

    //Updates the relations
    public void setStance(Unit actor, Stance stance, boolean us) {
        stances.put(actor, stance);
        // The boolean becomes the flag that isFlagged, countAttackers and describe read.
        flags.put(actor, us);
        // The new stance may add or replace a PROTECTOR, so the cached protector is invalidated.
        dirty = true;
    }

    //Sets the counter
    public void setCounter(Unit actor, int counter) {
        // Counters play no part in the protector, so dirty is not touched; an unknown actor gains
        // only a counter entry here.
        counters.put(actor, counter);
    }

    //Other names callers use for the stance, counter and protector calls above
    public Stance getStance(Unit actor) {
        return stanceOf(actor);
    }

    public Stance getStanceWith(Unit actor) {
        return stanceOf(actor);
    }

    public Stance getStanceToward(Unit actor) {
        return stanceOf(actor);
    }

    public Stance stanceTowards(Unit actor) {
        return stanceOf(actor);
    }

    public Stance relationTo(Unit actor) {
        return stanceOf(actor);
    }

    public Stance getRelation(Unit actor) {
        return stanceOf(actor);
    }

    /**
     * This overload takes a stance instead of an actor and returns a count, not a stance.
     */
    public int relationTo(Stance stance) {
        return countWithStance(stance);
    }

    public int countOf(Stance stance) {
        return countWithStance(stance);
    }

    public int relationCount(Unit actor) {
        return getCounter(actor);
    }

    public void setRelationValue(Unit actor, int counter) {
        setCounter(actor, counter);
    }

    public void setDuration(Unit actor, int counter) {
        setCounter(actor, counter);
    }

    public void setTurnsInStance(Unit actor, int counter) {
        setCounter(actor, counter);
    }

    public void release(Unit actor) {
        remove(actor);
    }

    public void setRelation(Unit actor, Stance stance, boolean us) {
        setStance(actor, stance, us);
    }

    public void setStanceWith(Unit actor, Stance stance, boolean us) {
        setStance(actor, stance, us);
    }

    /**
     * True exactly when some actor is recorded with the PROTECTOR stance.
     */
    public boolean isDependent() {
        return hasProtector();
    }

}
