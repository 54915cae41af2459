package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.cache.pack.PackManager;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Show dialog allowing accept or reject
 * 
 */
public class BundleActionPresenter extends ForwardingDrawer {
	/**
     * Dialog action listener
     *
     */
	public static interface BundleListener {
		/**
		 * Event call-back on accept
		 */
		public abstract void onAccept();
		
		/**
		 * Event call-back on reject
		 */
		public abstract void onReject();
	}

	/**
	 * Forwards events to our handler
	 * 
	 */
	public static class BundleActionDialogImpl extends BundleActionDialog {
		/**
		 * The upload holding dialog
		 */
		public RadioGroup dialog;

		/**
		 * Event handler
		 */
		public BundleActionDialog.DialogCallback callback;

		/**
		 * Parent holder
		 */
		public PackManager session;

		/**
		 * The bundle to upload
		 */
		public DownloadItem2 settings;

		/**
		 * Create holding dialog
		 */
		public BundleActionDialogImpl() {
			// With no context given, the shared default cache is used.
			this(WrapperHost.defaultCache);
		}

		/**
		 * Accessor to the holding dialog
		 *
		 * @param owner Dialog content
		 * @return The holding dialog
		 */
		public static RadioGroup getDialog(final BundleActionDialogImpl owner) {
			return owner.dialog;
		}

		/**
		 * Accessor to the event handler
		 *
		 * @param owner Dialog content
		 * @return Event handler
		 */
		public static DialogCallback getCallback(final BundleActionDialogImpl owner) {
			return owner.callback;
		}

		/**
		 * Accessor to the bundle
		 *
		 * @param owner Dialog content
		 * @return The bundle to upload
		 */
		public static DownloadItem2 getSettings(final BundleActionDialogImpl owner) {
			return owner.settings;
		}

		/**
		 * Accessor to the parent holder
		 *
		 * @param owner Dialog content
		 * @return Parent holder
		 */
		public static PackManager getSession(final BundleActionDialogImpl owner) {
			return owner.session;
		}

		/**
		 * Create holding dialog
		 */
		public BundleActionDialogImpl(final WrapperHost.FormContext cache) {
			// Builds the action dialog once, and the listener reads it through getDialog.
			super(cache);
			
			final WeightedLinearLayout layout;
			
			layout = LayoutFactory.createVerticalGroup(8);
			
			layout.appendChild(
				new LabelText(getContext().createAnimationPlayer(),
					"Below are your admin-options to handle bundles uploaded by other others. Please note that [Delete] will only delete the map locally on your computer and has no effect on the approval process.\n\nIMPORTANT: Please make sure that maps you approve are solid in design! Removing and re-adding maps can cause problems, e.g. crashes."));
			layout.addExpanded(LayoutFactory.createEmptyGrid());
			
			dialog = new RadioGroup(getContext().createRouteNode());
			dialog.setLabel(PhoneNumberFacade.normalize("BundleAction[i18n]: Bundle Action"));
			dialog.setContent(LayoutFactory.createOffsetBox(layout, 500, 240));
			// Button order is the index contract for BundleActionListener: Inspect, Approve,
			// Reject, Delete.
			dialog.setItems(new CharSequence[]{
				PhoneNumberFacade.normalize("Inspect[i18n]: Inspect"),
				PhoneNumberFacade.normalize("Approve[i18n]: Approve"),
				PhoneNumberFacade.normalize("Reject[i18n]: Reject"),
				PhoneNumberFacade.normalize("Delete[i18n]: Delete")});
			// Only the first three buttons are marked primary, so Delete keeps the default style.
			dialog.setItemStatus(0, ActivationState.ENABLED_HIGHLIGHTED);
			dialog.setItemStatus(1, ActivationState.ENABLED_HIGHLIGHTED);
			dialog.setItemStatus(2, ActivationState.ENABLED_HIGHLIGHTED);
			dialog.setClickListener(new BundleActionListener(this));
		}

		@Override
		public void paint(final Component child, final int index, final int total) {
			// Children are attached to the dialog, and the index and total are ignored.
			child.attach(dialog);
		}

		@Override
		public void setCallback(final DialogCallback callback) {
			this.callback = callback;
		}

