package app.avatar.editor.ui;

/**
 * Reports the current sequence to the listener on change; does nothing while no listener is set.
 */
public class DetailsCallback implements DetailView.DetailCallback.Callback {
	
	public final DetailView owner;

	public DetailsCallback(DetailView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onChange() {
		if (DetailView.getListener(owner) != null) {
			DetailView.getListener(owner).onSequence(owner.getCache().getSequence());
		}
	}
}
