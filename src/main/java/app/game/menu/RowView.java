package app.game.menu;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;

/**
 * The row of a text controller: its button, a gap and the options menu, laid out in one line. The
 * layout may be null (TextFactory passes none).
 */
public class RowView extends WeightedLinearLayout {
    public final TextView.Content owner;
    public final Layout layout;
    public RowView(TextView.Content t, Orientation d, int p, Layout data) {
        super(d, p);
        owner = t;
        layout = data;
    }
}
