/*
 * Builds an account options page inside a titled frame and fills it from a ViewSettings store.
 * AccountScreen2 either creates a page of AccountScreenFactory.TYPE through
 * Wrappers.FormContext.create or takes one it is given, then calls bind. In AccountScreenImpl,
 * bind passes the store to its SessionCallbacks content. The AccountScreenImpl constructor builds
 * the layout: a HeaderDrawable stack holding a container and the SessionCallbacks child, wrapped
 * in padding, a margin of 5 and a fixed width of 490, set as the content of a Frame. ScreenType
 * and ScreenFactory are the path by which the type produces an AccountScreenImpl.
 */
package app.login;

import app.map.download.ViewSettings;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.suite.core.ui.kit.page.Screen;
import app.ui.widget.wrapper.Wrappers;
import app.suite.core.ui.kit.widget.FrameHost;
import app.ui.container.Widget;
import app.ui.layout.split.PaddedTextLayout;
import app.suite.core.ui.kit.widget.frame.Frame;
import app.layout.wrap.WeightedLinearLayout;

public class AccountScreen2 extends Screen {
	public static class AccountScreenImpl extends AccountScreenFactory {
		public SessionCallbacks content;
		public Frame frame;

		public AccountScreenImpl(Wrappers.FormContext context) {
			super(context);

			// The 8 is passed unchanged to the VerticalStack constructor as its flags.
			WeightedLinearLayout header = new HeaderDrawable(this, 8);
			header.add(LayoutFactory.createContainerOf(3));

			// The child is created from the OptionsPageBase type and cast, so a factory returning
			// any other class throws ClassCastException here.
			content = new SessionCallbacks((SessionCallbacks.OptionsPageBase) this.createChild(SessionCallbacks.OptionsPageBase.TYPE));
			header.add(content);

			frame = new Frame(this.getContext().getFrameStyle());
			frame.setTitle(PhoneNumberFacade.translate("Options[i18n]: Options"));

			frame.setContent(LayoutFactory.withFixedWidth(
					LayoutFactory.uniformMargin(new PaddedTextLayout(this.getContext().getGroupStyle(), header), 5), 490));
		}

		/**
		 * Shows the frame that the constructor built, so the constructor must have finished first.
		 */
		public void show(FrameHost host, int x, int y) {
			host.show(frame);
		}

		@Override
		public void bind(ViewSettings store, Widget parent) {
			content.populate(store, parent);
		}
	}

	public static abstract class AccountScreenFactory extends Screen.Page {
		/**
		 * One shared type instance; its createFactory returns a ScreenFactory that builds
		 * AccountScreenImpl pages.
		 */
		public static final Wrappers.Page.Type TYPE = new ScreenType();

		public AccountScreenFactory(Wrappers.FormContext context) {
			super(context);
		}

		public abstract void bind(ViewSettings store, Widget parent);
	}

	public static abstract class AccountScreenFactoryBase implements Wrappers.Factory {
		/**
		 * Final, so every factory subclass reports the same shared TYPE.
		 */
		public final Wrappers.Page.Type getType() {
			return AccountScreenFactory.TYPE;
		}
	}

	public AccountScreen2(ViewSettings store, Widget parent) {
		this((AccountScreenFactory) Wrappers.FormContext.create(AccountScreenFactory.TYPE), store, parent);
	}

	public AccountScreen2(AccountScreenFactory page, ViewSettings store, Widget parent) {
		super(page);
		// bind runs inside the constructor, so the page is already filled from the store when the
		// screen is returned.
		page.bind(store, parent);
	}

	@Override
	public AccountScreenFactory getPage() {
		// Narrows Screen's page to AccountScreenFactory; the cast throws if a page of another
		// class is stored.
		return (AccountScreenFactory) super.getPage();
	}
}
