/*
 * Vertical list of bulletin rows for the agenda of the unit last given to sort. It starts with
 * sixteen rows and appends more when an agenda is longer, but never removes any. refresh fills
 * rows from the top in agenda order, then clears and hides every row left over.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.diplomacy.SetupSource;
import app.diplomacy.TurnQueue;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.state.Visibility;

public class BulletinListView
        extends WeightedLinearLayout {
    public BoardHost owner;
    public Unit inquiry;

    public BulletinListView(BoardHost client) {
        super(Orientation.VERTICAL, 16);
        this.owner = client;
        for (int i = 0; i < 16; i++) {
            appendChild(new BulletinView(client));
        }
        refresh();
    }

    public void sort(Unit empire) {
        this.inquiry = empire;
        refresh();
    }

    public final void refresh() {
        int i = 0;
        if (inquiry != null) {
            TurnQueue agenda = inquiry.getAbilitiesValue();
            // Appends rows until there is one per agenda item; for example, 20 items with 16
            // existing rows adds 4 rows.
            for (; getChildCount() < agenda.getItemCount(); ) {
                appendChild(new BulletinView(owner));
            }
            for (; i < agenda.getItemCount(); i++) {
                BulletinView panel = (BulletinView) getChildAt(i);
                panel.setBulletin(agenda.getItem(i));
                panel.setVisibility(Visibility.VISIBLE);
            }
        }
        // Picks up where filling stopped, so with a null unit i stays 0 and every row is cleared
        // and hidden.
        for (; i < getChildCount(); i++) {
            BulletinView panel = (BulletinView) getChildAt(i);
            panel.setBulletin(null);
            panel.setVisibility(Visibility.INVISIBLE_GONE);
        }
    }
}
