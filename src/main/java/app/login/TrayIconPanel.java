/*
 * Form element wrapping a toggle that turns the system tray icon on or off. A click goes to
 * ToggleTask, which schedules a DelayedStartTask 500 ms later behind a progress dialog. That
 * worker installs or uninstalls the tray task, and TrayIconTask then closes the dialog and reports
 * the outcome. TrayIconPanelImpl owns the toggle; start creates it and is called once, by the
 * constructor.
 */
package app.login;

import app.ui.layouts.Dialogs;
import app.phone.util.PhoneNumberFacade;
import app.distribution.Platform;
import app.nav.AppContext;
import app.crypto.identity.Member;
import app.ui.container.Widget;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.ForwardingView;

public class TrayIconPanel extends ForwardingView {

	public static boolean isRunning() {
		return Platform.getTray().isActive();
	}

	public static boolean isBusy() {
		return Platform.getTray().isEnabled();
	}

	public TrayIconPanel(Member context) {
		// The panel comes from the default form using the shared tray option type, and must be a
		// TrayIconPanelBase for the cast to succeed.
		this((TrayIconPanelBase)FormHost.defaultForm.create(TrayIconPanelBase.trayType),
				context);
	}

	public TrayIconPanel(TrayIconPanelBase outerPanel, Member context) {
		this(outerPanel, context, false);
	}

	public TrayIconPanel(TrayIconPanelBase outerPanel, Member context, boolean defaultSelected) {
		super(outerPanel);
		
		// start creates the toggle, so the panel has no delegate widget until this call returns.
		outerPanel.start(context, defaultSelected);
	}
	
	public abstract static class TrayIconPanelKind implements FormHost.Kind {
		public final FormHost.OptionGroup.OptionType getType() {
			return TrayIconPanelBase.trayType;
		}
	}
	
	public static abstract class TrayIconPanelBase extends ForwardingView.Base {
		/**
		 * One option type shared by every tray panel. TrayIconPanelKind.getType returns it.
		 */
		public static final FormHost.OptionGroup.OptionType trayType = new PanelFactory();
		
		public TrayIconPanelBase(FormHost.FormContext form) {
			super(form);
		}

		public abstract void start(Member context, boolean defaultSelected);
	}

	public static class TrayIconPanelImpl extends TrayIconPanelBase {
		public ToggleButton2 trayIcon;
		
		public TrayIconPanelImpl() {
			this(FormHost.defaultForm);
		}

		public TrayIconPanelImpl(FormHost.FormContext form) {
			super(form);
		}
		
		public Widget getDelegate() {
			return trayIcon;
		}

		@Override
		public void start(Member context, boolean defaultSelected) {
			trayIcon = new ToggleButton2(getContext().createSliderView());
			trayIcon.setChecked(defaultSelected);
			trayIcon.setListener(new ToggleTask(this, context));
			{
				// The tray's current enabled state is applied after defaultSelected, so the toggle
				// ends up showing the tray's state.
				trayIcon.setChecked(Platform.getTray().isEnabled());
			}
		}

		public static ToggleButton2 getTrayIcon(TrayIconPanelImpl panel) {
			return panel.trayIcon;
		}

		public final void scheduleCheck(Member member) {
			// show progress, then apply the tray icon state after a short delay
			Dialogs.Progress cache = Dialogs.show(PhoneNumberFacade.normalize(trayIcon.isChecked() ? "starting[i18n]: starting" : "stopping[i18n]: stopping") +"...");
			// The state captured now goes to TrayIconTask, so its success message reflects the
			// state at scheduling time.
			boolean show = trayIcon.isChecked();

			TrayIconTask task = new TrayIconTask(this, cache, show);
			// The work is deferred 500 ms through the app's worker list. DelayedStartTask reads
			// the toggle again when it fires.
			AppContext.getInstance().addWorker(new DelayedStartTask(this, 500L, member, task));
		}

		/**
		 * Static form called by ToggleTask and StartTask.
		 */
		public static void scheduleCheck(TrayIconPanelImpl panel, Member member) {
			panel.scheduleCheck(member);
		}
	}
}
