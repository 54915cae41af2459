/*
 * Query presenter cell that shows one nation's name and annotation in a given colour, or nothing
 * at all.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.ui.QueryPresenter;

public class DiplomacyCell extends QueryPresenter {


	public interface CellHost extends QueryPresenter.QueryListener {}



	public DiplomacyCell(BoardHost context, CellHost listener) {
		super(context, listener);

		// Starts blank until update is called with a unit.
		update(null, null, -1, null);
	}
	
	
	
	public void update(Unit sub, String name, int colorMsg, String annotation) {
		if(sub != null) {
			refresh(sub);
			showText(name, annotation, colorMsg); 
		}
		else {
			// The name, colour and annotation arguments are ignored when the unit is null.
			refresh((Unit)null);
			showText((CharSequence) null, null);
		}
	}

}
