/*
 * Turns a three-button group selection into a text direction override. The value is saved in the
 * view settings and made the current BidiDirection.
 */
package app.login;

import app.i18n.bundle.bidi.BidiDirection;
import app.map.download.ViewSettings;
import app.ui.menu2.ButtonGroup2;

public class IndexListener implements ButtonGroup2.SelectionListener {
    public final OptionsPage.OptionsPanel module;
    public final ButtonGroup2 group;
    public final ViewSettings settings;

    public IndexListener(OptionsPage.OptionsPanel module, ButtonGroup2 group, ViewSettings settings) {
        this.module = module;
        this.group = group;
        this.settings = settings;
    }

    @Override
    public void onSelected() {
        BidiDirection override;
        // Index 0 forces left-to-right, 1 clears the override with null, and 2 forces
        // right-to-left. Any other index throws, so the buttons must follow this order.
        switch(group.getSelectedIndex()) {
            case 0:
                override = BidiDirection.LTR;
                break;
            case 1:
                override = null;
                break;
            case 2:
                override = BidiDirection.RTL;
                break;
            default:
                throw new app.glyph.error.RuntimeWrapperException("Index not implemented: " + group.getSelectedIndex());
        }
        settings.setBidiOverride(override);

        // The same value, null included, becomes the current global direction as well as being
        // saved.
        BidiDirection.DirectionSettings.setCurrent(override);
    }
}
