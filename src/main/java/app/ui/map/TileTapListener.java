/*
 * Scrolls the map smoothly to the tile a tutorial step points at. The renderer turns the step's
 * start index into a column and its start and end indices into a row.
 */
package app.ui.map;

import app.tutor.model.StepInfo;
import app.tutorial.TutorialFactory;

public class TileTapListener extends TutorialFactory.StepListener {
    public final MapView view;

    public TileTapListener(MapView view) {
        this.view = view;
    }

    public void onTileSelected(StepInfo step) {
        int x = MapView.getController(view).columnOf(step.getStartIndex());
        int y = MapView.getController(view).rowOf(step.getStartIndex(), step.getEndIndex());
        view.scrollToTile(x, y, true);
    }
}
