package ai.runner.ui;

import app.diplomacy.Unit;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.BaseDialog;
import app.ui.PositionedWidget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

/**
 * The "View Nation..." panel of the GameScreen (getUnitController()): opened on a nation picked in
 * the tile actions, the country, diplomacy and overview panels. Shows the nation's name.
 */
public class UnitController extends PositionedWidget {

    /** The nation shown; null while none was picked. */
    public Unit unit;
    public final LabelText nameLabel = new LabelText();

    public UnitController(CharSequence title) {
        super(null, 350, 460, title);
        WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(8);
        rows.appendChild(nameLabel);
        setContent(new BaseDialog(rows));
        closeOnBack();
    }

    /** Shows the given nation. */
    public void setUnit(Unit unit) {
        this.unit = unit;
        nameLabel.setText(unit != null ? unit.toString() : null);
    }

    public void select(Unit unit) {
        setUnit(unit);
    }
}
