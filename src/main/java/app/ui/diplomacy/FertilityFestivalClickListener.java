package app.ui.diplomacy;

import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;

/**
 * Fertility Festival icon of the nation panel: shows the panel's festival dialog.
 */
public class FertilityFestivalClickListener extends Button.ClickAdapter {

    public final NationPanel owner;

    public FertilityFestivalClickListener(NationPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        LayoutFactory.getCachedPanel().setActivePanel(NationPanel.getFertilityFestivalAction(owner));
    }
}
