/*
 * Vertical list keeping one PopulationPanel row per session index of the host's owner, refreshed
 * in place by refreshRows. A row shows only when its unit is active and, if a member is set,
 * inside that member's stance region; the rows are then reordered by population.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.ActorRegion;
import app.diplomacy.Unit;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;

public class TradeListPanel extends WeightedLinearLayout
{
    /**
     * One shared ordering, used by refreshRows, that puts larger populations first.
     */
    public static final GuiGroup.ChildOrder COMPARATOR = new ValueComparator();
    public BoardHost model;
    public TradeListPanel.RowListener listener;

    public TradeListPanel(BoardHost model, TradeListPanel.RowListener listener)
    {
        super(Orientation.VERTICAL, model.getOwner().getSessionCount());
        this.model = model;
        this.listener = listener;
        this.refreshRows();
    }

    public void refreshRows()
    {
        // Rows are added or trimmed from the end until the child count equals the session count,
        // so existing rows are reused; a count of zero removes them all.
        while (this.getChildCount() < this.model.getOwner().getSessionCount())
        {
            this.appendChild(new PopulationPanel(this.model, this.listener));
        }

        while (this.getChildCount() > this.model.getOwner().getSessionCount())
        {
            this.removeChildAt(this.getChildCount() - 1);
        }

        Unit nation;
        ActorRegion region;
        // With no member, region stays null and every active unit passes the filter below.
        if (this.model.getMember() != null)
        {
            nation = this.model.getMember();
            region = nation.getStanceValue();
        }
        else
        {
            region = null;
        }

        for (int j = 0; j < this.model.getOwner().getSessionCount(); ++j)
        {
            PopulationPanel row = (PopulationPanel)this.getChildAt(j);
            Unit unit = this.model.getOwner().getUnit(j);

            if (unit.isActive() && (region == null || region.contains(unit)))
            {
                row.update(unit);
                row.setVisibility(Visibility.VISIBLE);
            }
            else
            {
                // Hidden rows use INVISIBLE_GONE but remain children, so the count checks above
                // still match the session count.
                row.setVisibility(Visibility.INVISIBLE_GONE);
            }
        }

        // Sorting runs after every row has been updated, so the order uses the populations just
        // written.
        this.sort(COMPARATOR);
    }

    public interface RowListener extends PopulationPanel.PopulationListener
    {
    }
}
