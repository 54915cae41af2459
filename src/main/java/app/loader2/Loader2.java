/*
 * Tracks a tree of asynchronous loads and decides when the whole tree is done. Each load
 * registered through a to...Future call counts as started. addResult, addError and markCompleted
 * count it as completed, and addError also counts it as failed. Each of these then calls onUpdate,
 * which a ChildLoader forwards to its parent until the RootLoader handles it. The root reports
 * progress while the counts differ; once they are equal and every ChildLoader has its callNext
 * attached, it finishes once, firing the child signals and then callDone, or combining the
 * collected errors. Each loader's counters and lists are guarded by its own lock, and children
 * should be spawned before attachCallDone.
 */
package app.loader2;

import app.audio.sound.Sound2;
import app.codec.BaseCodec;
import app.feature.trigger.Triggered;
import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.glyph.error.ThrowableUtils;
import app.graphics.texture.Texture;
import app.image.Bitmap;
import app.io.buffer.CharDecodingSource;
import app.io.buffer.ChunkedSource;
import app.io.buffer.CloseAwareSource;
import app.logging.Logs;
import app.nav.AppContext;
import app.refcount.RefCounted;
import app.render.task.Action;
import app.render.task.Signal;
import app.storage.DataSource;
import audio.music.background.Music2;
import gfx.atlas.pages.AtlasPageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract promise-chain handler. Each loader counts the loads it started, completed and failed,
 * summed over a tree of child loaders; the root reports progress, completion or the collected errors
 * to its attached callDone action.
 */
@SuppressWarnings("all")
public abstract class Loader2 {
	/** Callback with single value "fired" on completion. */
	public interface Callback<T> {
		void accept(T value);
	}

	/** Holds value updated in callback. */
	public static class Holder<T> {
		/** Value that may be null. */
		public T value;

		public Holder(T v) {
			this.value = v;
		}

		public Holder() {
			this(null);
		}
	}

	/** Holder whose value is set through a callback. */
	public static class ResultHolder<T> extends Holder<T> {
		/**
		 * The raw types mean any Object is stored without a compile-time type check.
		 */
		public static void deliver(ResultHolder holder, Object value) {
			holder.setValue(value);
		}

		public final void setValue(T value) {
			this.value = value;
		}
	}

	/** Result holder under the name the translation segments use. */
	public static class ResultHolderNumber<T> extends ResultHolder<T> {
	}

	/** Child loader that fires its callNext signal once its own loads are done. */
	public static final class ChildLoader extends Loader2 {
		/**
		 * Set once by attachCallNext and read under callNextLock; while it is null,
		 * allChildrenReady keeps the whole tree from finishing.
		 */
		public Signal callNext;
		public final Object callNextLock = new Object();

		public ChildLoader(Loader2 parent, boolean autoRelease, int weight) {
			super(parent, autoRelease, weight);
		}

		/**
		 * Throws if a signal is already attached. The onUpdate afterwards lets the root finish at
		 * once when this was the last child waiting for its signal and all loads are already
		 * complete.
		 */
		public void attachCallNext(Signal callNext) {
			synchronized (callNextLock) {
				if (this.callNext != null) {
					throw new RuntimeWrapperException("Coding Error in Loader: callnext is already attached (max. 1).");
				}
				this.callNext = callNext;
			}
			callNext.onProgress(0);
			onUpdate();
		}

		/** The name some callers use for attachCallNext. */
		public void loadData(Signal callNext) {
			attachCallNext(callNext);
		}

		/** A new child of this loader: its own loads and its own callNext signal. */
		public ChildLoader getTarget() {
			// The new child hangs under this child, so its counts are multiplied by this child's
			// weight as well as by every weight above it.
			return createChild();
		}

		/** A started load that completes when the returned action is done. */
		public Action getScreen() {
			return toFuture();
		}

		@Override
		public boolean isFinished() {
			// Only the root keeps the finished flag, so markStarted on any loader sees the root's
			// state.
			return parent.isFinished();
		}

