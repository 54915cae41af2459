/*
 * Shows a drawer listing the user's chat contacts and reports which one the user picks. show
 * builds a FriendsDialog from the cached FriendsDialogType wrapper, stores the caller's
 * FriendsDialogCallback and hands the dialog to the cached panel to draw. When the
 * FriendsDialogView paints, it fetches contacts, fills its FriendsListController and attaches its
 * frame. An Invite click then passes up through the list's listener and callback adapters to
 * FriendsDialogListenerAdapter, which calls the stored callback. The callback is read at click
 * time, so it may be set after construction.
 */
package app.ratedialog;

import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ratedialog.FriendsListController.FriendsListViewBase;
import app.render.task.Callback;
import app.review.flow.ChatContext;
import app.review.flow.ChatContext.ChatUser;
import app.ui.layouts.Dialogs;
import app.ui.control.CheckBox;
import app.ui.container.Component;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.ForwardingDrawer.DrawerWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class FriendsDialog extends ForwardingDrawer {

	public FriendsDialogCallback callback;

	public FriendsDialog() {
		// Takes the wrapper from the shared default cache under FriendsDialogType.TYPE; that key's
		// factory, FriendsDialogKindProvider, creates a FriendsDialogView.
		this((FriendsDialogType) WrapperHost.defaultCache.obtain(FriendsDialogType.TYPE));
	}

	public FriendsDialog(FriendsDialogType type) {
		super(type);
		// Without this listener, selections made in the view would never reach this dialog's
		// callback field.
		type.setListener(new FriendsDialogListenerAdapter(this));
	}

	public static FriendsDialogCallback getCallback(FriendsDialog dialog) {
		return dialog.callback;
	}

	/**
	 * Returns the chat context's isMuted value, or false when no chat context is available.
	 */
	public static boolean isReviewReady() {
		final ChatContext context = AppContext.getServices().getChatContext();
		if (context != null) {
			return context.isMuted();
		} else {
			return false;
		}
	}

	public static void show(FriendsDialogCallback callback) {
		FriendsDialog dialog = new FriendsDialog();
		dialog.setCallback(callback);
		// The callback is set before the dialog is drawn. A selection made while it is still null
		// is ignored by FriendsDialogListenerAdapter.
		LayoutFactory.getCachedPanel().drawWith(dialog);
	}

	public FriendsDialog setCallback(FriendsDialogCallback callback) {
		this.callback = callback;
		return this;
	}

	@Override
	public FriendsDialogType getWrapper() {
		return (FriendsDialogType) super.getWrapper();
	}

	public interface FriendsDialogCallback {
		public void onMemberClick(ChatUser member);
	}

	public static abstract class FriendsDialogType extends DrawerWrapper {

		public static final WrapperKey TYPE = new FriendsDialogTypeImpl();

		public FriendsDialogType(WrapperCache cache) {
			super(cache);
		}

		public abstract void setListener(FriendsDialogListener listener);

		public interface FriendsDialogListener {
			void onMemberSelected(ChatUser member);
		}
	}

	public static class FriendsDialogView extends FriendsDialogType {

		public FriendsDialogListener listener;
		/**
		 * The controller starts with null members, so until paint loads contacts it shows the
		 * empty-list message.
		 */
		public FriendsListController controller = new FriendsListController((FriendsListViewBase) obtain(FriendsListViewBase.PANEL_TYPE));
		public CheckBox frame;

		public FriendsDialogView(WrapperCache cache) {
			super(cache);
			// Routes list clicks through FriendsListCallbackAdapter to this view's listener, which
			// FriendsDialog sets right after construction.
			controller.setCallback(new FriendsListCallbackAdapter(this));
			frame = new CheckBox(getContext().createStateMachine());
			// The label puts the chat context's market label into a localized template, and the
			// scrolling list is fixed at 440 by 380.
			frame.setLabel(PhoneNumberFacade.format("XFriends[i18n]: {0} Friends",
					PhoneNumberFacade.normalize(AppContext.getServices().getChatContext().getType().getLabel())));
			frame.setContent(LayoutFactory.withFixedSize(new KineticScroller(getContext().createGestureRecognizer(), controller), 440, 380));
		}

		@Override
		public void setListener(FriendsDialogListener listener) {
			this.listener = listener;
		}

		public static FriendsDialogListener getListener(FriendsDialogView view) {
			return view.listener;
		}

		public static FriendsListController getController(FriendsDialogView view) {
			return view.controller;
		}

		public static CheckBox getFrame(FriendsDialogView view) {
			return view.frame;
		}

		@Override
		public void paint(Component component, int i1, int i2) {
			// Each paint call opens a new progress dialog and starts a forced contact fetch. The
			// frame is attached to the painted component only when FriendsLoadCallback receives
			// the result.
			Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
			Callback<ChatUser[]> callback = new FriendsLoadCallback(this, progress, component);
			AppContext.getServices().getChatContext().fetchContacts(callback, true);
		}
	}

	public static abstract class FriendsDialogKind implements WrapperFactory {

		@Override
		public final WrapperKey getType() {
			return FriendsDialogType.TYPE;
		}
	}
}
