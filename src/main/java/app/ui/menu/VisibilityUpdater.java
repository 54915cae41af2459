/*
 * Click handler for a toggle that reads the toggle's state at click time. It shows the given
 * layout while the toggle is checked and sets the layout to INVISIBLE_GONE when unchecked.
 */
package app.ui.menu;

import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.ToggleButton2;
import app.ui.state.Visibility;

public class VisibilityUpdater extends ToggleButton2.CheckedAdapter {
    public final GameSetupScreen presenter;
    public final WeightedLinearLayout view;
    public final ToggleButton2 source;

    public VisibilityUpdater(GameSetupScreen presenter, WeightedLinearLayout view, ToggleButton2 source) {
        this.presenter = presenter;
        this.view = view;
        this.source = source;
    }

    @Override
    public void onClick() {
        Visibility visibility = source.isChecked() ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE;
        view.setVisibility(visibility);
    }
}
