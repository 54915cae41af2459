/*
 * Wraps a contact screen that shows a centred heading and a width-capped Contact button. Clicking
 * the button opens the contacts view in moderator mode for the screen's user. The outer view
 * forwards settings and user to the hosted ContactScreenBase, and it also holds a text callback
 * and a topic view that other code reads through static accessors. Every factory built on
 * ContactScreenType reports the single TYPE created in ContactScreenBase's static initializer.
 */
package app.chat.discussion.ui;

import app.ui.container.Widget;
import app.account.status.User;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Container;
import app.ui.menu2.Button;
import app.ui.menu2.TextLabel;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class ContactScreen extends app.ui.widget.wrapper.ForwardingView {

	public static abstract class ContactScreenType implements Forms.Type {

		@Override
		public final OptionType getType() {
			// Declared final, so every factory subclass reports the same shared TYPE.
			return ContactScreenBase.TYPE;
		}

	}

	public static abstract class ContactScreenBase extends app.ui.widget.wrapper.ForwardingView.Base {

		public static final OptionType TYPE;

		public ContactScreenBase(FormContext context) {
			super(context);
		}

		public abstract void setSettings(GameContext settings);

		public abstract void setUser(User user);

		static {
			// Runs once, when ContactScreenBase is first initialised.
			TYPE = new ViewTypeFactory();
		}
	}

	public static class ContactScreenImpl extends ContactScreenBase {

		public GameContext settings;
		/**
		 * Null until setUser is called. The button's action reads it at click time, so a later
		 * setUser still takes effect.
		 */
		public User user;
		/**
		 * Field initialisers run after super(context) and before the constructor body, so content
		 * already exists when the body adds children to it.
		 */
		public WeightedLinearLayout content = LayoutFactory.createVerticalGroup(3);

		public ContactScreenImpl() {
			this(Forms.DEFAULT);
		}

		public static User getUser(ContactScreenImpl screen) {
			return screen.user;
		}

		public Widget getDelegate() {
			return content;
		}

		public ContactScreenImpl(FormContext context) {
			super(context);

			content.addExpanded(LayoutFactory.uniformMargin(LayoutFactory.centerMiddle(LayoutFactory.fillXMiddle(new TextLabel(getContext().createIconView(),
					PhoneNumberFacade.normalize("ContactTheModerators[i18n]: Contact the Moderators")))), 8));
			// The button takes a ContactButtonListener bound to this screen and is capped at 120
			// wide.
			Button button = new Button(getContext().createClipper(),
					PhoneNumberFacade.tr("Contact[i18n]: Contact") + "...");
			button.setListener(new ContactButtonListener(this));
			content.addChild(LayoutFactory.withMaxWidth(button, 120));
		}

		@Override
		public void setSettings(GameContext settings) {
			this.settings = settings;
		}

		@Override
		public void setUser(User user) {
			this.user = user;
		}

	}

	public ContactScreen(ContactScreenBase screen) {
		super(screen);
	}

	/** Takes the text the screen passes on; none is set until a caller sets one. */
	public Controller.Callback listener;

	public static Controller.Callback listenerOf(ContactScreen screen) {
		return screen.listener;
	}

	/** The view that shows a chosen topic; none is set until a caller sets one. */
	public TopicView view;

	public interface TopicView {

		void setTarget(app.render.task.Action action, app.chat.discussion.TopicId id);
	}

	/** The screen's listener and topic view as the chat panel's callback reaches them. */
	public static final class Impl {

		public static Controller.Callback listenerOf(ContactScreen screen) {
			return screen.listener;
		}

		public static TopicView viewOf(ContactScreen screen) {
			return screen.view;
		}
	}

	public interface Controller {

		interface Callback {

			void onText(String s);
		}
	}

	public void setSettings(GameContext settings) {
		getScreen().setSettings(settings);
	}

	public ContactScreenBase getScreen() {
		// Casts getHost() to ContactScreenBase; a host of any other type throws ClassCastException
		// here.
		return (ContactScreenBase) super.getHost();
	}

	public void setUser(User user) {
		getScreen().setUser(user);
	}
}
