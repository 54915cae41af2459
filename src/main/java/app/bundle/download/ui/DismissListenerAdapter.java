package app.bundle.download.ui;

/**
 * Forwards the completion to the flow's binding, and ignores it when no listener is set.
 */
public class DismissListenerAdapter implements app.bundle.download.ui.DownloadRequiredFlow.DownloadRequiredPresenter.Listener {
    public final app.bundle.download.ui.DownloadRequiredFlow flow;

    public DismissListenerAdapter(app.bundle.download.ui.DownloadRequiredFlow flow) {
        this.flow = flow;
    }

    @Override
    public void onComplete() {
        // The getter is called twice, so the binding must not change between the check and the
        // call.
        if (app.bundle.download.ui.DownloadRequiredFlow.bindingOf(flow) != null) {
            app.bundle.download.ui.DownloadRequiredFlow.bindingOf(flow).onComplete();
        }
    }
}
