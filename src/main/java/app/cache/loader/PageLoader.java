package app.cache.loader;

import app.account.status.User;
import app.chat.discussion.Discussion;
import app.chat.discussion.ScopeRef;
import app.chat.discussion.Subscription;
import app.chat.discussion.Topic;
import app.chat.discussion.Topic2;
import app.chat.discussion.TopicId;
import app.chat.discussion.TopicStateBuilder;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.id.IdList;
import app.loader2.Loader2;
import app.render.task.Action;
import app.render.task.Callback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail topics of one user, with their participant states and what the user has seen. Callbacks
 * wait in a list; the first one queued starts a load of the latest states, and all of them run
 * once the states are applied.
 */
public final class PageLoader {

	// At most this many states and shown marks are loaded at a time.
	public static final long PAGE_SIZE = 100L;

	public final MailAccount account;
	public final User user;
	public final Map<ScopeRef, TopicStateBuilder> cache = new LinkedHashMap<>();
	public final List<TopicId> topics = new ArrayList<>();
	public final Object lock = new Object();
	public List<Action> callbacks;
	public long lastUpdate = Long.MIN_VALUE;
	public boolean refreshRequested;

	public PageLoader(MailAccount account, User user) {
		this.account = account;
		this.user = user;
	}

	public MailAccount getLoader() {
		return account;
	}

	public TopicStateBuilder getEntry(ScopeRef topic) {
		synchronized (cache) {
			return cache.get(topic);
		}
	}

	// The entry at a position of the load order; the pickers list the topics by index.
	public TopicStateBuilder getEntry(int index) {
		synchronized (cache) {
			int i = 0;
			for (TopicStateBuilder entry : cache.values()) {
				if (i++ == index) {
					return entry;
				}
			}
			return null;
		}
	}

	/**
	 * Sets the topic's flag at once and sends it; a failed send puts the old value back. An
	 * unknown topic is ignored.
	 */
	public void select(ScopeRef topic, boolean selected) {
		TopicStateBuilder state = getEntry(topic);
		if (state != null) {
			boolean old = state.isSeen();
			state.setSeen(selected);
			account.subscribeOne(new ReleaseTask(this, Action.EMPTY, state, old), topic, user, selected);
		}
	}

	public RequestState createRequestState(ScopeRef topic) {
		return new RequestState(this, topic);
	}

	/**
	 * Looks up the topic this user shares with the other user; the callback gets its request
	 * state, through which a message is sent (TopicFetchHandler adds a missing entry first).
	 */
	public void request(Callback<RequestState> callback, User other) {
		account.fetchShown(new TopicFetchHandler(this, other, callback), user, other);
	}

	// The number of topics loaded so far.
	public long getEntryCount() {
		synchronized (cache) {
			return cache.size();
		}
	}

	// The number of loaded topics with news the user has not seen (the badge count).
	public long getActiveCount() {
		synchronized (cache) {
			long count = 0;
			for (TopicStateBuilder entry : cache.values()) {
				if (entry.isUpdated()) {
					count++;
				}
			}
			return count;
		}
	}

	// The count the badge falls back on without a valid token: all topics loaded so far.
	public long getTotalBytes() {
		return getEntryCount();
	}

	/**
	 * Starts a load when the last one is older than 30 s (300 s with force), plus 60 s after a
	 * failed one; never while callbacks still wait.
	 */
	public void refreshIfStale(boolean force) {
		boolean stale;
		synchronized (lock) {
			stale = callbacks == null && lastUpdate < DateFormatter.now() - (force ? 300000L : 30000L) - (refreshRequested ? 60000L : 0L);
		}
		if (stale) {
			addCallback(Action.EMPTY);
		}
	}

	// Notes a topic the user has just written to.
	public void addTopic(TopicId topic) {
		topics.add(topic);
	}

	public void addCallback(Action callback) {
		boolean start;
		synchronized (lock) {
			start = callbacks == null;
			if (start) {
				callbacks = new ArrayList<>(2);
			}
			callbacks.add(callback);
		}
		// Only the first queued callback starts a load; the others run with it.
		if (start) {
			Loader2.ResultHolder states = new Loader2.ResultHolder();
			Loader2.ResultHolder shown = new Loader2.ResultHolder();
			Loader2.RootLoader root = Loader2.RootLoader.createRoot();
			account.changeStore.queryChangesFor(root.toValueFuture(states), 0, PAGE_SIZE, user, null);
			account.readStore.queryShown(root.toValueFuture(shown), 0, PAGE_SIZE, user, user, null, null);
			root.attachCallDone(new LatestStateLoader(this, states, shown));
		}
	}

