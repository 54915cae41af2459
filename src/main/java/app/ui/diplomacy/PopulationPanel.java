package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.diplomacy.Unit;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.model.codec.ResidentFormatter;
import app.phone.util.PhoneNumberFacade;
import app.ui.QueryPresenter;

public class PopulationPanel extends QueryPresenter {

	public interface PopulationListener extends QueryPresenter.QueryListener {

	}

	public int population;

	public TileRules context;

	public PopulationPanel(BoardHost context, PopulationListener listener) {
		super(context, listener);
		// The context must also be a TileRules, or this cast throws ClassCastException.
		this.context = (TileRules) context;
	}

	public void update(Unit nation) {
		if (nation != null) {

			refresh(nation);

			// getReach is the number compared with the board's region count below.
			population = nation.getReach(context.getOwner());

			int max = context.getOwner().getBoard().getRegionCount();

			// Share in tenths of a percent.
			int val = max > 0 ? ((population * 1000) / max) : 0;
			
			// Example: a reach of 37 over 200 regions gives val 185, shown as 18.5%; a board with
			// no regions shows 0.0%.
			showText(val / 10 + "." + val % 10 + "%", PhoneNumberFacade.format("popX[i18n]: pop: {0}", ResidentFormatter.formatCount(nation.getDanger(context.getOwner()))));
		} else {
			// A null nation clears the count and both text values.
			population = 0;
			refresh((Unit) null);
			showText((CharSequence) null, null);
		}
	}

	public int getPopulation() {
		return population;
	}

}
