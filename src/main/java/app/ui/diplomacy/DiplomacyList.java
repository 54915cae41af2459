/*
 * Vertical list with one DiplomacyRow per treaty slot of the world. Refresh resizes the list to
 * the world's count, gives each row the treaty at its index, hides the rows that should not show,
 * and then orders the rows with the shared rank comparator.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.ActorRegion;
import app.diplomacy.Batch;
import app.diplomacy.Unit;
import app.game.save.World;
import app.layout.wrap.GuiGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.ui.state.Visibility;

/** Row count follows the world's treaty count; rows are hidden rather than removed. */
public class DiplomacyList extends WeightedLinearLayout {
	
	public static final GuiGroup.ChildOrder rankComparator = new RankComparator();
	
	public BoardHost context;
	public ListHost listener;


	public DiplomacyList(BoardHost context, ListHost listener) {
		super(Orientation.VERTICAL, context.getOwner().getTotalMatter());

		this.context = context;
		this.listener = listener;
		
		refresh();
	}
	
	
	
	public void refresh() {

		// Rows are reused by position, and setTreaty skips rebuilding a row whose treaty has not
		// changed.
		while(getChildCount() < context.getOwner().getTotalMatter()) {
			appendChild(new DiplomacyRow(context, listener));
		}
		while(getChildCount() > context.getOwner().getTotalMatter()) {
			removeChildAt(getChildCount()-1);
		}
		
		// With no member selected the stance is null, and every flagged treaty is shown.
		ActorRegion stance = context.getMember()!=null? context.getMember().getStanceValue() : null;

		for(int i=0; i<context.getOwner().getTotalMatter(); i++) {
			DiplomacyRow row = (DiplomacyRow) getChildAt(i);
			Batch treaty = context.getOwner().getMatterAt(i);
			if(treaty.hasFlagged()
					&& (stance==null || stance.anyVisibleIn(treaty)))
			{
				row.setTreaty(treaty);
				row.setVisibility(Visibility.VISIBLE);
			}
			
			else
			{
				// A hidden row keeps its last treaty, because setTreaty is not called for it.
				row.setVisibility(Visibility.INVISIBLE_GONE);
			}
		}
		

		
		sort(rankComparator);
		
	}



	public interface ListHost extends DiplomacyRow.RowHost {} 
	
}
