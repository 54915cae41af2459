/*
 * Relays a game info form callback to the GameInfoPage's listener, and does nothing when the page
 * has no listener set.
 */
package app.ui.schedule;

import app.ui.schedule.GameInfoPage.GameInfoFormBase.GameInfoCallback;

public class OptionalActionHandler implements GameInfoCallback {

    private final GameInfoPage holder;

    public OptionalActionHandler(GameInfoPage holder) {
        this.holder = holder;
    }

    @Override
    public void execute() {
        if (GameInfoPage.getListener(holder) != null) {
            GameInfoPage.getListener(holder).execute();
        }
    }

}