		@Override
		public void onUpdate() {
			// Children never decide completion themselves; every change is re-evaluated at the
			// root.
			parent.onUpdate();
		}

		@Override
		public void updateProgress(float totalProgress) {
			super.updateProgress(totalProgress);
			// The signal is read under the lock but called outside it, so signal code never runs
			// while callNextLock is held.
			Signal next;
			synchronized (callNextLock) {
				next = callNext;
			}
			if (next != null) {
				next.onProgress(totalProgress);
			}
		}

		@Override
		public boolean hasPendingCallback() {
			// Grandchildren are fired first through super, then this child's own signal. A
			// ThreadSafeSignal counts as pending, so the root defers callDone to a posted task. A
			// child with no signal is logged and also treated as pending.
			boolean pending = super.hasPendingCallback();
			Signal next;
			synchronized (callNextLock) {
				next = callNext;
			}
			if (next != null) {
				next.onProgress(1f);
				next.onDone();
				// handle async
				return pending || next instanceof Signal.ThreadSafeSignal;
			} else {
				Logs.error("Coding Error in Loader.", new RuntimeWrapperException("No callnext defined."));
				return true;
			}
		}

		@Override
		public boolean collectErrors(List<Exception> errors) {
			// The subtree's errors and resources are gathered first. The return value follows the
			// same async rule as hasPendingCallback but does not fire the signal.
			boolean isAsync = super.collectErrors(errors);
			Signal next;
			synchronized (callNextLock) {
				next = callNext;
			}
			if (next != null) {
				return isAsync || next instanceof Signal.ThreadSafeSignal;
			} else {
				return true;
			}
		}

		@Override
		public boolean allChildrenReady() {
			boolean hasCallNext;
			synchronized (callNextLock) {
				hasCallNext = callNext != null;
			}
			// A child without callNext is never ready, which holds the root back even when all
			// counts match.
			if (hasCallNext) {
				return super.allChildrenReady();
			}
			return false;
		}
	}

	/** Root loader that reports completion or the collected errors to its callDone action. */
	public static final class RootLoader extends Loader2 {
		public Action callDone = null;
		public final Object callDoneLock = new Object();
		/**
		 * Set by the first onUpdate that finds the tree complete. isFinished reports it, and
		 * markStarted logs any load begun after it.
		 */
		public boolean started = false;
		public final Object startedLock = new Object();

		public RootLoader(boolean autoRelease) {
			// The root has no parent and weight 1, so its counts are the weighted sums of its
			// subtree.
			super(null, autoRelease, 1);
		}

		public static Action getCallDone(RootLoader root) {
			return root.callDone;
		}

		public static RootLoader createRoot() {
			return create(true);
		}

		@Override
		public boolean isFinished() {
			synchronized (startedLock) { return started; }
		}

		public void attachCallDone(Action callDone) {
			synchronized (callDoneLock) {
				if (this.callDone != null) {
					throw new RuntimeWrapperException("Coding Error in Loader: calldone is already attached (max. 1).");
				}
				this.callDone = callDone;
			}
			// Progress 0 is reported before onUpdate, which may report completion right away if no
			// loads were started or all have finished.
			callDone.onProgress(0);
			onUpdate();
		}

		/** The name some callers use for attachCallDone. */
		public void loadData(Action callDone) {
			attachCallDone(callDone);
		}

