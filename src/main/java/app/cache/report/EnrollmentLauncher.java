/*
 * Builds and attaches a drawer whose job holds the pack, map, cash, shop, login and room services
 * plus the enrollment flag, competition and offer bundle. launch takes most services from a
 * GameContext, with the pack manager and cash store coming through its network, and forwards to
 * launchWith. launchWith constructs the launcher, sets its listener and attaches it to the cached
 * panel container. The constructor hands the job to the drawer base, gives it a ConfirmCallback
 * and then binds its state. Painting the job attaches a CheckingTask to the login session, and
 * refresh runs the callback and schedules a ReportGameTask.
 */
package app.cache.report;

import app.cash.store.CashStore;
import app.betting.offer.Competition;
import app.betting.offer.OfferBundle;
import app.game.session.RoomClient;
import app.cache.pack.PackManager;
import app.nav.AppContext;
import app.game.context.GameContext;
import app.login.LoginSession;
import app.map.download.MapStore;
import app.map.download.ShopPresenter;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.Wrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class EnrollmentLauncher extends ForwardingDrawer {

	public interface Listener { void run(); }

	/**
	 * Neither constructor sets this, so it stays null until setListener runs, as launchWith does
	 * right after construction.
	 */
	public Listener listener;

	public EnrollmentLauncher(PackManager course, MapStore session, CashStore enrollmentStore, ShopPresenter eventBus,
							  LoginSession cache, RoomClient roomClient, boolean enrolled, Competition state, OfferBundle policy) {
		// Obtains a job of BaseJob.TYPE from FormContext and delegates to the job-taking
		// constructor; the cast relies on that type producing a BaseJob.
		this((BaseJob) FormContext.create(BaseJob.TYPE), course, session, enrollmentStore, eventBus, cache, roomClient, enrolled, state, policy);
	}

	public static Listener getListener(EnrollmentLauncher launcher) {
		return launcher.listener;
	}

	public EnrollmentLauncher(BaseJob job, PackManager course, MapStore session, CashStore enrollmentStore, ShopPresenter eventBus,
							  LoginSession cache, RoomClient roomClient, boolean enrolled, Competition state, OfferBundle policy) {
		super(job);
		// refresh calls callback.run without a null check, so every launcher-built job gets its
		// ConfirmCallback here before anything can refresh it.
		job.setListener(new ConfirmCallback(this));
		job.bindState(course, session, enrollmentStore, eventBus, cache, roomClient, enrolled, state, policy);
	}

	public static void launch(Listener listener, GameContext courseItem,
										RoomClient roomClient, boolean enrolled, Competition state, OfferBundle policy) {
		launchWith(listener, courseItem.getNetwork().getPackManager(), courseItem.getMapStore(), courseItem.getNetwork().getCashStore(),
				courseItem.getShopPresenter(), courseItem.getLoginSession(), roomClient, enrolled, state, policy);
	}

	public static void launchWith(Listener listener, PackManager course, MapStore session, CashStore enrollmentStore, ShopPresenter eventBus,
										   LoginSession cache, RoomClient roomClient, boolean enrolled, Competition state, OfferBundle policy) {
		EnrollmentLauncher launcher = new EnrollmentLauncher(course, session, enrollmentStore, eventBus, cache, roomClient, enrolled, state, policy);
		// The listener is set after construction because neither constructor accepts one.
		launcher.setListener(listener);
		((ContainerView) LayoutFactory.getCachedPanel()).attach(launcher);
	}

	@Override
	public BaseJob getWrapper() {
		return (BaseJob) super.getWrapper();
	}

	public EnrollmentLauncher setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * Concrete job that keeps its state in public fields filled by bindState and exposes them to
	 * the package through static accessors.
	 */
	public static class EnrollmentJob extends BaseJob {

		public Callback callback;
		public PackManager course;
		public MapStore session;
		public CashStore enrollmentStore;
		public ShopPresenter eventBus;
		public LoginSession cache;
		public RoomClient roomClient;
		public boolean enrolled;
		public Competition state;
		public OfferBundle policy;

		public EnrollmentJob(FormContext ctx) {
			super(ctx);
		}

		public static void refreshNow(EnrollmentJob job) {
			job.refresh();
		}

		public static CashStore getEnrollmentStore(EnrollmentJob job) {
			return job.enrollmentStore;
		}

		public static RoomClient getCourse(EnrollmentJob job) {
			return job.roomClient;
		}

		public static boolean isEnrolled(EnrollmentJob job) {
			return job.enrolled;
		}

		public static Competition getState(EnrollmentJob job) {
			return job.state;
		}

		public static OfferBundle getPolicy(EnrollmentJob job) {
			return job.policy;
		}

		public static ShopPresenter getEventBus(EnrollmentJob job) {
			return job.eventBus;
		}

		@Override
		public void paint(Component source, int progress, int length) {
			// Every paint attaches a CheckingTask bound to this job to the login session;
			// bindState must have run first, or cache is null and this throws.
			this.cache.attach(new CheckingTask(this));
		}

		public final void refresh() {
			// Runs the listener callback first and then schedules a ReportGameTask for this job
			// with 20000L, so setListener must have been called beforehand.
			this.callback.run();
			AppContext.getInstance().schedule(new ReportGameTask(this, 20000L));
		}

		@Override
		public void setListener(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void bindState(PackManager course, MapStore session, CashStore enrollmentStore, ShopPresenter eventBus, LoginSession cache, RoomClient roomClient, boolean enrolled, Competition state, OfferBundle policy) {
			this.course = course;
			this.session = session;
			this.enrollmentStore = enrollmentStore;
			this.eventBus = eventBus;
			this.cache = cache;
			this.roomClient = roomClient;
			this.enrolled = enrolled;
			this.state = state;
			this.policy = policy;
		}
	}

	public static abstract class TypedJobBase implements Wrapper.Factory {

		/**
		 * Final, so every factory built on this base reports the launcher's job type.
		 */
		public final OptionType getType() {
			return BaseJob.TYPE;
		}
	}

	public static abstract class BaseJob extends ForwardingDrawer.Base {

		/**
		 * Shared type key that the launcher's first constructor passes to FormContext.create.
		 */
		public static final OptionType TYPE = new MatchmakingPageType();

		public BaseJob(FormContext ctx) {
			super(ctx);
		}

		/**
		 * Called once from the launcher constructor, after setListener, with the services and
		 * flags the job works with.
		 */
		public abstract void bindState(PackManager course, MapStore session, CashStore enrollmentStore,
									   ShopPresenter eventBus, LoginSession cache, RoomClient roomClient,
									   boolean enrolled, Competition state, OfferBundle policy);

		public abstract void setListener(Callback callback);

		public interface Callback {
			public void run();
		}
	}
}
