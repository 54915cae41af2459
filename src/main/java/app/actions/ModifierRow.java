/*
 * Wraps one ItemPresenter that shows either a single ranked entry or nothing. setModifier works
 * out whether the entry is selectable and passes that flag to updateModifier, which fills the
 * presenter with the entry's player, rank and points or, for null, clears it. The constructor
 * calls setModifier(null), so a new row starts blank.
 */
package app.actions;

import app.ai.control.BoardHost;
import app.codec.GlyphMapper;
import app.game.ranking.RankEntry;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.ItemPresenter;

public class ModifierRow extends WeightedLinearLayout {
    public ItemPresenter content;

    public ModifierRow(BoardHost control, Host host) {
        super(Orientation.VERTICAL, 1);

        this.content = new ItemPresenter(control, host);
        this.appendChild(this.content);

        this.setModifier(null);
    }

    public void setModifier(RankEntry modifier) {
        this.updateModifier(modifier, modifier != null && this.content.isSelectable(modifier.getPlayer()));
    }

    public void updateModifier(RankEntry modifier, boolean selected) {
        if (modifier != null) {
            this.content.update(modifier.getPlayer(), selected);
            // Rank gets a trailing dot; an inactive player's formatted total is prefixed by a
            // circled X and a space, so rank 3 shows as 3.
            this.content.showText(modifier.getRank() + ".", (modifier.getPlayer().isActive() ? "" : GlyphMapper.toCircledLetter('X') + " ") + RankEntry.RankPoints.formatPoints(modifier.getPoints().getTotal()), modifier.getPoints().getPercent());
        } else {
            this.content.refresh(null);
            this.content.showText(null, null, 0);
        }
    }

    public interface Host extends ItemPresenter.ItemListener {
    }
}
