/*
 * Table of the selected nation's relations with every other actor, with one horizontal row per
 * stance except neutral. A pool of cells, one per other actor, is reused: rebuild empties the
 * rows, blanks the cells, and then puts a cell into each non-neutral stance row.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.save.World;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.model.stats.BattleStats;
import app.clock.timing.ClockState;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

import java.util.ArrayList;
import java.util.List;

public class DiplomacyTable extends WeightedLinearLayout {

	public interface TableHost extends DiplomacyCell.CellHost {}
	


	public Unit selectedNation;
	public BoardHost context;
	public TableHost listener;
	public List<WeightedLinearLayout> rowsByStatus; 
	public List<DiplomacyCell> cells;

	
	public DiplomacyTable(BoardHost context, TableHost listener) {
		super(Orientation.VERTICAL, (Stance.getAll().length-1) * 2);
		
		this.context = context;
		this.listener = listener;

		

		World world = context.getOwner();
		
		// The list is filled by position in Stance.getAll(), but rebuild reads it with
		// stance.ordinal(), so both orders must agree; neutral gets a null entry.
		rowsByStatus = new ArrayList<>(Stance.getAll().length);
		
		WeightedLinearLayout row;
		for(int i=0; i<Stance.getAll().length; i++) {
			if(Stance.getAll()[i] != Stance.NEUTRAL) {
				row = LayoutFactory.createHorizontalGroup(world.getSessionCount()-1);
				appendChild(row);
			}
			else
				row = null;
			rowsByStatus.add(row);
		}

		cells = new ArrayList<>(world.getSessionCount()-1);
		for(int i=0; i<world.getSessionCount()-1; i++) {
			cells.add(new DiplomacyCell(context, listener));
		}
		
		// fill with contents
		rebuild();
	}
	
	
	
	public void setNation(Unit selectedNation) {
		this.selectedNation = selectedNation;
		
		rebuild();
	}


	
	public final void rebuild() {
		World world = context.getOwner();

		for(int i=0; i<rowsByStatus.size(); i++) {
			if(rowsByStatus.get(i) != null) {
				rowsByStatus.get(i).removeAllChildren();
			}
		}
		for(int i=0; i<cells.size(); i++) {
			cells.get(i).update(null, null, -1, null);
		}

		int written;
		// Grows the pool when the session count has risen since construction; the pool is not
		// shrunk here.
		while(cells.size() < world.getSessionCount()-1)
			cells.add(new DiplomacyCell(context, listener));

		String name;
		String detail;
		Stance stance;
		WeightedLinearLayout row;
		if(selectedNation != null) {
			written = 0;
			for(int j=0; j<world.getSessionCount(); j++) {
				Unit other = world.getActorAt(j);
				
				if(selectedNation != other) {
					stance = selectedNation.getVisual().getStanceWith(other);
					// A missing stance counts as neutral, and neutral has a null row, so that
					// nation gets no cell.
					stance = stance==null ? Stance.NEUTRAL : stance;

					name=selectedNation.getVisual().describe(other);
					
					// At war, the detail is a percent-per-turn penalty (the diplomacy penalty
					// divided by 1000) if the other nation has flagged the selected one, and a
					// no-penalty text otherwise. Neutral gets an empty detail, and other stances
					// get the formatted turn counter.
					detail=stance==Stance.AT_WAR 
						?	other.getVisual().isFlagged(selectedNation) ? PhoneNumberFacade.format("XPercentPerTurn[i18n]: {0}% / turn", BattleStats.diplomacyPenalty(world, selectedNation, other)/1000) : PhoneNumberFacade.format("noPenalty[i18n]: no penalty")
						:	stance==Stance.NEUTRAL 
								?	""
								:	ClockState.formatTurns(selectedNation.getVisual().getCounter(other));
							
					row = rowsByStatus.get(stance.ordinal());
					if(row != null) {
						DiplomacyCell cell = cells.get(written);
						cell.update(other, name, stance.getColor(), detail);
						row.appendChild(cell);
						// Counts only placed cells. With five sessions and one neutral other
						// nation, three of the four cells are filled.
						written++;
					}
				}
			}
		}
		
		
	}
	
}
