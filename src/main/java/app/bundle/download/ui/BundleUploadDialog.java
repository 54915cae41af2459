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
import app.loader2.Loader2;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.ui.widget.wrapper.WrapperHost;
import app.view.core.control.Batch;
import app.view.core.event.Indexer;
import app.view.core.state.Canvas;
import store.inventory.Inventory;

/**
 * The upload of the bundle editor (UploadAction): a dialog over the bundle whose Upload
 * (AdminOptionsListener) checks the bundle's id and author, then, once the login session is ready
 * and any product the shop requires ("Modding", its bundle offer) was offered (ApprovalCheck), asks
 * for the map pictures (BundlePictureSelector) and sends the bundle with them to the pack service.
 */
public class BundleUploadDialog {

	public static void show(final GameContext context, final PackDigest<?> item) {
		final InspectPage page = new InspectPage();
		page.bundle = new InspectPage.DigestBundle(item);
		page.bundleStore = new InspectPage.GameStore(context);
		page.listener = new InspectPage.Cancel();
		page.dialog = new RadioGroup(page.getSkin().getDialogStyle());
		page.dialog.setLabel(PhoneNumberFacade.normalize("Upload[i18n]: Upload"));
		page.dialog.setContent(LayoutFactory.createOffsetBox(new LabelText(page.getSkin().getLabelStyle(),
			PhoneNumberFacade.normalize(item.getPack().getMeta().getName())), 400, 80));
		// The indices AdminOptionsListener reads: 0 cancels (its accept), 1 uploads.
		page.dialog.setItems(new CharSequence[] {
			PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"),
			PhoneNumberFacade.normalize("Upload[i18n]: Upload")});
		page.dialog.setClickListener(new AdminOptionsListener(page));
		((ContainerView) LayoutFactory.getCachedPanel()).attach(page.dialog);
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

			/** The map pictures an upload takes: none is asked for (no setting names a count or size). */
			@Override
			public Config getConfig() {
				return () -> new PictureSpec() {
					@Override public int getMinCount() { return 0; }
					@Override public int getMaxCount() { return 0; }
					@Override public int getWidth() { return 80; }
					@Override public int getHeight() { return 80; }
				};
			}

			/** The picture slots browse the editor's image folder, as its image choosers do. */
			@Override
			public Services getServices() {
				return () -> context.getSettings().getStoreEditContentAsset();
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

		/** The editor's upload dialog closes on Cancel (AdminOptionsListener refreshes it first); nothing else is told. */
		public static class Cancel implements BundleActionPresenter.BundleListener {
			@Override
			public void onAccept() {
			}

			@Override
			public void onReject() {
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