	/**
	 * Applies loaded states (which add topics not cached yet), topics and shown marks, any of
	 * them null, then runs the waiting callbacks.
	 */
	public static void applyUpdates(PageLoader store, IdList topics, IdList states, IdList shown) {
		synchronized (store.cache) {
			for (long i = 0; states != null && i < states.size(); i++) {
				Discussion state = (Discussion) states.get(i);
				TopicStateBuilder entry = store.cache.get(state.getParticipantType());
				if (entry == null) {
					store.cache.put(state.getParticipantType(), TopicStateBuilder.fromDiscussion(state));
				} else {
					entry.setState(state);
				}
			}
			for (long i = 0; topics != null && i < topics.size(); i++) {
				Topic2 topic = (Topic2) topics.get(i);
				TopicStateBuilder entry = store.cache.get(topic.id());
				if (entry != null) {
					entry.setTopic(topic);
				}
			}
			for (long i = 0; shown != null && i < shown.size(); i++) {
				Subscription mark = (Subscription) shown.get(i);
				TopicStateBuilder entry = store.cache.get(mark.getTopicId());
				if (entry != null) {
					entry.setSubscription(mark);
				}
			}
		}
		List<Action> waiting;
		synchronized (store.lock) {
			waiting = store.callbacks;
			store.callbacks = null;
			store.lastUpdate = DateFormatter.now();
			store.refreshRequested = false;
		}
		for (int i = 0; waiting != null && i < waiting.size(); i++) {
			waiting.get(i).onDone();
		}
	}

	public static Map<ScopeRef, TopicStateBuilder> cacheOf(PageLoader store) {
		return store.cache;
	}

	public static User currentUser(PageLoader store) {
		return store.user;
	}

	public static Object lockOf(PageLoader store) {
		return store.lock;
	}

	public static List<Action> callbacksOf(PageLoader store) {
		return store.callbacks;
	}

	public static List<Action> setCallbacks(PageLoader store, List<Action> callbacks) {
		return store.callbacks = callbacks;
	}

	public static long setLastUpdate(PageLoader store, long time) {
		return store.lastUpdate = time;
	}

	public static boolean setRefreshRequested(PageLoader store, boolean value) {
		return store.refreshRequested = value;
	}

	/**
	 * The entries of one topic. Callbacks wait in a list like the loader's; the first one queued
	 * loads the entries.
	 */
	public static final class RequestState {
		public final PageLoader owner;
		public final ScopeRef topic;
		public final Object lock = new Object();
		public IdList<Topic, TopicId> entries;
		public List<Action> callbacks;
		public long lastUpdate = Long.MIN_VALUE;
		public boolean refreshRequested;

		public RequestState(PageLoader owner, ScopeRef topic) {
			this.owner = owner;
			this.topic = topic;
		}

		public void addCallback(Action callback) {
			boolean start;
			synchronized (lock) {
				start = callbacks == null;
				if (start) {
					callbacks = new ArrayList<>(2);
				}
				callbacks.add(callback);
			}
			if (start) {
				owner.account.entryStore.queryEntriesSince(new CacheLoadHandler(this), 0, PAGE_SIZE, topic, null);
			}
		}

		public ScopeRef getKey() {
			return topic;
		}

		// The last entry the user has seen in this topic, null before any.
		public TopicId getCursor() {
			TopicStateBuilder entry = owner.getEntry(topic);
			return entry != null ? entry.getShownId() : null;
		}

		// Posts a text to the topic; the callback runs with the reload of the entries.
		public void send(Action callback, String text) {
			send(callback, text, null, null);
		}

		// Posts a text with a thumbnail and a full-size image (either may be null, as the reports
		// send them).
		public void send(Action callback, String text, Picture thumbnail, Picture image) {
			owner.account.fetchEntries(new CacheTaskHandler(this, callback), topic, owner.user, null, text, thumbnail, image);
		}

		public boolean isLoaded() {
			return entries != null;
		}

		public long getEntryCount() {
			return entries != null ? entries.size() : 0;
		}

		public Topic getEntryAt(int index) {
			return entries.get(index);
		}

		public boolean hasPendingCallbacks() {
			synchronized (lock) {
				return callbacks != null;
			}
		}

		public void refresh() {
			addCallback(Action.EMPTY);
		}

		// As PageLoader.refreshIfStale, for the entries of the topic.
		public void refreshIfStale(boolean force) {
			boolean stale;
			synchronized (lock) {
				stale = callbacks == null && lastUpdate < DateFormatter.now() - (force ? 300000L : 30000L) - (refreshRequested ? 60000L : 0L);
			}
			if (stale) {
				addCallback(Action.EMPTY);
			}
		}

		public static PageLoader ownerOf(RequestState state) {
			return state.owner;
		}

		// Stores the loaded entries and runs the waiting callbacks.
		public static void setEntries(RequestState state, IdList<Topic, TopicId> entries) {
			List<Action> waiting;
			synchronized (state.lock) {
				state.entries = entries;
				waiting = state.callbacks;
				state.callbacks = null;
				state.lastUpdate = DateFormatter.now();
				state.refreshRequested = false;
			}
			for (int i = 0; waiting != null && i < waiting.size(); i++) {
				waiting.get(i).onDone();
			}
		}

		public static Object lockOf(RequestState state) {
			return state.lock;
		}

		public static List<Action> callbacksOf(RequestState state) {
			return state.callbacks;
		}

		public static List<Action> setCallbacks(RequestState state, List<Action> callbacks) {
			return state.callbacks = callbacks;
		}

		public static long setLastUpdate(RequestState state, long time) {
			return state.lastUpdate = time;
		}

		public static boolean setRefreshRequested(RequestState state, boolean value) {
			return state.refreshRequested = value;
		}
	}
}
