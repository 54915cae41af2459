/*
 * Holds the list of notification pages and reports links chosen in it. ListPanelImpl only stores
 * entry, settings and callback; its EntryLoader list reads them on each tick and builds the rows,
 * showing headerLabel when there are none. The ListPanel wrapper installs a ContentListener as the
 * callback, so a selection travels from a row through EntryLoader to the ListPanelImpl callback
 * and then to the ListPanel listener. The static getters give EntryLoader and the adapters access
 * to the impl's fields.
 */
package app.ui.alerts;

import app.account.status.User;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.TextPrompt;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class ListPanel extends ForwardingView {

    public static abstract class ListPanelType implements Typed {

        public final OptionType getType() {
            return ListPanelBase.TYPE;
        }

    }

    public interface ListPanelSelectionListener {

        void onSelect(String content);

    }

    public static abstract class ListPanelBase extends Base {

        public interface ListPanelCallback {

            void onText(String text);

        }

        public static final OptionType TYPE = new ListPanelTypeImpl();

        public ListPanelBase(final FormContext context) {
            super(context);
        }

        public abstract void setEntry(final GameContext entry);

        public abstract void setCallback(final ListPanelCallback callback);

        public abstract void setSettings(final User settings);

    }

    public static class ListPanelImpl extends ListPanelBase {

        public ListPanelCallback callback;

        /**
         * Declared as WeightedLinearLayout but built as an EntryLoader, which does the page
         * syncing in its tick.
         */
        public WeightedLinearLayout list;

        /**
         * Placeholder that EntryLoader shows as the only child while the cache has no pages, and
         * removes before page rows are added.
         */
        public TextPrompt headerLabel;

        public GameContext entry;

        public User settings;

        public ListPanelImpl() {
            this(WrapperContext.DEFAULT_FORM);
        }

        public static GameContext getEntry(final ListPanelImpl panel) {
            return panel.entry;
        }

        public static User getSettings(final ListPanelImpl panel) {
            return panel.settings;
        }

        public static TextPrompt getHeader(final ListPanelImpl panel) {
            return panel.headerLabel;
        }

        public static WeightedLinearLayout getList(final ListPanelImpl panel) {
            return panel.list;
        }

        public static ListPanelCallback getCallback(final ListPanelImpl panel) {
            return panel.callback;
        }

        public ListPanelImpl(final FormContext context) {
            super(context);
            headerLabel = new TextPrompt((TextPrompt.TextPromptBase) get(TextPrompt.TextPromptBase.TYPE), PhoneNumberFacade.normalize("none[i18n]: none"));
            // The loader keeps this impl, so it sees later setEntry and setSettings calls on its
            // next tick; 64 is passed through as the stack's bias.
            list = new EntryLoader(this, 64);
        }

        @Override
        public void setCallback(final ListPanelCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setEntry(final GameContext entry) {
            // Only stored; nothing is rebuilt until the loader's next tick, and while entry or
            // settings is null the loader leaves the list as it is.
            this.entry = entry;
        }

        @Override
        public void setSettings(final User settings) {
            this.settings = settings;
        }

        public Widget getDelegate() {
            return list;
        }

    }

    public ListPanelSelectionListener listener;

    public ListPanel(ListPanelBase presenter) {
        super(presenter);
        // The callback is set here, in the constructor, so rows built on later ticks already have
        // a path for their selections.
        presenter.setCallback(new ContentListener(this));
    }

    public static ListPanelSelectionListener getListener(final ListPanel panel) {
        return panel.listener;
    }

    public ListPanelBase getPresenter() {
        // Throws ClassCastException when the host is not a ListPanelBase.
        return (ListPanelBase) super.getHost();
    }

    /**
     * Returns this for chaining; with a null listener, ContentListener drops selections.
     */
    public ListPanel setListener(ListPanelSelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public void setEntry(GameContext entry) {
        getPresenter().setEntry(entry);
    }

    public void setSettings(User settings) {
        getPresenter().setSettings(settings);
    }

}
