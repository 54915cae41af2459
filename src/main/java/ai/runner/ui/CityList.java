package ai.runner.ui;

import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.BaseDialog;
import app.ui.PositionedWidget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's list of cities or units (GameScreen.getCities(), getCityView(), getUnitView()): one
 * row per unit, by name. CityListener fills it when the city picker reports a change.
 */
public class CityList extends PositionedWidget {

    public final List<Unit> units = new ArrayList<>();
    public final WeightedLinearLayout rows;

    public CityList() {
        super(null, 350, 460);
        rows = LayoutFactory.createVerticalGroup(8);
        setContent(new BaseDialog(rows));
    }

    /** Adds a city and shows its row. */
    public void addCity(Unit unit) {
        units.add(unit);
        rows.appendChild(new LabelText(String.valueOf(unit)));
    }

    /** Shows the given units, one row each. */
    public void refresh(List<Unit> list) {
        units.clear();
        rows.removeAllChildren();
        for (Unit unit : list) {
            addCity(unit);
        }
    }
}
