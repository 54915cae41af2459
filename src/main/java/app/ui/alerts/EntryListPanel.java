/*
 * Renders one notification page as a row and reports links clicked in it. EntryListPanelImpl lays
 * out a title, a dated body and a tag link label, and bindEntry fills them from an Entry. A tag
 * link not taken by GameInfoPage goes through NonBlankTextListener to the impl's callback, which
 * the EntryListPanel constructor sets to a ListenerAdapter; that adapter passes it to the panel's
 * EntrySelectionListener. EntryLoader creates one such panel per page and sets
 * EntrySelectionAdapter as its listener.
 */
package app.ui.alerts;

import app.bootstrap.codec.Entry;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class EntryListPanel extends ForwardingView {

    public static abstract class EntryListPanelType implements Typed {

        public final OptionType getType() {
            return EntryListPanelBase.TYPE;
        }

    }

    public interface EntrySelectionListener {

        void onSelect(String content);

    }

    public static abstract class EntryListPanelBase extends Base {

        public interface EntryCallback {

            void onText(String text);

        }

        public static final OptionType TYPE = new EntryListPanelFactory();

        public EntryListPanelBase(final FormContext context) {
            super(context);
        }

        public abstract void setCallback(final EntryCallback callback);

        public abstract void bindEntry(final Entry entry, final boolean isNew);

    }

    public static class EntryListPanelImpl extends EntryListPanelBase {

        /**
         * Set by the EntryListPanel constructor through setCallback; NonBlankTextListener reads it
         * when a tag link is clicked.
         */
        public EntryCallback callback;

        public WeightedLinearLayout rootView;

        /**
         * Last bound entry, compared by reference in bindEntry to skip rebinding.
         */
        public Entry entry;

        public LabelText titleView;

        public TitledLabel bodyView;

        public LinkLabel tagsView;

        public EntryListPanelImpl() {
            this(WrapperContext.DEFAULT_FORM);
        }

        public static EntryCallback getCallback(final EntryListPanelImpl panel) {
            return panel.callback;
        }

        public EntryListPanelImpl(final FormContext context) {
            super(context);
            titleView = new LabelText(getServices().createAnimationPlayer());

            bodyView = new TitledLabel(getServices().createPaintPool());
            // Tags use ClickAwareList so PopupTrigger sees presses first; NonBlankTextListener
            // then routes the remaining other links towards callback.
            tagsView = new ClickAwareList(this, getServices().createDividerView());
            tagsView.setListener(new NonBlankTextListener(this));
            // Rows from the top: title and body side by side, a container built with 3, the tags
            // label, then a horizontal slider.
            rootView = LayoutFactory.createVerticalStack("....", new Widget[]{LayoutFactory.createHorizontalStack("-.", new Widget[]{
                    titleView,
                    LayoutFactory.leftMiddle(bodyView)}),
                    LayoutFactory.createContainerOf(3),
                    tagsView,
                    new Slider(getServices().createLinearPainter(), Orientation.HORIZONTAL)});
        }

        @Override
        public void setCallback(final EntryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void bindEntry(final Entry entry, final boolean isNew) {
            // Reference check: binding the same Entry again does nothing, even with a different
            // isNew, and binding null while nothing is bound is also a no-op.
            if (entry != this.entry) {
                this.entry = entry;
                titleView.setText(PhoneNumberHelper.parseFormat(PhoneNumberFacade.normalize(entry.getKey())));
                tagsView.setSourcePath(PhoneNumberFacade.normalize(entry.getValue()));
                final StringBuilder message = new StringBuilder();
                // The body starts as the entry's extra value formatted with the pattern shown and
                // wrapped in a tint tag; the NEW marker may be put in front below.
                message.append("{TINT:60ffffff}").
                        append(entry.getExtra().format("{MMM} {D}, {hh}:{mm}")).
                        append("{/TINT}");

                if (isNew) {
                    // Inserted at index 0 so the NEW tag and a space come before the tinted date.
                    message.insert(0, "{TINT:fff26522}NEW{/TINT} ");
                }
                bodyView.setText(PhoneNumberHelper.format(message.toString()));
            }
        }

        public Widget getDelegate() {
            return rootView;
        }

    }

    public EntrySelectionListener listener;

    public EntryListPanel(final EntryListPanelBase presenter) {
        super(presenter);
        // Installed here so the wrapped impl reports clicks to this panel's listener, which may be
        // set later or never; with none set the link is ignored by ListenerAdapter.
        presenter.setCallback(new ListenerAdapter(this));
    }

    public static EntrySelectionListener getListener(final EntryListPanel panel) {
        return panel.listener;
    }

    public EntryListPanelBase getPresenter() {
        return (EntryListPanelBase) super.getHost();
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public EntryListPanel setListener(final EntrySelectionListener listener) {
        this.listener = listener;
        return this;
    }

    public void bindEntry(final Entry entry, final boolean isNew) {
        getPresenter().bindEntry(entry, isNew);
    }

}
