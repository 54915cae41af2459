/*
 * Keeps one unit's diplomacy records, proposals and agreements, in insertion or tick order, beside
 * an id store that allocates and reserves record ids. openPair and openPairWithTerms create two
 * copies of a record: one goes into the sender's list and one into the target's. respond later
 * updates both copies, finding the sender's copy through the counterpart id. Queries scan the list
 * for pending requests, accepted responses and unanswered records. countUnanswered caches its
 * count in cachedIndex and cachedStamp, and the methods that change the list reset both to -1 so
 * the next call recounts.
 */
package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.id.Luid;
import app.loader2.NullableCodec;

import java.util.ArrayList;
import java.util.List;

public final class EventList {

    public static final NullableCodec<EventList, World> SERIALIZER = new EventListSerializer();

    public Luid store;
    public List<DiplomacyEvents> items;
    /**
     * Holds the cached result of countUnanswered, which is a count and not an index; -1 means
     * nothing is cached.
     */
    public int cachedIndex = -1;
    /**
     * Clock time at which cachedIndex was computed; -1 together with cachedIndex forces a recount.
     */
    public long cachedStamp = -1L;

    public static Luid getStore(EventList list) { return list.store; }
    public static List getItems(EventList list) { return list.items; }

    public static Luid setStore(EventList list, Luid store) {
        list.store = store;
        return store;
    }

    public static List setItems(EventList list, List items) {
        list.items = items;
        return items;
    }

    public Count currentView() { return getStore(this).current(); }

    public int size() { return getItems(this).size(); }

    public void insertView(Count view) {
        getStore(this).reserve(view);
    }

    public void removeView(Count view) {
        getStore(this).observe(view);
    }

    /**
     * Starts with a fresh store and an empty list with room for 32 records before it grows.
     */
    public static EventList create() {
        EventList list = new EventList();
        setStore(list, Luid.create());
        setItems(list, new ArrayList<>(32));
        return list;
    }

    public Count viewFor(World world, Unit unit) {
        // The round and the profile index are each shifted up by one before allocation, so round 4
        // with the unit's profile at index 2 allocates (5, 3).
        int round = world.getRound() + 1;
        int profile = world.indexOfProfile(unit.getProfile()) + 1;
        return getStore(this).allocate(round, profile);
    }

    /**
     * siteOf and locate both return exactly what viewFor allocates.
     */
    public Count siteOf(World world, Unit unit) {
        return viewFor(world, unit);
    }

    public Count locate(World world, Unit unit) {
        return viewFor(world, unit);
    }

    /**
     * Removes all records involving the given unit (requester or responder).
     */
    public void removeFor(Unit unit) {
        List<DiplomacyEvents> items = getItems(this);
        int i = 0;
        // The index advances only when nothing was removed, because a removal shifts the next
        // record into position i.
        while (i < items.size()) {
            DiplomacyEvents record = items.get(i);
            if (unit.equals(record.getSender()) || unit.equals(record.getTarget())) {
                items.remove(i);
            } else {
                i++;
            }
        }
        this.cachedIndex = -1;
        this.cachedStamp = -1L;
    }

