package app.cache.report;

import app.account.status.Account;
import app.crypto.identity.Permissions;
import app.game.model.Checkpoint;
import app.id.IdList;
import app.id.Pair;
import app.render.task.Callback;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Receives the accounts of the enrolled players, in the order of the checkpoint list, and fills
 * the enrollments list with one row per checkpoint (player name and score), in EnrollmentsView's
 * order. An error is handled like a failed checkpoint load.
 */
public class EnrollmentListLoader extends Callback.Base<Pair<Account, Permissions>[]> {
    public final EnrollmentsLoadCallback owner;
    public final IdList<Checkpoint, Checkpoint.CheckpointKey> leaderboard;

    public EnrollmentListLoader(EnrollmentsLoadCallback owner, IdList<Checkpoint, Checkpoint.CheckpointKey> leaderboard) {
        this.owner = owner;
        this.leaderboard = leaderboard;
    }

    public void onSuccess(final Pair<Account, Permissions>[] accounts) {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < leaderboard.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                return EnrollmentsScreen.EnrollmentsView.ORDER.compare(leaderboard.get(a), leaderboard.get(b));
            }
        });
        EnrollmentsScreen.EnrollmentsView.getList(owner.owner).removeAllChildren();
        for (int i : order) {
            Checkpoint checkpoint = leaderboard.get(i);
            Account account = i < accounts.length && accounts[i] != null ? accounts[i].getFirst() : null;
            String name = account != null ? account.getName() : String.valueOf(checkpoint.getMeta());
            EnrollmentsScreen.EnrollmentsView.getList(owner.owner).appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
                    LayoutFactory.leftMiddle(new LabelText(owner.owner.getContext().createAnimationPlayer(), name)),
                    LayoutFactory.leftMiddle(new LabelText(owner.owner.getContext().createAnimationPlayer(), String.valueOf(checkpoint.getScore())))
            }));
        }
    }

    public void onError(Exception exception) {
        owner.onError(exception);
    }
}
