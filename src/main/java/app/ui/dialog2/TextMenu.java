/*
 * A small vertical menu with Copy and, except on iOS, Save As buttons for a rich-text document.
 * TextMenu is the front: it obtains a TextMenuBase from the wrapper cache and installs a
 * DocumentProvider bound to itself as that base's listener. The document itself comes from the
 * TextMenuContentSource set with setProvider. TextMenuImpl builds the buttons and hands each
 * action the impl.
 */
package app.ui.dialog2;

import app.distribution.Platform;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class TextMenu extends ForwardingView {

	public TextMenuContentSource provider;

	public TextMenu() {
		this((TextMenuBase) WrapperHost.defaultCache.obtain(TextMenuBase.typeKey));
	}

	public TextMenuContentSource getProvider() {
		return this.provider;
	}

	public void setProvider(TextMenuContentSource provider) {
		this.provider = provider;
	}

	public TextMenu(TextMenuBase base) {
		super(base);
		// The listener is bound to this TextMenu rather than to a provider, so the provider can be
		// set or replaced after construction.
		base.setListener(new DocumentProvider(this));
	}

	public static TextMenu create(TextMenuContentSource provider) {
		// The provider is set only after construction; until then getProvider returns null.
		TextMenu textMenu = new TextMenu();
		textMenu.setProvider(provider);
		return textMenu;
	}

	public static abstract class TextMenuType implements WrapperHost.WrapperFactory {

		@Override
		public final WrapperHost.Wrapper.WrapperKey getType() {
			return TextMenuBase.typeKey;
		}
	}

	public static interface TextMenuContentSource {

		public abstract RichDocument getContent();
	}

	public static abstract class TextMenuBase extends ForwardingView.ForwardingWrapper {

		public static final WrapperHost.Wrapper.WrapperKey typeKey = new TextMenuKey();

		public TextMenuBase(WrapperHost.WrapperCache layoutCache) {
			super(layoutCache);
		}

		public abstract void setListener(TextMenuListener listener);

		public static interface TextMenuListener {

			public abstract RichDocument getContent();
		}
	}

	public static class TextMenuImpl extends TextMenuBase {

		public WeightedLinearLayout menu;
		public TextMenuListener listener;

		public TextMenuImpl() {
			this(WrapperHost.defaultCache);
		}

		public TextMenuImpl(WrapperHost.WrapperCache layoutCache) {
			super(layoutCache);
			// Buttons stack vertically with a spacing of 8, each at least 140 wide.
			this.menu = LayoutFactory.createVerticalGroup(8);
			Button copyButton = new Button(PhoneNumberFacade.normalize("Copy[i18n]: Copy"));
			copyButton.setListener(new app.ui.dialog2.CopyToClipboardAction(this));
			this.menu.appendChild(LayoutFactory.withMinWidth(copyButton, 140));
			// saving is not offered on iOS
			if (AppContext.getInput().platform() != Platform.MOBILE_IOS) {
				Button saveButton = new Button(PhoneNumberFacade.normalize("SaveAs[i18n]: Save As") + "...");
				saveButton.setListener(new SaveDocumentTask(this));
				this.menu.appendChild(LayoutFactory.withMinWidth(saveButton, 140));
			}
		}

		@Override
		public void setListener(TextMenuListener listener) {
			this.listener = listener;
		}

		@Override
		public Widget getDelegate() {
			return this.menu;
		}
	}
}
