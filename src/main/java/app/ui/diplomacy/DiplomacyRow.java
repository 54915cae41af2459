/*
 * Row widget that shows one treaty. A treaty picker sits at the top, followed by one line per part
 * with the nation icon, the part's text and, when known, the owning player's name.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.emoticon.FontFactory;
import app.game.session2.SessionHost;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.BuildingPanel;
import app.ui.ColoredLabel;
import app.ui.layouts.LayoutFactory;

public class DiplomacyRow extends WeightedLinearLayout {
	public SessionHost gameContext;
	public BuildingPanel treatyPicker;



	public interface RowHost {}

	public DiplomacyRow(BoardHost context, RowHost listener) {
		super(Orientation.VERTICAL, 32);

		gameContext = context;

		// The margin-wrapped picker is the first child, which setTreaty keeps when it clears the
		// rest.
		treatyPicker = new BuildingPanel(context);
		appendChild(LayoutFactory.uniformMargin(treatyPicker, 20));
	}
	
	
	
	
	public void setTreaty(Batch treaty) {

		// A null treaty, or the one the picker already shows, leaves the row untouched, so
		// repeated list refreshes do not rebuild it.
		if (treaty==null || treaty.equals(treatyPicker.getBuilding())) return;
		
		treatyPicker.setBuilding(treaty);
		// clear up all except dropdown
		while(getChildCount()>1) {
			removeChildAt(getChildCount()-1);
		}
		appendChild(LayoutFactory.createContainerOf(5));


		Unit partAt;
		for(int j=0; j<treaty.partCount(); j++) {
			partAt = treaty.getPart(j);
			String matter = null;
			// The player name is looked up only for parts that have an identity, and only when the
			// context is a BoardHost; otherwise the grey name suffix is replaced by an empty grid.
			if(partAt.getIdentity()!=null) {
				if(gameContext instanceof BoardHost)
					matter = ((BoardHost)gameContext).findPlayerInfo(partAt.getIdentity()).getName();
			}

				// Each part row is a spacer, an 18x18 icon made of a dark-tinted copy of the nation
				// picture combined with a 2-margin copy, a spacer, the part's text and an optional
				// grey name.
				appendChild(LayoutFactory.createHorizontalStack("....-",
					LayoutFactory.createContainerOf(14),
					LayoutFactory.withFixedSize(LayoutFactory.createMeshDrawable(FontFactory.combineAll(new Mesh[]{
						FontFactory.createTinted(((BoardHost) this.gameContext).getTileRules().nationEntryOfUnit(partAt).getBase(), -0x1000000),
						FontFactory.createSizedMargin(((BoardHost) this.gameContext).getTileRules().nationEntryOfUnit(partAt).getBase(), 2)})), 18, 18),
					LayoutFactory.createContainerOf(5),
					LayoutFactory.withMenuHeight(new ColoredLabel(partAt.toString())),
					((matter!=null)
						? LayoutFactory.withMenuHeight(new ColoredLabel(" ("+matter+")", 0xff989898))
						: LayoutFactory.createEmptyGrid()) ));
				appendChild(LayoutFactory.createContainerOf(4));
		}
		appendChild(LayoutFactory.createContainerOf(10));
	}


	/**
	 * Every row returns 0, so RankComparator reports EQUAL for any pair of rows.
	 */
	public int getRank() {
		return 0;
	}
}
