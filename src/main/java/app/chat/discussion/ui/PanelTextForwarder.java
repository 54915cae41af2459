package app.chat.discussion.ui;

/**
 * Forwards panel text to the PanelPresenter's text listener and drops it while none is set.
 */
public class PanelTextForwarder implements PanelPresenter.PanelBuilder.Callback {

    public final PanelPresenter presenter;

    public PanelTextForwarder(PanelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onText(String text) {
        if (PanelPresenter.getTextListener(presenter) != null) {
            PanelPresenter.getTextListener(presenter).onText(text);
        }
    }
}
