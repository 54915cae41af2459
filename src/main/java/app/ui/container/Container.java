package app.ui.container;

import app.mesh.layout.Orientation;
import app.ui.view.Renderer;

/**
 * A component holding child widgets. It resolves the coordinates of its children and is told about their changes.
 */
public interface Container<T extends Renderer> extends Component {
    /** The row orientation, for the linear layouts a container holds. */
    Orientation HORIZONTAL = Orientation.HORIZONTAL;

    /**
     * Coordinates are offsets relative to the child and are translated outward through each
     * ancestor.
     */
    int getChildTop(Widget child, int child_top, int child_left);
    /**
     * Called when a child asks for layout, either after being disabled or through requestLayoutOf.
     */
    void onChildChanged(Widget child);

    int getChildRight(Widget child, int child_top, int child_left);
    /**
     * Called when a child's visibility changes or a new child is set.
     */
    void onChildLayoutChanged(Widget child);

    int getChildBottom(Widget child, int child_top, int child_left);
    void onChildRemoved(Widget child);


    int getChildLeft(Widget child, int child_top, int child_left);
}
