package app.bundle.download.ui;

/**
 * Forwards a dismissal to the flow's listener, and ignores it when no listener is set.
 */
public class DismissListenerAdapter implements app.bundle.download.ui.DownloadRequiredFlow.DownloadRequiredPresenter.Listener {
    public final app.bundle.download.ui.DownloadRequiredFlow flow;

    public DismissListenerAdapter(app.bundle.download.ui.DownloadRequiredFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onDismiss() {
        // The getter is called twice, so the listener must not change between the check and the
        // call.
        if (app.bundle.download.ui.DownloadRequiredFlow.getListener(flow) != null) {
            app.bundle.download.ui.DownloadRequiredFlow.getListener(flow).onDismiss();
        }
    }
}