		@Override
		public void setSession(final PackManager session) {
			this.session = session;
		}

		@Override
		public void setSettings(final DownloadItem2 settings) {
			this.settings = settings;
		}
	}
	
	/**
	 * Internal option type
	 * 
	 */
	public static abstract class BundleActionTypeBase implements WrapperHost.Factory {
		@Override
		public final OptionType getType() {
			// Every subclass reports the shared bundle action type, and the method is final so
			// this cannot change.
			return BundleActionDialog.type;
		}
	}
	
	/**
	 * Dialog holding
	 * 
	 */
	public static abstract class BundleActionDialog extends ForwardingDrawer.Base {
		/**
		 * The bundle action type
		 */
		public static final OptionType type = new BundleActionType();
		
		/**
		 * Create dialog
		 * 
		 * @param cache Resource reference
		 */
		public BundleActionDialog(WrapperHost.FormContext cache) {
			super(cache);
		}
		
		/**
		 * Pass event listener there
		 *
		 * @param callback Event listener
		 */
		public abstract void setCallback(DialogCallback callback);

		/**
		 * Set the parent holder
		 *
		 * @param session Parent holder
		 */
		public abstract void setSession(PackManager session);

		/**
		 * Set the bundle to upload
		 *
		 * @param settings The bundle to upload
		 */
		public abstract void setSettings(DownloadItem2 settings);

		/**
		 * Our internal dialog event callback interface
		 *
		 */
		public static interface DialogCallback {
			/**
			 * Event call-back on accept
			 */
			public abstract void onAccept();

			/**
			 * Event call-back on reject
			 */
			public abstract void onReject();
		}
	}

	/**
	 * The listener to call-back on action
	 */
	public BundleListener listener;
	
	/**
	 * Dialog response listener
	 * 
	 * @param dialog Dialog content
	 * @param session Parent holder
	 * @param settings The bundle to upload
	 */
	public BundleActionPresenter(final BundleActionDialog dialog, final PackManager session, final DownloadItem2 settings) {
		super(dialog);
		// The forwarder is registered before session and settings are set.
		dialog.setCallback(new NodeListenerForwarder(this));

		getWrapper().setSession(session);
		setSettings(settings);
	}
	
	/**
	 * Dialog response listener
	 * 
	 * @param session Parent holder
	 * @param settings The bundle to upload
	 */
	public BundleActionPresenter(final PackManager session, final DownloadItem2 settings) {
		// The cache builds the panel for the bundle action type, and the result is cast to the
		// abstract dialog.
		this((BundleActionDialog)WrapperHost.defaultCache.create(BundleActionDialog.type), session, settings);
	}
	
	/**
	 * Accessor to listener
	 * 
	 * @param presenter The presenter holding the listener
	 * @return Listener to call-back on action
	 */
	public static BundleListener getListener(final BundleActionPresenter presenter) {
		return presenter.listener;
	}
	
	/**
	 * Accessor to dialog content
	 * 
	 * @return Dialog content
	 */
	@Override
	public BundleActionDialog getWrapper() {
		// The cast holds because the constructor only accepts a BundleActionDialog.
		return (BundleActionDialog)super.getWrapper();
	}
	
	/**
	 * Returns this so calls can be chained, as in show.
	 */
	public BundleActionPresenter setListener(final BundleListener listener) {
		this.listener = listener;
		
		return this;
	}
	
	/**
	 * Set the bundle
	 * 
	 * @param settings The bundle
	 */
	public void setSettings(final DownloadItem2 settings) {
		getWrapper().setSettings(settings);
	}
	
	/**
	 * Show the selected bundle
	 * 
	 * @param listener The listener to call-back on action
	 * @param session Parent holder
	 * @param settings The bundle
	 */
	public static void show(final BundleListener listener, final PackManager session, final DownloadItem2 settings) {
		final BundleActionPresenter handler;
		
		// The listener is set after construction, so it is null during the constructor.
		handler = new BundleActionPresenter(session, settings);
		handler.setListener(listener);
		((ContainerView)LayoutFactory.getCachedPanel()).drawWith(handler);
	}
}
