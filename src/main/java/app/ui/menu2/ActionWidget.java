/*
 * Declares a labelled widget whose appearance can be set from a Recordable.
 */
package app.ui.menu2;

import app.feature.capture.Recordable;
import app.ui.container.Labelable;
import app.ui.container.Widget;

public interface ActionWidget extends Widget,Labelable
{
    void setAppearance(final Recordable appearance);
}
