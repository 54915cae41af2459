/*
 * Last step of a membership-to-account lookup. Given the fetched accounts, it walks the original
 * membership list and builds a list of the same length, replacing each membership with the account
 * found for its team. Null memberships stay null. The result goes to the callback held by the
 * collector that started the lookup.
 */
package app.chat.roster;

import app.account.status.Account;
import app.account.status.TeamMember;
import app.account.status.User;
import app.id.IdList;
import app.id.Identifiable;
import app.render.task.Callback;

public class MappedResultCallback extends Callback<IdList<Account, User>> {
    public final IdList items;
    public final UniqueIdCollector collector;

    public MappedResultCallback(UniqueIdCollector collector, IdList items) {
        this.collector = collector;
        this.items = items;
    }

    @Override
    public void onSuccess(IdList<Account, User> accounts) {
        IdList mapped = new IdList(this.items.size());
        for (int i = 0; ((long) i) < this.items.size(); i++) {
            TeamMember t = (TeamMember) this.items.get((long) i);
            if (t != null) {
                // find may yield no account for a team; whatever it returns takes this slot.
                mapped.add(accounts.find(t.getTeam()));
            } else {
                // One add per item keeps the result index-aligned with items, so result i answers
                // item i.
                mapped.add((Identifiable) null);
            }
        }
        this.collector.callback.onSuccess(mapped);
    }

    @Override
    public void onError(Exception error) {
        this.collector.callback.onError(error);
    }
}
