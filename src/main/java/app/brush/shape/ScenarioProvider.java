/*
 * Lookup contract: most methods return one kind of game data for a Count id, getTarget takes an
 * int index instead, and getDefaultCard takes no argument.
 */
package app.brush.shape;

import app.civ.ElementData;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.diplomacy.Profile;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.estate.codec.Target;
import app.id.Count;
import app.model.card.Card;

public interface ScenarioProvider {
	ElementData getElementData(Count id);

	int getCount();

	Layer getLayer(Count id);

	Target getTarget(int index);

	Target getTargetFor(Count id);

	Profile getProfile(Count id);

	Card getCard(Count id);

	Army getArmy(Count id);

	Estate getEstate(Count id);

	Invention getInvention(Count id);

	Card getDefaultCard();
}
