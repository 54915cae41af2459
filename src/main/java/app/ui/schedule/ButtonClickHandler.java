package app.ui.schedule;

import app.ui.menu2.Button;

/**
 * Opens the sponsoring summary for the context the map data panel was last updated with.
 */
public class ButtonClickHandler extends Button.Action {

    private final MapDataLoader.Content content;

    public ButtonClickHandler(MapDataLoader.Content content) {
        this.content = content;
    }

    @Override
    public void onClick() {
        // The context is null until update() has run on the panel.
        SponsorSummary.show(MapDataLoader.Content.getContext(content));
    }

}
