package app.avatar.editor.ui;

import app.clock.sync.DateFormatter;
import app.feature.capture.Clock;
import app.id.IdList;
import app.idol.sprite.Idol;
import app.idol.sprite.IdolId;
import app.idol.store.IdolStore;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

/**
 * Polls an IdolStore on tick and feeds fetched avatars into its host, dropping batches from a
 * session that has since been replaced.
 */
public class ViewCache extends ForwardingView {
	
	public static interface Listener {
		
		public void onSelect(IdolId avatar);
	}
	
	public static abstract class ViewHost extends Host {
		
		public static final OptionType VIEW_TYPE = new LoadingViewType();
		
		public static interface Callback {
			
			public void onSelect(IdolId avatar);
		}
		
		public ViewHost(FormContext context) {
			super(context);
		}
		
		public abstract void setCallback(Callback listener);
		
		public abstract void addAvatar(Idol avatar, boolean forceAdd);
		
		public abstract void showLoading(boolean loading);
		
		public abstract void refresh();
	}
	
	public static abstract class ViewType implements Typed {
		
		public final OptionType getType() {
			return ViewHost.VIEW_TYPE;
		}
	}
	
	public Listener listener;
	
	// Access synchronized under lock
	public IdolStore session;
	public final Object lock = new Object();
	
	// Time of the next session poll.
	public long nextRefreshTime;
	public long refreshInterval;
	
	// Delay passed to each session fetch.
	public int updateDelay;
	
	/**
	 * No session yet; polling starts only once setSession supplies one.
	 */
	public ViewCache(ViewHost host) {
		this(host, null);
	}
	
	public static Listener getListener(ViewCache cache) {
		return cache.listener;
	}
	
	public ViewCache(ViewHost host, IdolStore session) {
		// A MAX_VALUE interval means the session is fetched once and never polled again.
		this(host, session, Long.MAX_VALUE, 25);
	}
	
	public static void applyBatch(ViewCache cache, IdolStore sess, IdList<Idol, IdolId> avatars, boolean last) {
		cache.applyBatch(sess, avatars, last);
	}
	
	public ViewCache(ViewHost host, IdolStore session, long timeout, int delay) {
		super(host);
		refreshInterval = timeout;
		updateDelay = delay;

		setSession(session);
		
		host.setCallback(new PollListener(this));
	}
	
	public ViewHost getCache() {
		return (ViewHost) super.getHost();
	}
	
	public ViewCache setListener(Listener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * Swapping sessions refreshes the list only if one was already set, shows the loading label,
	 * and arms an immediate poll.
	 */
	public synchronized void setSession(IdolStore sess) {
		
		synchronized (lock) {
			// Clear past sessions.
			if (session != null) {
				getCache().refresh();
			}
			
			getCache().showLoading(true);
			
			// Reset the timer.
			session = sess;
			// MIN_VALUE is below any clock reading, so the next tick always polls and marks that
			// poll as the first.
			nextRefreshTime = Long.MIN_VALUE;
		}
	}
	
	public IdolStore getSession() {
		return session;
	}
	
	@Override
	public void tick(Clock clock) {
		super.tick(clock);
		long time = DateFormatter.nowMillis();
		boolean first = false;
		IdolStore sess = null;
		
		synchronized (lock) {
			
			// First is true only for the poll right after setSession, since later polls move
			// nextRefreshTime past MIN_VALUE.
			if (nextRefreshTime < time) {
				// First poll since the session was set.
				first = nextRefreshTime == Long.MIN_VALUE;
				
				// Schedule the next lookup.
				if (refreshInterval == Long.MAX_VALUE) {
					
					nextRefreshTime = Long.MAX_VALUE;
				} else {
					
					// Example: time 1000 and interval 5000 schedule the next poll after 6000.
					nextRefreshTime = time + refreshInterval;
				}
				
				sess = session;
			}
		}

		if (sess != null) {
			pollSession(sess, first);
		}
	}
	
	public final void pollSession(IdolStore store, boolean firstUpdate) {
		
		// Each fetch gets a new task bound to this store, so its results can be matched against
		// the current session.
		store.fetchSheets(new AvatarPollTask(this, store, firstUpdate), 0L, updateDelay, true);
	}
	
	/**
	 * Batches arrive per fetch; last marks the end of the fetch and swaps the loading label for
	 * the list.
	 */
	public final void applyBatch(final IdolStore sess, IdList<Idol, IdolId> avatars, boolean last) {
		
		if (avatars.size() > 0) {
			
			synchronized (lock) {
				
				// Identity check drops results from a session replaced while its fetch was in
				// flight.
				if (session == sess) {
					
					for (long i = 0; i < avatars.size(); i += 1) {
						
						Idol data = avatars.get(i);
						getCache().addAvatar(data, false);
					}
				}
			}
		}
		
		// Runs even for an empty batch, so the loading label is cleared at the end of a fetch for
		// the current session.
		if (last) {
			
			synchronized (lock) {
				if (session == sess) {
					getCache().showLoading(false);
				}
			}
		}
	}
	
	/**
	 * Host that switches its root between a loading label and the avatar list, optionally wrapped
	 * in a kinetic scroller.
	 */
	public static class LoadingView extends ViewHost {
		
		public Callback callback;
		
		// Root view; shows either the loading label or the avatar list.
		public WeightedLinearLayout contentView = LayoutFactory.createVerticalGroup(2);
		
		// Loading label
		public TextLabel loadingLabel;
		
		// Holds the avatar list.
		public WeightedLinearLayout errorView;
		public AvatarListPanel loader;
		public KineticScroller pendingView;
		
		public LoadingView(FormContext context) {
			this(context, false);
		}
		
		public static Callback getCallback(LoadingView view) {
			return view.callback;
		}
		
		public Widget getDelegate() {
			return contentView;
		}
		
		@Override
		public void refresh() {
			loader.refresh();
		}
		
		public LoadingView(FormContext context, boolean scrollableTabs) {
			super(context);
			loadingLabel = new TextLabel(services().createIconView(), PhoneNumberFacade.findOrNormalize("loading[i18n]: loading") + "...");
			errorView = LayoutFactory.createVerticalGroup(4);
			contentView.appendChild(loadingLabel);
			
			loader = new AvatarListPanel((AvatarListPanel.AvatarListPanelController) context.get(AvatarListPanel.AvatarListPanelController.type));
			loader.setListener(new ListenerForwarder(this));
			
			// With scrollable tabs the list is placed inside a scroller; otherwise it is added
			// directly.
			if (scrollableTabs) {
				pendingView = new KineticScroller(services().createGestureRecognizer(), loader);
				errorView.addExpanded(pendingView);
			} else {
				errorView.addExpanded(loader);
			}
		}
		
		@Override
		public void setCallback(Callback listener) {
			callback = listener;
		}
		
		@Override
		public void showLoading(boolean loading) {
			// Clears first so exactly one of the two views is ever shown.
			contentView.removeAllChildren();
			contentView.appendChild(loading ? loadingLabel : errorView);
		}
		
		@Override
		public void addAvatar(Idol data, boolean forceAdd) {
			loader.addAvatar(data, forceAdd);
		}
	}
}