		@Override
		public void onUpdate() {
			Action calldone;
			synchronized (callDoneLock) {
				calldone = callDone;
			}
			if (calldone != null) {
				// Counts and progress are both weighted. If started is 4 and the summed progress
				// is 2.0, the reported progress is 2.0 / 4 = 0.5, pushed to every child's callNext
				// and then to callDone.
				int completed = getCompletedCount();
				int started = getStartedCount();
				if (started != completed) {
					// Guards the division; nothing is reported while no load counts as started.
					if (started > 0) {
						float weight = getTotalProgress();
						float progress = weight / started;
						updateProgress(progress);
						calldone.onProgress(progress);
					}
				} else if (allChildrenReady()) {
					// Test-and-set under startedLock: only the first thread to reach this point
					// finishes the tree, and later calls return without firing anything again.
					// Equal counts include the case of no loads at all.
					boolean justStarted;
					synchronized (startedLock) {
						justStarted = this.started;
						this.started = true;
					}
					if (justStarted) {
						return;
					}
					int failed = getFailedCount();
					if (failed == 0) {
						// hasPendingCallback fires every child's callNext here. If any of them
						// must finish asynchronously, callDone is posted as a task so it runs
						// afterwards, unless the app is shutting down, in which case it is called
						// at once.
						if (hasPendingCallback() && !AppContext.instance().isShuttingDown()) {
							AppContext.instance().post(new NotifyDoneTask(this, calldone));
						} else {
							calldone.onProgress(1);
							calldone.onDone();
						}
					} else {
						// collectErrors drains every loader's error list into this one and
						// releases RefCounted results when releaseOnFinish is set. The errors are
						// merged into a single exception for onError, posted as a task under the
						// same async rule.
						List<Exception> errors = new ArrayList<>(failed);
						if (collectErrors(errors) && !AppContext.instance().isShuttingDown()) {
							AppContext.instance().post(new ReportErrorTask(this, calldone, errors));
						} else {
							calldone.onError(ThrowableUtils.combine(errors));
						}
					}
				}
			}
		}

		public static RootLoader create(boolean autoRelease) {
			return new RootLoader(autoRelease);
		}
	}

	/**
	 * Counts for this loader alone, guarded by lock; the get...Count methods add the children's
	 * counts and apply weight.
	 */
	public int startedCount = 0;
	public int completedCount = 0;
	public int failedCount = 0;
	public Loader2 parent;
	/**
	 * This loader's own progress share, summed by getTotalProgress and written by setProgress.
	 */
	public float progress = 0.f;
	/**
	 * RefCounted results kept by addResult so that collectErrors can release them.
	 */
	public List<RefCounted> resources = new ArrayList<>(16);
	public List<Exception> errors = new ArrayList<>(4);
	/**
	 * Created on the first spawnChild; null means there are no children.
	 */
	public List<ChildLoader> children;
	/**
	 * Passed on to every child that spawnChild creates.
	 */
	public boolean releaseOnFinish;
	public int weight;
	public final Object lock = new Object();

	public Loader2(Loader2 parent, boolean releaseOnFinish, int weight) {
		this.parent = parent;
		this.releaseOnFinish = releaseOnFinish;
		this.weight = weight;
	}

