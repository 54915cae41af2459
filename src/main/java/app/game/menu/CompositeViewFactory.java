/*
 * An OptionsMenu factory that LabelPresenter registers once the label config has loaded. It keeps
 * that presenter and the LabelHolder, and builds each popup from the holder.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class CompositeViewFactory extends OptionsMenu.Factory {
    public final LabelPresenter labelHost;
    public final LabelHolder bodyHost;
    public CompositeViewFactory(LabelPresenter t, LabelHolder data) {
        labelHost = t;
        bodyHost = data;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // The form context f plays no part here; every popup is built from the stored bodyHost.
        return new OptionsMenu.OptionsMenuPopup(this.bodyHost);
    }
}
