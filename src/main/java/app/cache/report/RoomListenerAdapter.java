/*
 * Adapter that receives a room view's accept and decline events and passes them to the presenter's
 * observer.
 */
package app.cache.report;

import app.sync.bundle.BundleEntry;

public class RoomListenerAdapter implements RoomPresenter.RoomPresenterBase.Listener {

	public final RoomPresenter presenter;

	public RoomListenerAdapter(RoomPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAccept(BundleEntry entry) {
		// With no observer set, the event is dropped; the observer is read twice, so it is
		// expected not to change between the two reads.
		if (RoomPresenter.getObserver(presenter) != null) {
			RoomPresenter.getObserver(presenter).onAccept(entry);
		}

	}

	@Override
	public void onDecline(BundleEntry entry) {
		if (RoomPresenter.getObserver(presenter) != null) {
			RoomPresenter.getObserver(presenter).onDecline(entry);
		}
	}
}
