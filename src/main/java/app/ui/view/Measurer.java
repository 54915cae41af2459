/*
 * Adapter for BaseWidget types, adding isInRange, a two-int check.
 */
package app.ui.view;

import app.ui.container.BaseWidget;

public interface Measurer<T extends BaseWidget> extends Adapter<T> {

    boolean isInRange(int p0, int p1);
}