	/**
	 * Adds each child's weighted count to this loader's own, then multiplies by this loader's
	 * weight. With 1 own start and one child of weight 2 with 3 starts, a weight-1 loader returns
	 * (1 + 3 × 2) × 1 = 7. The parent's lock is held while each child takes its own.
	 */
	public int getStartedCount() {
		int total;
		synchronized (lock) {
			total = startedCount;
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					total += children.get(i++).getStartedCount();
				}
			}
		}
		return total * weight;
	}

	public int getCompletedCount() {
		int total;
		synchronized (lock) {
			total = completedCount;
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					total += children.get(i++).getCompletedCount();
				}
			}
		}
		return total * weight;
	}

	public int getFailedCount() {
		int total;
		synchronized (lock) {
			total = failedCount;
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					total += children.get(i++).getFailedCount();
				}
			}
		}
		return total * weight;
	}

	/**
	 * Weighted the same way as the counts, so RootLoader divides it by the weighted started count.
	 */
	public float getTotalProgress() {
		float total;
		synchronized (lock) {
			total = progress;
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					total += children.get(i++).getTotalProgress();
				}
			}
		}
		return total * weight;
	}

	public abstract boolean isFinished();

	/** Fires the children's callNext signals; true if any of them must be completed asynchronously. */
	public boolean hasPendingCallback() {
		boolean hasPending = false;
		synchronized (lock) {
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					hasPending |= children.get(i++).hasPendingCallback();
				}
			}
		}
		return hasPending;
	}

	public boolean allChildrenReady() {
		synchronized (lock) {
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					if (!children.get(i++).allChildrenReady()) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/** Create child loader with weight of 1 for point-attribution. */
	public ChildLoader createChild() {
		return spawnChild(1);
	}

	/**
	 * In debug mode this walks up to the top loader and logs if its callDone is already attached.
	 * The new child holds the root back until attachCallNext is called on it.
	 */
	public ChildLoader spawnChild(int weight) {
		if (AppContext.instance().isDebug()) {
			Loader2 toparent = this;
			while (toparent.parent != null) {
				toparent = toparent.parent;
			}
			synchronized (lock) {
				if (RootLoader.getCallDone((RootLoader) toparent) != null) {
					Logs.error("Loader: we shouldn't spawn after already waiting for data!");
				}
			}
		}
		ChildLoader loader = new ChildLoader(this, releaseOnFinish, weight);
		synchronized (lock) {
			if (children == null) {
				children = new ArrayList<>(4);
			}
			children.add(loader);
		}
		return loader;
	}

	public void update() {
		onUpdate();
	}

	public void updateProgress(float totalProgress) {
		synchronized (lock) {
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					children.get(i++).updateProgress(totalProgress);
				}
			}
		}
	}

	/**
	 * Counts one load and checks isFinished in the same locked step. Starting after the root has
	 * finished is only logged; the count still grows.
	 */
	public final void markStarted() {
		boolean overload;
		synchronized (lock) {
			++startedCount;
			overload = isFinished();
		}
		if (overload) {
			Logs.error("Coding Error in Loader.", new RuntimeWrapperException("Too late to load more (already completed)."));
		}
	}

	/**
	 * onUpdate runs after the lock is released, so the walk up to the root does not hold this
	 * loader's lock.
	 */
	public void markCompleted() {
		synchronized (lock) {
			++completedCount;
		}
		onUpdate();
	}

	public abstract void onUpdate();

	/**
	 * A failure counts as both completed and failed, so the root's started == completed test still
	 * passes and the failed count selects the error path. A null exception is stored too and
	 * logged with its own message, and silent exceptions are not logged.
	 */
	public void addError(Exception e) {
		synchronized (lock) {
			errors.add(e );
			++completedCount;
			++failedCount;
		}
		onUpdate();
		if (!ThrowableUtils.isSilent(e)) {
			if (e != null) {
				Logs.debug(e.toString());
			} else {
				Logs.debug("Error was 'null'.", new RuntimeWrapperException("NULL Error!"));
			}
		}
	}

	/**
	 * Only RefCounted results are kept; any other result only counts as completed.
	 */
	public void addResult(Object result) {
		synchronized (lock) {
			if (result instanceof RefCounted) {
				resources.add((RefCounted) result);
			}
			++completedCount;
		}
		onUpdate();
	}

	/**
	 * Drains this loader's errors into the given list and clears resources, releasing them first
	 * only when releaseOnFinish is set, then recurses into the children. The result is true only
	 * if a child reports async.
	 */
	public boolean collectErrors(List<Exception> errors) {
		boolean isAsync = false;
		synchronized (lock) {
			if (releaseOnFinish) {
				int j = 0;
				while (j < resources.size()) {
					resources.get(j++).release();
				}
			}
			resources.clear();
			int j = 0;
			while (j < this.errors.size()) {
				errors.add(this.errors.get(j++));
			}
			this.errors.clear();
			if (children != null) {
				int i = 0;
				while (i < children.size()) {
					isAsync |= children.get(i++).collectErrors(errors);
				}
			}
		}
		return isAsync;
	}

	/**
	 * Each to...Future call counts one started load before it returns its listener, so the tree
	 * cannot complete until that load is counted as completed or failed.
	 */
	public <T> app.render.task.Callback<T> toCallbackFuture(Callback<T> callback) {
		markStarted();
		return new ListenerAdapter(this, callback);
	}

	public Action toFuture() {
		markStarted();
		return new ProgressListener(this);
	}

	public <T> app.render.task.Callback<T> toValueFuture(ResultHolder<T> holder) {
		markStarted();
		return new ObjectListener(this, holder);
	}

	public final <T> app.render.task.Callback<T> toTypedFuture(Holder<T> holder, DataSource source) {
		markStarted();
		return new ModelListener(this, holder, source);
	}

	public app.render.task.Callback toCallback() {
		return toCallbackFuture(null);
	}

	public app.render.task.Callback getCallback() {
		return toCallback();
	}

	/**
	 * The holder is returned at once and handed to the typed future for this load.
	 */
	public Holder<Texture> loadTexture(DataSource source) {
		Holder<Texture> holder = new Holder<>();
		AppContext.graphics().loadTexture(toTypedFuture(holder, source), source);
		return holder;
	}

	public Holder<Texture> loadWithTransform(DataSource source, AtlasPageSet pages) {
		Holder<Texture> holder = new Holder<>();
		AppContext.graphics().loadTexture(toTypedFuture(holder, source), source, pages);
		return holder;
	}

	public Holder<Sound2> loadDrawable(DataSource source) {
		Holder<Sound2> holder = new Holder<>();
		AppContext.graphics().loadSound(toTypedFuture(holder, source), source);
		return holder;
	}

	/**
	 * Opens the source and sets a ByteLoadListener as the processor of the wrapped stream; the
	 * result goes to callback rather than to a holder.
	 */
	public static void deliverBytes(app.render.task.Callback<byte[]> callback, DataSource source) {
		ChunkedSource sink = ChunkedSource.of(source.open());
		CloseAwareSource stream = CloseAwareSource.of(sink);
		stream.setProcessor(new ByteLoadListener(callback, source));
	}

	/** Reads the whole source as text, decoded with the given codec. */
	public static String readText(DataSource source, BaseCodec mode) throws IoError {
		CharDecodingSource reader = null;
		try {
			reader = CharDecodingSource.of(new ChunkedSource(source.open()), mode);
			return reader.readAllChars().toString();
		} finally {
			// The reader is null only if opening or wrapping the source failed, in which case
			// there is nothing to close.
			if (reader != null) {
				reader.close();
			}
		}
	}

	public static void deliverText(app.render.task.Callback<String> callback, DataSource source) {
		deliverText(callback, source, null);
	}

	public static void deliverText(app.render.task.Callback<String> callback, DataSource source, BaseCodec mode) {
		// The same chain as deliverBytes with a decoding layer that uses mode; the two-argument
		// form passes null.
		CharDecodingSource stream = CharDecodingSource.of(CloseAwareSource.of(ChunkedSource.of(source.open())), mode);
		stream.setProcessor(new StringLoadListener(callback, source));
	}

	public Holder<String> loadString(DataSource source) {
		Holder<String> holder = new Holder<>();
		deliverText(toTypedFuture(holder, source), source);
		return holder;
	}

	public Holder<String> loadText(DataSource source, BaseCodec mode) {
		Holder<String> holder = new Holder<>();
		deliverText(toTypedFuture(holder, source), source, mode);
		return holder;
	}

	public Holder<Bitmap> loadData(DataSource source) {
		Holder<Bitmap> holder = new Holder<>();
		AppContext.graphics().loadBitmap(toTypedFuture(holder, source), source);
		return holder;
	}

	public Holder<Music2> loadImage(DataSource source) {
		Holder<Music2> holder = new Holder<>();
		AppContext.graphics().loadMusic(toTypedFuture(holder, source), source);
		return holder;
	}

	public Holder<Sound2> loadWithTransform(DataSource source, Triggered triggered) {
		Holder<Sound2> holder = new Holder<>();
		AppContext.graphics().loadSound(toTypedFuture(holder, source), source, triggered);
		return holder;
	}

	public static float getProgress(Loader2 loader) {
		return loader.progress;
	}

	public static float setProgress(Loader2 ret, float progress) {
		ret.progress = progress;
		return progress;
	}
}
