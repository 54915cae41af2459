/*
 * Resolves the counterparts of a user's mandates. Given the user's team-member records, it
 * collects the team when the user is the member, or the member user otherwise. It then
 * batch-fetches those through the caching base manager. The resulting account and permission pairs
 * go to MandateLoadCallback, which uses this loader's user, context, layout and item listener to
 * rebuild the list.
 */
package app.clan.ui;

import app.account.status.TeamMember;
import app.account.status.User;
import app.game.context.GameContext;
import app.id.Box;
import app.id.IdList;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.network.managers.CachingSource;
import app.render.task.Callback;

public final class TeamMandatesLoader extends Callback.Adapter {
    public final User user;
    public final GameContext gameContext;
    public final WeightedLinearLayout layout;
    public final TeamListPresenter.ItemListener itemListener;

    public TeamMandatesLoader(User user, GameContext gameContext, WeightedLinearLayout weightedLinearLayout,
                              TeamListPresenter.ItemListener itemListener) {
        this.user = user;
        this.gameContext = gameContext;
        this.layout = weightedLinearLayout;
        this.itemListener = itemListener;
    }

    public void handleMembers(IdList<TeamMember, TeamMember.TeamMemberId> list) {
        // The builder is sized to the input, and one entry is added per member, so duplicate
        // counterparts are kept rather than merged.
        IdList.IdListBuilder<User> objectListCopy = new IdList.IdListBuilder<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            TeamMember member = list.get(i);
            // Example: for user U, a record (member U, team T) adds T, while a record (member V,
            // team U) adds V.
            if (((Box.ComparableBox) user).equals(member.getUser())) {
                objectListCopy.add(member.getTeam());
            } else {
                objectListCopy.add(member.getUser());
            }
        }
        ((CachingSource) gameContext.getNetwork().getBaseManager()).fetchBatch(new MandateLoadCallback(this), objectListCopy);
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to a raw IdList, so any other result type throws ClassCastException
        // here.
        handleMembers((IdList) obj);
    }

    @Override
    public void onError(Exception e) {
        Logs.error("Error loading team mandates.", e);
    }
}
