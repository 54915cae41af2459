/*
 * Wraps a RedoTurnComponent in a ForwardingDrawer, making the component from Forms.defaultContext
 * when none is given. The constructor attaches a ReadyListenerForwarder so the component's
 * callback reaches this action. The stored RedoTurnHandler is read through getAction. show builds
 * an action, sets the handler and draws it in the cached panel. RedoTurnDialog is the concrete
 * component: painting it opens a question dialog with Redo and Cancel, and it keeps the attached
 * listener for getListener.
 */
package app.cache.report;

import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.state.MessageType;

/**
 * Handler to redo a turn.
 */
public class RedoTurnAction extends ForwardingDrawer
{
	public RedoTurnAction.RedoTurnHandler action;

	public RedoTurnAction()
	{
		this((RedoTurnComponent) Forms.defaultContext.instantiate(RedoTurnComponent.type));
	}
	public static RedoTurnAction.RedoTurnHandler getAction(RedoTurnAction a)
	{
		return a.action;
	}
	/**
	 * This creates a fresh action on each call, so handlers from earlier calls are not shared.
	 */
	public static void show(RedoTurnAction.RedoTurnHandler a)
	{
		RedoTurnAction r = new RedoTurnAction();

		// The handler is set before drawWith hands the action to the panel, so it is in place
		// before the dialog can be painted.
		r.setAction(a);

		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(r);
	}

	public RedoTurnAction(RedoTurnComponent r)
	{
		super(r);

		// Attaching in the constructor means every action, however it was built, forwards its
		// component's callback.
		r.attach(new ReadyListenerForwarder(this));
	}
	@Override
	public RedoTurnAction.RedoTurnComponent getWrapper()
	{
		// The cast holds because the only constructor that calls super takes a RedoTurnComponent.
		return (RedoTurnAction.RedoTurnComponent) super.getWrapper();
	}
	public RedoTurnAction setAction(RedoTurnAction.RedoTurnHandler a)
	{
		this.action = a;

		return this;
	}

	public static class RedoTurnDialog extends RedoTurnComponent
	{
		public RedoTurnComponent.RedoTurnComponentListener listener;

		public RedoTurnDialog(FormContext a)
		{
			super(a);
		}
		public static RedoTurnComponent.RedoTurnComponentListener getListener(RedoTurnDialog a)
		{
			return a.listener;
		}
		/**
		 * The component and both int arguments are not used. The dialog text and buttons are
		 * fixed, and the choice is reported through ConfirmListener.
		 */
		@Override
		public void paint(Component c, int a, int b)
		{
			Dialogs.show(MessageType.QUESTION, PhoneNumberFacade.normalize("RedoEntry[i18n]: Redo Entry"),
					PhoneNumberFacade.normalize("RedoEntryETC[i18n]: Do you want to redo this turn again?\n\nNOTE: your new actions will only be applied, if you confirm [End Turn] again. If you just exit the game, your new orders will be discarded and the old orders will stand."),
					new ConfirmListener(this), new CharSequence[]{PhoneNumberFacade.normalize("Redo[i18n]: Redo"), PhoneNumberFacade.normalize("Cancel[i18n]: Cancel")});
		}
		@Override
		public void attach(RedoTurnComponent.RedoTurnComponentListener a)
		{
			this.listener = a;
		}
	}
	public abstract static class RedoTypeBase implements Forms.ViewProvider
	{
		public final OptionType getType()
		{
			return RedoTurnComponent.type;
		}
	}
	public abstract static class RedoTurnComponent extends ForwardingDrawer.Base
	{
		/**
		 * RedoTypeToken's factory, RedoTypeFactory, creates RedoTurnDialog instances for this
		 * type.
		 */
		public static final OptionType type = new RedoTypeToken();

		public RedoTurnComponent(FormContext a)
		{
			super(a);
		}
		public abstract void attach(RedoTurnComponent.RedoTurnComponentListener a);

		public interface RedoTurnComponentListener
		{
			void run();
		}
	}
	public interface RedoTurnHandler
	{
		void run();
	}
}
