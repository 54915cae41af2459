package app.bundle.download.ui;

import app.cache.pack.PackManager;
import app.game.context.GameContext;
import app.login.LoginSession;
import app.pack.digest.Pack;
import app.pack.digest.PackDigest;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.render.task.Signal;
import app.storage.StorageFile;
import app.ui.control.RadioGroup;
import app.film.Picture;
import app.loader2.Loader2;
import app.ui.layouts.Alerts;
import app.ui.layouts.Dialogs;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import app.view.core.control.Batch;
import app.view.core.event.Indexer;
import app.view.core.state.Canvas;
import store.inventory.Inventory;

/**
 * The upload of the bundle editor (UploadAction). Uploading a map for others to play needs the
 * "Modding" purchase: the shop's bundle offer (as the bundle maker's sheet checks it), null when no
 * product is required or it is bought. Without it the editor's "Modding ONLY" notice shows.
 */
public class BundleUploadDialog {

	public static void show(final GameContext context, final PackDigest<?> item) {
		final InspectPage page = new InspectPage();
		page.bundle = new InspectPage.DigestBundle(item);
		page.bundleStore = new InspectPage.GameStore(context);
		if (page.bundleStore.getShop().getRequiredProduct() == null) {
			// The bundle's data, its icon and its details go to the pack service, with no map pictures.
			page.bundle.loadData(new BundleParseCallback(page,
				Alerts.showBuilder(PhoneNumberFacade.normalize("uploading[i18n]: uploading") + "..."), new Picture[0]));
		} else {
			Dialogs.show(MessageType.WARNING,
				PhoneNumberFacade.normalize("ModdingOnly[i18n]: Modding ONLY"),
				PhoneNumberFacade.normalize("ModdingOnlyETC[i18n]: You did not purchase modding support! You can use the editor without limitations. However, if you ever decide to upload the map and make it available for others to play, be aware that you will need to purchase \"Modding\" in order to do so."));
		}
	}

	/**
	 * The upload of a bundle (the page of AdminOptionsListener's buttons: accept, upload with
	 * pictures, reject): the bundle, and what the upload reads.
	 */
	public static class InspectPage {
		/** A bundle file of the editor: its pack, and the file's bytes. */
		public static class DigestBundle implements Bundle {
			public final PackDigest<?> digest;

			public DigestBundle(final PackDigest<?> digest) {
				this.digest = digest;
			}

			@Override
			public Pack parse() {
				return digest.getPack();
			}

			@Override
			public void loadData(final Callback<byte[]> callback) {
				Loader2.deliverBytes(callback, digest.getFile());
			}
		}

		/** What an upload from the running game reads: its shop, pack service and login session. */
		public static class GameStore implements BundleStore, Shop, Server {
			public final GameContext context;

			public GameStore(final GameContext context) {
				this.context = context;
			}

			@Override
			public Shop getShop() {
				return this;
			}

			@Override
			public Inventory.ProductSpec getRequiredProduct() {
				return context.getShopPresenter().getBundleOffer();
			}

			@Override
			public Inventory getDialogContext() {
				return context.getShopPresenter().getCashier();
			}

			/** The upload from the editor sends no map pictures, so it reads no picture rules. */
			@Override
			public Config getConfig() {
				return null;
			}

			/** The upload from the editor sends no map pictures, so it browses no image folder. */
			@Override
			public Services getServices() {
				return null;
			}

			@Override
			public Server getServer() {
				return this;
			}

			@Override
			public PackManager getBundleService() {
				return context.getServices().getPackManager();
			}

			@Override
			public LoginSession getLoginSession() {
				return context.getLoginSession();
			}
		}

		/**
		 * The bundle being inspected: parsed for its details, read for its data.
		 */
		public interface Bundle {
			Pack parse();

			void loadData(Callback<byte[]> callback);
		}

		/**
		 * What an upload reads: the shop for a required product, the picture rules, the image
		 * folder, the pack server and the login session.
		 */
		public interface BundleStore {
			Shop getShop();

			Config getConfig();

			Services getServices();

			Server getServer();

			LoginSession getLoginSession();
		}

		public interface Shop {
			/**
			 * @return The product an upload still needs, or null when none is needed
			 */
			Inventory.ProductSpec getRequiredProduct();

			Inventory getDialogContext();
		}

		public interface Config {
			PictureSpec getMapPictureSpec();
		}

		/**
		 * How many map pictures go with an upload, and their size.
		 */
		public interface PictureSpec {
			int getMinCount();

			int getMaxCount();

			int getWidth();

			int getHeight();
		}

		public interface Services {
			/**
			 * @return The folder the picture slots browse
			 */
			StorageFile getImageSource();
		}

		public interface Server {
			PackManager getBundleService();
		}

		/**
		 * The page's styles, from the shared view model.
		 */
		public static class Skin {
			public Batch getLabelStyle() {
				return ViewModel.Holder.getInstance().createAnimationPlayer();
			}

			public Canvas getGroupStyle() {
				return ViewModel.Holder.getInstance().createScrollIndicator();
			}

			public Indexer getDialogStyle() {
				return ViewModel.Holder.getInstance().createRouteNode();
			}
		}

		/**
		 * The holding dialog
		 */
		public RadioGroup dialog;

		/**
		 * Told of accept and reject
		 */
		public BundleActionPresenter.BundleListener listener;

		public Bundle bundle;

		public BundleStore bundleStore;

		public final Skin skin = new Skin();

		public static RadioGroup getDialog(final InspectPage page) {
			return page.dialog;
		}

		public static BundleActionPresenter.BundleListener getListener(final InspectPage page) {
			return page.listener;
		}

		public static Bundle getBundle(final InspectPage page) {
			return page.bundle;
		}

		public static BundleStore getBundleStore(final InspectPage page) {
			return page.bundleStore;
		}

		/**
		 * Runs the task once the login session reports back and any required product was offered
		 * (ApprovalCheck).
		 */
		public static void runTask(final InspectPage page, final Signal.Task task) {
			page.bundleStore.getLoginSession().attach(new ApprovalCheck(page, task));
		}

		public Skin getSkin() {
			return skin;
		}

		public WrapperHost.Wrapper getStyle(final WrapperHost.OptionType type) {
			return WrapperHost.defaultCache.obtain(type);
		}
	}
}