    public boolean hasPendingRequest(Unit requester, long currentTime) {
        for (int i = 0; i < size(); i++) {
            DiplomacyEvents record = recordAt(i);
            // Only agreements whose terms are still valid and whose kind is REQUEST count as
            // pending.
            if (record instanceof DiplomacyEvents.Agreement) {
                DiplomacyEvents.Agreement req = (DiplomacyEvents.Agreement) record;
                // addRecord stores only agreements that carry terms, so getTerms is called without
                // a null check for agreements added that way.
                if (!req.getTerms().isValid() || req.getKind() != DiplomacyEvents.Agreement.Kind.REQUEST) continue;
                // The unit may be the target of any open request, or the sender of one stamped
                // before currentTime; a request it sent at currentTime itself does not count.
                if (requester.equals(req.getTarget())) {
                    return true;
                }
                if (requester.equals(req.getSender()) && req.getTick() < currentTime) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addRecord(DiplomacyEvents item, boolean sortedInsert) {
        // Only agreements with terms and proposals enter the list; any other record is left out,
        // while the id reservation below still happens.
        if ((item instanceof DiplomacyEvents.Agreement && ((DiplomacyEvents.Agreement) item).getTerms() != null)
                || item instanceof DiplomacyEvents.Proposal) {
            List<DiplomacyEvents> items = getItems(this);
            if (sortedInsert) {
                long timestamp = item.getTick();
                Unit requester = item.getSender();
                int insertionIndex = items.size();
                // Walks back from the end past records with an equal or later tick, and stops
                // early at any record from the same sender, compared by identity. For example,
                // ticks [3, 5, 7] from other senders plus a new record at tick 5 stop at index 1
                // and give [3, new, 5, 7].
                while (insertionIndex > 0) {
                    DiplomacyEvents prev = items.get(insertionIndex - 1);
                    if (prev.getTick() < timestamp || prev.getSender() == requester) {
                        break;
                    }
                    insertionIndex--;
                }
                items.add(insertionIndex, item);
            } else {
                items.add(item);
            }
        }
        getStore(this).reserve(item.getId());
        this.cachedIndex = -1;
        this.cachedStamp = -1L;
    }

    /**
     * Linear scan by id; returns the first match, or null when no record has that id.
     */
    public DiplomacyEvents findRecord(Count view) {
        List<DiplomacyEvents> items = getItems(this);
        for (int i = 0; i < items.size(); i++) {
            if (view.equals(items.get(i).getId())) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * getRecordFor and getEventsFor are plain aliases of findRecord.
     */
    public DiplomacyEvents getRecordFor(Count view) {
        return findRecord(view);
    }

    public DiplomacyEvents getEventsFor(Count view) {
        return findRecord(view);
    }

    public DiplomacyEvents.Agreement findAgreement(Count view) {
        DiplomacyEvents record = findRecord(view);
        // Null comes back both when no record has the id and when the record found is not an
        // agreement.
        return record instanceof DiplomacyEvents.Agreement ? (DiplomacyEvents.Agreement) record : null;
    }

    /**
     * Reads the field directly and throws outside the range 0 to size() - 1.
     */
    public DiplomacyEvents recordAt(int index) {
        return items.get(index);
    }

    /**
     * Counts the previous tick's unanswered records addressed to the owner; cached until the tick
     * changes or the records are modified.
     */
    public int countUnanswered(World world, Unit owner) {
        // Recounts when nothing is cached or the clock has moved since the cached count was taken.
        if (this.cachedIndex == -1 || this.cachedStamp != world.getClock().getTime()) {
            // Only records from the previous tick are counted: at clock time 12, records stamped
            // 11 qualify.
            long currentTime = world.getClock().getTime() - 1;
            this.cachedIndex = 0;
            this.cachedStamp = world.getClock().getTime();
            List<DiplomacyEvents> items = getItems(this);
            for (int i = 0; i < items.size(); i++) {
                DiplomacyEvents record = items.get(i);
                if (record.getTick() == currentTime && !record.isAnswered() && owner.equals(record.getTarget())) {
                    this.cachedIndex++;
                }
            }
        }
        return this.cachedIndex;
    }

    // NationStatusPanel's name for countUnanswered (its unread-messages indicator).
    public int countVisible(World world, Unit owner) {
        return countUnanswered(world, owner);
    }

    public void removeRecord(DiplomacyEvents item) {
        List<DiplomacyEvents> items = getItems(this);
        items.remove(item);
        this.cachedIndex = -1;
        this.cachedStamp = -1L;
    }

    public static void addRecordFor(Unit unit, DiplomacyEvents item, boolean sortedInsert) {
        item.setAnswered(sortedInsert);
        EventList list = unit.getEvents();
        list.cachedIndex = -1;
        list.cachedStamp = -1L;
    }

    public static void openPair(Count id1, Count id2, long tick, Unit sender, Unit target, String text) {
        // Both copies get the two ids in swapped order. The sender's copy is inserted by tick and
        // the target's is appended.
        DiplomacyEvents.Proposal proposal1 = DiplomacyEvents.Proposal.create(id1, id2, tick, sender, target, text);
        sender.getEvents().addRecord(proposal1, true);

        DiplomacyEvents.Proposal proposal2 = DiplomacyEvents.Proposal.create(id2, id1, tick, sender, target, text);
        target.getEvents().addRecord(proposal2, false);
    }

    public static void openPairWithTerms(Count id1, Count id2, long tick, Unit sender, Unit target,
                                          DiplomacyEvents.Agreement.ActionType actionType, EffectRecord terms) {
        DiplomacyEvents.Agreement request1 = DiplomacyEvents.Agreement.create(id1, id2, tick, sender, target, actionType, terms);
        sender.getEvents().addRecord(request1, true);

        DiplomacyEvents.Agreement request2 = DiplomacyEvents.Agreement.create(id2, id1, tick, sender, target, actionType, terms);
        target.getEvents().addRecord(request2, false);
    }

    public static void respond(DiplomacyEvents.Agreement response, boolean accepted) {
        response.setKind(accepted
                ? DiplomacyEvents.Agreement.Kind.RESPONSE_ACCEPTED
                : DiplomacyEvents.Agreement.Kind.RESPONSE_REJECTED);

        // Searches the response sender's list for the counterpart id and casts the result to an
        // agreement. If nothing is found, only the response itself changes kind.
        DiplomacyEvents.Agreement sourceRequest = (DiplomacyEvents.Agreement) response.getSender().getEvents().findRecord(response.getCounterpartId());
        if (sourceRequest != null) {
            sourceRequest.setKind(accepted
                    ? DiplomacyEvents.Agreement.Kind.RESPONSE_ACCEPTED
                    : DiplomacyEvents.Agreement.Kind.RESPONSE_REJECTED);
        }
    }

    /**
     * TileActionPanel's name for hasAcceptedResponse: its diplomacy buttons are offered only while
     * no request of the owner was accepted on the previous tick, as MoveAction2 refuses new
     * relation actions then.
     */
    public boolean isVisibleTo(Unit unit, long currentTime) {
        return hasAcceptedResponse(unit, currentTime);
    }

    public boolean hasAcceptedResponse(Unit unit, long currentTime) {
        for (int i = 0; i < size(); i++) {
            DiplomacyEvents record = recordAt(i);
            if (record instanceof DiplomacyEvents.Agreement) {
                DiplomacyEvents.Agreement resp = (DiplomacyEvents.Agreement) record;
                if (!resp.getTerms().isValid() || resp.getKind() != DiplomacyEvents.Agreement.Kind.RESPONSE_ACCEPTED) continue;
                // At currentTime 10, only accepted responses stamped 9 and addressed to the unit
                // match.
                if (unit.equals(resp.getTarget()) && resp.getTick() == currentTime - 1L) {
                    return true;
                }
            }
        }
        return false;
    }
}
