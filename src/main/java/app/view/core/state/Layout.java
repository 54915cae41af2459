/*
 * Layouter for PaddedLayout types reporting four int edges: left, top, right, bottom.
 */
package app.view.core.state;

public interface Layout<T extends app.ui.layout.split.PaddedLayout> extends app.ui.view.Layouter<T> {

    int getLeft();

    int getTop();

    int getRight();

    int getBottom();

}
