/*
 * A settings menu factory that DialogPresenter registers after its textures and config load. It
 * holds that presenter and the HelperHolder with the knob renderer params.
 */
package app.game.menu;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

public class DialogBinding extends SettingsMenu.Factory {
    public final DialogPresenter presenter;
    public final HelperHolder holder;
    public DialogBinding(DialogPresenter t, HelperHolder data) {
        presenter = t;
        holder = data;
    }
    @Override
    public ServiceContext create(FormContext f) {
        // Popups are built from the stored holder, so f plays no part.
        return new SettingsMenu.SettingsMenuPopup(this.holder);
    }
}
