/*
 * Widget-bound Listener adding int width and height measure methods plus an onRecordableAttached
 * callback.
 */
package app.ui.view;

import app.feature.capture.Recordable;
import app.ui.container.Widget;

public interface Adapter<T extends Widget> extends Listener<T> {

    int getMeasuredWidth();

    int measureWidth(int p0);

    int getMeasuredHeight();

    int measureHeight(int p0);

    void onRecordableAttached(Recordable p0);
}
