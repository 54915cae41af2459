package app.cache.report;

import app.bundle.download.ui.DownloadRequiredFlow;

public class ConfirmAction implements DownloadRequiredFlow.Completion {

	public final JoinCallbackAdapter adapter;

	public ConfirmAction(JoinCallbackAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onComplete() {
		// Sets the renderer callback to the action's target and then updates it with the action's
		// owner.
		RendererPanel.Renderer.setCallback(this.adapter.action.target).update(this.adapter.action.owner);
	}
}
