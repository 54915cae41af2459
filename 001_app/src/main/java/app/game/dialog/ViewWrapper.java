package app.game.dialog;

import app.feature.capture.Clock;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.state.ViewState;

public class ViewWrapper extends SingleChildAdapterLayout {
    public final GamePanel gamePanel;

    public ViewWrapper(GamePanel gamePanel, ViewState viewState) {
        super(viewState);
        this.gamePanel = gamePanel;
    }

    @Override
    public void tick(Clock clock) {
        super.tick(clock);
        // Elapsed time is pushed to the game panel after the child has ticked.
        this.gamePanel.onScale(clock.seconds());
    }
}
