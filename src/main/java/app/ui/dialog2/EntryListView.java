/*
 * Locale picker. The view obtains a presenter from the wrapper cache by key, wires a callback to
 * itself and loads the locale entries into it. The concrete presenter mirrors each entry into a
 * dropdown and a parallel list, so a dropdown index maps straight to a locale. Index 0 is a
 * default row backed by null, so the selection reads as null both when the default row is chosen
 * and when nothing is selected.
 */
package app.ui.dialog2;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

import java.util.ArrayList;
import java.util.List;

import static app.ui.widget.wrapper.WrapperHost.defaultCache;

public class EntryListView extends ForwardingView {
	public EntryListView(AppLocale[] entries) {
		// Obtains a presenter for EntryListPresenter.TYPE from the shared default cache. The cast
		// holds only while that key's factory makes EntryListPresenter instances.
		this((EntryListPresenter) defaultCache.obtain(EntryListPresenter.TYPE), entries);
	}

	public EntryListView(EntryListPresenter wrapper, AppLocale[] entries) {
		super(wrapper);
		// The callback is set before the entries, so it is already in place when setEntries builds
		// the dropdown.
		wrapper.setCallback(new EntryListListener(this));
		wrapper.setEntries(entries);
	}

	public EntryListPresenter getPresenter() {
		return (EntryListPresenter) super.getHost();
	}

	public AppLocale getSelectedEntry() {
		return getPresenter().getSelected();
	}

	public static abstract class EntryListType implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return EntryListPresenter.TYPE;
		}
	}

	public static abstract class EntryListPresenter extends ForwardingWrapper {
		public static final WrapperKey TYPE = new ListType2();

		public EntryListPresenter(WrapperCache cache) {
			super(cache);
		}

		public abstract void setCallback(EntryListCallback callback);

		public abstract void setEntries(AppLocale[] entries);

		public abstract AppLocale getSelected();

		public interface EntryListCallback {
		}
	}

	public static class EntryListPresenterImpl extends EntryListPresenter {
		public Dropdown model;
		public List<AppLocale> entries;
		public EntryListCallback callback;

		public EntryListPresenterImpl(WrapperCache cache) {
			super(cache);
			model = new Dropdown(getContext().createMenuBinder());
			entries = new ArrayList<>(64);
		}

		@Override
		public void setCallback(EntryListCallback callback) {
			this.callback = callback;
		}

		@Override
		public Widget getDelegate() {
			return model;
		}

		@Override
		public AppLocale getSelected() {
			if (model.getSelectedIndex() >= 0) {
				return entries.get(model.getSelectedIndex());
			} else {
				return null;
			}
		}

		@Override
		public void setEntries(AppLocale[] entries) {
			// Both lists are emptied first, so calling setEntries again replaces the rows instead
			// of appending to them.
			model.clear2();
			this.entries.clear();
			model.addItem("** " + PhoneNumberFacade.normalize("Default[i18n]: Default"));
			// Null pairs with the default row and keeps entries in step with the dropdown items.
			// With two locales, dropdown index 2 maps to entries.get(2), the second locale.
			this.entries.add(null);
			for (int i = 0; i < entries.length; i++) {
				model.addItem(entries[i].getDisplayNameSelf());
				this.entries.add(entries[i]);
			}
			// Starts on the default row, so getSelected returns null until another row is
			// selected.
			model.selectItem(0);
		}

	}
}
