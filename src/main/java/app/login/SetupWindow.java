/*
 * Session handler that wraps a setup panel and forwards the user that panel produces to an
 * external SetupListener. The constructor registers a ForwardingResultListener on the panel, so
 * results flow from panel to window to listener, and a listener set later with setListener still
 * receives them. SetupPanel shows a pager holding a selectable group, which showType fills with a
 * clan page for the CLAN type. The clan page reports back through ProfileReadyCallback.
 * SetupFactory ties panel creation to SetupPanelBase.TYPE.
 */
package app.login;

import app.game.context.GameContext;
import app.ui.layout.split.SelectableGroup;
import app.account.status.User;
import app.account.status.User.UserType;
import app.clan.ui.ClanPage;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.StackGroup;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class SetupWindow extends AbstractSessionHandler {
	public SetupListener listener;

	public SetupWindow(SetupPanelBase panel) {
		super(panel);
		// SetupPanel keeps a single listener and onType replaces it, so another onType call would
		// cut the window off from results.
		panel.onType(new ForwardingResultListener(this));
	}

	public static SetupListener getListener(SetupWindow window) {
		return window.listener;
	}

	public SetupPanelBase getSetupPanel() {
		// The cast relies on the settings object given to the superclass being the SetupPanelBase
		// passed to the constructor.
		return (SetupPanelBase)super.getSettings();
	}

	/**
	 * Returns this so the call can be chained after construction.
	 */
	public SetupWindow setListener(SetupListener listener) {
		this.listener = listener;
		return this;
	}

	public void showType(UserType type) {
		getSetupPanel().showType(type);
	}

	public static class SetupPanel extends SetupPanelBase {
		public SetupPanelBase.ResultListener listener;
		public StackGroup pager = LayoutFactory.createStackGroup(2);

		public SelectableGroup progress = new SelectableGroup(getContext().createScrollPane(), 8);

		public ClanPage form;

		public SetupPanel(FormContext formContext, GameContext context) {
			super(formContext, context);
			// The pager holds the selectable group, and the group holds the clan form only once
			// showType adds it.
			pager.appendChild(progress);
			form = new ClanPage((ClanPage.ClanPageBase)getService(ClanPage.ClanPageBase.TYPE));
			form.setClan(getConnection());
			// ProfileReadyCallback reads the panel's listener at call time, so results reach
			// whichever listener onType set last.
			form.setCloseListener(new ProfileReadyCallback(this));
		}

		public SetupPanel(GameContext context) {
			this(Contexts.FORM, context);
		}

		public static SetupPanelBase.ResultListener getListener(SetupPanel panel) {
			return panel.listener;
		}

		@Override
		public Widget getPager() {
			return pager;
		}

		@Override
		public void onType(SetupPanelBase.ResultListener listener) {
			this.listener = listener;
		}

		@Override
		public void showType(UserType type) {
			// Emptying the group and detaching the form from its previous wrapper lets the same
			// form be wrapped again on each call without ending up with two parents; the cast
			// expects that parent to be a MarginLayout.
			progress.removeAllChildren();
			if (form.getParent() != null) {
				((MarginLayout)form.getParent()).setChild(null);
			}
			// A null type leaves the group empty and still passes null to setSelectedClan; CLAN
			// adds the form as item 0 and selects it; any other type throws.
			if (type != null) {
				switch(type) {
				case CLAN:
					progress.addItem(LayoutFactory.createPaddedPanel(form, 0, 0, 5, 0), PhoneNumberFacade.normalize("Setup[i18n]: Setup"));
					progress.setSelection(0);
					break;
				default:
					throw new RuntimeWrapperException("Missing implementation.");
				}
			}
			form.setSelectedClan(type);
		}
	}

	public abstract static class SetupPanelBase extends AbstractSessionHandler.SessionContext {
		/**
		 * One shared provider instance identifies this panel type, and SetupFactory.getType
		 * returns it.
		 */
		public static final OptionType TYPE = new SetupFactoryProvider();

		public SetupPanelBase(Contexts.FormContext formContext, GameContext context) {
			super(formContext, context);
		}

		/**
		 * Listener registered via {@link #onType}.
		 */
		public interface ResultListener {
			void onResult(User user);
		}

		public abstract void onType(ResultListener listener);

		public abstract Widget getPager();

		// The pager is the widget this panel shows.
		@Override
		public Widget getDelegate() {
			return getPager();
		}

		public abstract void showType(UserType type);
	}

	public abstract static class SetupFactory implements Contexts.ControllerFactory {
		public final OptionType getType() {
			return SetupPanelBase.TYPE;
		}

		/**
		 * Adapts the generic create call to createController, so subclasses only implement the
		 * typed method.
		 */
		public final ServiceContext create(FormContext formContext) {
			return createController(formContext);
		}

		public abstract SetupPanelBase createController(FormContext formContext);
	}

	public interface SetupListener {
		void onSetupResult(User user);
	}
}
