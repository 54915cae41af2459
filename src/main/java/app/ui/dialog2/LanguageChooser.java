/*
 * Edits one text per language: a list picks the locale, an editor shows that locale's text, and
 * LanguageChooserImpl keeps every text in a map whose null key is the default text. The editor's
 * tick calls commitSelection, which, when the list selection changes, saves the editor text under
 * the old locale and loads the new one's. getValue merges the map into one message and
 * setPlaceholder fills the map from one. setLanguages, which the LanguageChooser constructor
 * calls, must run first because it creates the list and editor the other methods use.
 */
package app.ui.dialog2;

import app.cache.Equality;
import app.cache.StringMap;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.i18n.bundle.LocalizedMessage;
import app.i18n.bundle.TruncatedMessage;
import app.ui.container.Widget;
import app.layout.wrap.MinSizeLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.TextEditor;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class LanguageChooser extends ForwardingView {

	public abstract static class LanguageChooserBase extends ForwardingWrapper {

		public static final WrapperKey TYPE = new PanelType3();

		public LanguageChooserBase(WrapperCache cache) {
			super(cache);
		}

		public abstract void setText(String message);

		public abstract void setLanguages(AppLocale[] locales, boolean searchable);

		public abstract void setPlaceholder(String message);

		public abstract String getValue();

	}

	public abstract static class LanguageChooserTypeBase implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return LanguageChooserBase.TYPE;
		}
	}

	public static class LanguageChooserImpl extends LanguageChooserBase {

		public static void flush(LanguageChooserImpl owner) {

			owner.commitSelection();

		}

		public TextEditor textView;

		public WeightedLinearLayout root = LayoutFactory.createVerticalGroup(2);

		/**
		 * Text per locale; the null key holds the default text, and a missing entry means no text
		 * for that locale.
		 */
		public StringMap<AppLocale, String> names = new StringMap<>(8);
		public EntryListView languages;
		/**
		 * Locale whose text the editor currently shows; it lags behind the list selection until
		 * commitSelection runs.
		 */
		public AppLocale selected;
		public MinSizeLayout languageList;

		public LanguageChooserImpl(WrapperCache cache) {
			super(cache);
		}

		@Override
		public Widget getDelegate() {
			return root;
		}

		@Override
		public String getValue() {
			// Saves the editor's unsaved text under the shown locale before the map is read.
			syncSelection();

			if (names.size() == 0) {
				return null;
			} else {
				// A map holding only the default text returns that text abbreviated instead of as
				// a localized message.
				if (names.containsKey(null) && names.size() == 1) {
					return TruncatedMessage.abbreviate(names.get(null));
				} else {
					// Otherwise the default falls back to the first stored value; e.g. with only
					// {fr: "Salut"} the default becomes "Salut" and fr is also added as "Salut"
					// below.
					String defaultText;
					if ((defaultText = names.get(null)) == null) {
						defaultText = names.valueAt(0);
					}

					LocalizedMessage message = new LocalizedMessage(defaultText);

					for (int i = 0; i < names.size(); ++i) {
						AppLocale language = names.keyAt(i);

						if (language != null) {
							message.putText(names.get(language), language);
						}
					}

					return message.formatAll();
				}
			}
		}

		/**
		 * Does nothing while the list selection equals the shown locale, so a call on every tick
		 * costs only this comparison.
		 */
		public final void commitSelection() {
			if (!Equality.equal(selected, languages.getSelectedEntry())) {
				String name = textView.getTextValue();

				// A null editor value removes the old locale's entry instead of storing null.
				if (name != null) {
					names.put(selected, name);
				} else {
					names.remove(selected);
				}

				selected = languages.getSelectedEntry();

				textView.setText(names.getOrDefault(selected, ""));
			}
		}

		public final void syncSelection() {
			String name = textView.getTextValue();

			if (name != null) {
				names.put(selected, name);
			} else {
				names.remove(selected);
			}
		}

		@Override
		public void setLanguages(AppLocale[] locales, boolean searchable) {
			// The list and editor are created here; searchable picks the multi-line editor,
			// otherwise the single-line one is used.
			languages = new EntryListView(locales);
			selected = languages.getSelectedEntry();
			languageList = LayoutFactory.createMinSize(languages, 240);

			if (searchable) {
				textView = new LanguageListView(this, getContext().createTableLayout());
			} else {
				textView = new LanguageChoiceView(this, getContext().createBadgeLabel());
			}

			textView.setText("");

			root.appendChild(LayoutFactory.createHorizontalStack(
					"-..",
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.wrapMargin(LayoutFactory.withSmallBorder(
							new LabelText(PhoneNumberFacade.normalize("Language[i18n]: Language") + ": ")
					)),
					languageList));

			root.addExpanded(textView);
		}

		@Override
		public void setPlaceholder(String message) {
			// Replaces all texts: the map is cleared even when message is null.
			names.clear();

			if (message != null) {
				// Messages with this prefix are parsed into a default text plus per-locale texts;
				// any other message becomes the default text after canonicalize.
				if (message.startsWith("[i18nx]: ")) {
					LocalizedMessage localized = LocalizedMessage.parse(message);

					if (localized.getDefaultText() != null) {
						names.put(null, localized.getDefaultText());
					}

					for (int i = 0; i < localized.localeCount(); ++i) {
						AppLocale locale = localized.getLocaleAt(i);
						names.put(locale, localized.getTextFor(locale));
					}
				} else {
					names.put(null, PhoneNumberFacade.canonicalize(message));
				}
			}

			textView.setText(names.getOrDefault(selected, ""));
		}

		@Override
		public void setText(String message) {
			textView.setPlaceholderText(message);
		}

	}

	public LanguageChooser(LanguageChooserBase base, AppLocale[] languages, boolean searchable) {
		super(base);
		base.setLanguages(languages, searchable);
	}

	public LanguageChooser(AppLocale[] languages, boolean searchable) {
		this((LanguageChooserBase) WrapperHost.defaultCache.obtain(LanguageChooserBase.TYPE), languages, searchable);
	}

	public void setText(String message) {
		getView().setText(message);
	}

	public void setPlaceholder(String message) {
		getView().setPlaceholder(message);
	}

	public String getText() {
		return getView().getValue();
	}

	public LanguageChooserBase getView() {
		return (LanguageChooserBase) super.getHost();
	}

}
