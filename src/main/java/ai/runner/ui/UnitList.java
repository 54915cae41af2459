/*
 * Paged list of units from the world of the BoardHost that getMetrics returns. getItemCount and
 * getItem scan unit indexes 0 to getSessionCount() minus one with the same filter, keeping units
 * that are blocked by the world and visible. Item n is therefore the n-th kept unit. Each owner
 * comes from the actor at the unit's position, and each icon from the tile rules' nation entry.
 */
package ai.runner.ui;

import app.account.status.User;
import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.game.dialog.PagedListPanel;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.mesh.Mesh;

public final class UnitList extends PagedListPanel<Unit> {
	public UnitList(Items callback) {
		super(callback);
	}

	public Mesh getIcon() {
		return SoundBank.defaultIcon();
	}

	/**
	 * Rescans all units on every call. Its filter must stay identical to getItem's, or indexes
	 * below the count could throw.
	 */
	public int getItemCount() {
		World root = getGame().getOwner();
		int    next = 0;
		for (int i = 0; i < root.getSessionCount(); i++) {
			Unit filtered = root.getUnitAt(i);
			if (filtered.isBlockedBy(root)) {
				if (filtered.isVisible()) {
					next++;
				}
			}
		}

		return next;
	}

	public final BoardHost getGame() {
		return (BoardHost) getMetrics();
	}

	public final boolean isInline() {
		return getGame().getOwner().getRuleFlags().isEmpty();
	}

	@Override
	public final Unit getItem(int index) {
		World root = getGame().getOwner();
		for (int i = 0; i < root.getSessionCount(); i++) {
			Unit filtered = root.getUnitAt(i);
			if (filtered.isBlockedBy(root)) {
				if (filtered.isVisible()) {
					// index counts down over kept units only. With A kept, B hidden and C kept,
					// index 1 skips A, ignores B and returns C. An index at or above the kept
					// count throws.
					if (index == 0) {
						return filtered;
					} else {
						index--;
					}
				}
			}
		}

		throw new RuntimeWrapperException("Illegal index encountered: " + index);
	}

	@Override
	public final User getOwner(Unit item) {
		Unit         view = getGame().getOwner().getActorFor(item.getPositionValue());
		// If no actor stands at the item's position, the owner is null.
		if (null != view) {
			return view.getIdentity();
		}
		return null;
	}

	@Override
	public Mesh getItemIcon(Unit item) {
		return getGame().getTileRules().nationEntryOfUnit(item).getBase();
	}

	public interface Items extends PagedListPanel.PagedListCallback<Unit> {

	}
}
