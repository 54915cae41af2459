/*
 * Hosts a translation editor inside a forwarding view and pushes the chosen locale down to it.
 * TranslationEditor builds the interface: a hidden editor panel with a scrollable table, a
 * placeholder panel shown while no locale is set, and headers holding a heading, a filter dropdown
 * and a search field. Rows are kept in a list in the same order as the table items, so the
 * visibility of row i is set on table item i. Changing the locale clears the rows, the table and
 * the model and swaps the two panels; filterRows then hides rows by the filter choice and the
 * search text.
 */
package app.ui.translation;

import app.pending.PendingHolder;
import app.cache.task.DocumentCache;
import app.id.Stamp;
import app.ui.layout2.ColorDrawable;
import app.ui.layout2.EmptyDrawable;
import app.mesh.layout.Orientation;
import app.draw.text.TextAlign;
import app.ui.layouts.LayoutFactory;
import app.ui.view.ViewModel;
import app.font.load.ViewFactory;
import app.advice.label.OptionMenu;
import app.view.core.state.Ruler;
import app.ui.layout.value.Point;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Margin;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.ButtonGroup;
import app.ui.menu2.Dropdown;
import app.gui.widget.control.Heading;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextEditor;
import app.ui.menu2.LabelText;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout.split.KineticScroller;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.ForwardingView;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List view that forwards to an EditorPresenter host; row changes reported by the presenter are
 * relayed through a ListenerForwarder bound to this controller.
 */
public class ListController extends ForwardingView {
    /**
     * Receives row selections. It is set through setListener, which returns this controller for
     * chaining.
     */
    public ListController.ListListener listener;
    /**
     * Holds the last locale given to setLocale, which is also forwarded to the presenter.
     */
    public DocumentCache locale;

    public EditorPresenter getPresenter() {
        // Returns the forwarding host cast back to the presenter type that the constructor takes.
        return (EditorPresenter) super.getHost();
    }

    public ListController(EditorPresenter presenter) {
        super(presenter);
        presenter.setRowListener(new ListenerForwarder(this));
    }

    public static ListController.ListListener getListener(ListController controller) {
        return controller.listener;
    }

    public ListController setListener(ListController.ListListener listener) {
        this.listener = listener;
        return this;
    }

    public DocumentCache getLocale() {
        return this.locale;
    }

    public void setLocale(DocumentCache locale) {
        this.locale = locale;
        // The presenter decides whether anything resets; TranslationEditor ignores a locale that
        // is already current.
        this.getPresenter().setLocale(locale);
    }

    public static class TranslationEditor extends ListController.EditorPresenter {
        public final int pageSize;
        public WeightedLinearLayout root;
        public WeightedLinearLayout editorPanel;
        public Widget emptyPanel;
        /**
         * Rows and table items share indexes. Both start with a capacity of 4048 and are cleared
         * together in setLocale.
         */
        public List<PendingHolder> rows;
        public ButtonGroup table;
        public Dropdown filterChoice;
        public SinglelineTextField searchField;
        /**
         * Reset to null whenever the locale changes and assigned from outside through setModel.
         */
        public Stamp model;
        public ListController.EditorPresenter.RowListener rowListener;
        /**
         * Null means there is no locale: the placeholder panel is visible and filterRows does
         * nothing.
         */
        public DocumentCache currentLocale;

        public TranslationEditor() {
            this(Contexts.DEFAULT);
        }

        public TranslationEditor(Contexts.FormContext context) {
            super(context);
            this.pageSize = 250;
            this.root = new ToolbarStyler(this, 2);
            this.editorPanel = new ListSyncer(this, 4);
            // Until a locale arrives only the placeholder panel is visible; setLocale swaps the
            // two panels.
            this.editorPanel.setVisibility(Visibility.HIDDEN);
            this.root.add(this.editorPanel);
            this.emptyPanel = LayoutFactory.uniformMargin(LayoutFactory.createPaddedBox(150994943), 2);
            this.emptyPanel.setVisibility(Visibility.VISIBLE);
            this.root.add(this.emptyPanel);
            this.rows = new ArrayList<>(4048);
            this.table = new ButtonGroup(new OptionMenu(new OptionMenu.OptionMenuStyle(Orientation.VERTICAL,
                    Insets.of(0, 0, 5, 5), Offset.zero(), MaxSize.unbounded(), EmptyDrawable.INSTANCE,
                    Insets.of(4, 4, 4, 4), Offset.of(0, 40), Margin.of(3),
                    ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_L_VIEW_L, -9408400, Point.zero(),
                    new ColorDrawable(-14671840), -4144960, Point.zero(),
                    new ColorDrawable(-14671840), -8355712, Point.zero(),
                    new ColorDrawable(-13619152), -3092272, Point.zero(),
                    new ColorDrawable(-13619152), -7303024, Point.zero(),
                    new ColorDrawable(-12566464), -2039584, Point.zero(),
                    new ColorDrawable(-12566464), -14671840, Point.zero(),
                    new ColorDrawable(-8355712), -14671840, Point.zero(),
                    new ColorDrawable(-8355712), -14671840, Point.zero(),
                    new ColorDrawable(-7303024), -14671840, Point.zero(),
                    new ColorDrawable(-7303024), -14671840, Point.zero(),
                    new ColorDrawable(-6250336), -14671840, Point.zero(),
                    new ColorDrawable(-6250336), -16777216, Point.zero(),
                    new ColorDrawable(-16777216), -16777216, Point.zero(),
                    new ColorDrawable(-16777216))), 4048);
            // Table selection goes through RemoveSelectedHandler, which is given this editor.
            this.table.setListener(new RemoveSelectedHandler(this));
            Ruler scrollStyle = ViewModel.Holder.getInstance().createGestureRecognizer();
            // Horizontal scrolling is turned off: the scroller built on the prevailing style
            // scrolls vertically only.
            this.editorPanel.add(new KineticScroller(scrollStyle, Orientation.VERTICAL, null, this.table));
            this.root.addHeader(new Heading(this.getSkin().getHeadingStyle(), TextAlign.CENTER));
            this.filterChoice = new Dropdown(this.getTheme().createMenuBinder());
            this.filterChoice.addItem(PhoneNumberFacade.translate("ALLKeys[i18n]: ALL Keys"));
            this.filterChoice.addItem(PhoneNumberFacade.translate("KeysCOLUntranslated[i18n]: Keys: Untranslated"));
            this.filterChoice.addItem(PhoneNumberFacade.translate("KeysCOLTranslated[i18n]: Keys: Translated"));
            // Index 0 shows all keys, 1 untranslated keys and 2 translated keys. The editor starts
            // on index 1.
            this.filterChoice.setSelectedIndex(1);
            // A change of filter is reported to RefreshHandler, which is given this editor.
            this.filterChoice.setListener(new RefreshHandler(this));
            this.root.addHeader(LayoutFactory.createHorizontalStack(".-",
                    new Widget[]{LayoutFactory.uniformMargin(LayoutFactory.rightMiddle(LayoutFactory.alignMiddle(new LabelText(this
                    .getContext().createAnimationPlayer(), PhoneNumberFacade.translate("Filter[i18n]: Filter") + ": "))), 8), this.filterChoice}));
            // Search edits are reported to ResetAction with this editor. The empty initial text
            // means no text filter applies.
            this.searchField = new SinglelineTextField(this.getTheme().createBadgeLabel(), "", 32);
            ((TextEditor) this.searchField).setHint(PhoneNumberFacade.translate("Search[i18n]: Search") + "...");
            ((TextEditor) this.searchField).setListener(new ResetAction(this));
            this.root.addHeader(this.searchField);
        }

        public Widget getDelegate() {
            return this.root;
        }

        // Shows only the rows matching the selected filter (all / untranslated / translated) and the search text.
        public final void filterRows() {
            // Without a locale the rows and table are empty, so visibility is left alone.
            if(this.currentLocale != null) {
                String searchTerm;
                // Empty search text becomes null, which skips the text match below.
                if(((TextEditor) this.searchField).getText().length() > 0) {
                    searchTerm = ((TextEditor) this.searchField).getText().toString();
                } else {
                    searchTerm = null;
                }

                long rowCount = this.rows.size();

                for(int i = 0; i < rowCount; ++i) {
                    PendingHolder row = this.rows.get(i);
                    int filterIndex = this.filterChoice.getSelectedIndex();
                    boolean showRow = true;
                    // Filter 1 hides rows whose hasName() is true, filter 2 hides rows whose
                    // hasName() is false, and filter 0 hides none.
                    if(filterIndex == 1 ? row.hasName() : this.filterChoice.getSelectedIndex() == 2 && !row.hasName()) {
                        showRow = false;
                    }

                    // Matching ignores case, and a row stays visible when the term appears in its
                    // label, its description or its key's label. For example, the term "ok" keeps
                    // a row labelled "OK button".
                    if(showRow && searchTerm != null && !StringUtils.containsIgnoreCase(row.getLabel(), searchTerm)
                            && !StringUtils.containsIgnoreCase(row.getDescription(), searchTerm)
                            && !StringUtils.containsIgnoreCase(row.getKey().getLabel(), searchTerm)) {
                        showRow = false;
                    }

                    // Row i maps to table item i, so rows and table items must be added in the
                    // same order.
                    this.table.setItemVisibility(i, showRow ? Visibility.VISIBLE : Visibility.HIDDEN);
                }
            }

        }

        @Override
        public void setRowListener(ListController.EditorPresenter.RowListener listener) {
            this.rowListener = listener;
        }

        @Override
        public void setLocale(DocumentCache newLocale) {
            // Passing the current locale again leaves the rows, table and model untouched.
            if(newLocale != this.currentLocale) {
                this.currentLocale = newLocale;
                this.model = null;
                // Rows and table are emptied together to keep their indexes aligned.
                this.rows.clear();
                this.table.clear();
                // A null locale brings the placeholder panel back and hides the editor panel.
                if(newLocale != null) {
                    this.editorPanel.setVisibility(Visibility.VISIBLE);
                    this.emptyPanel.setVisibility(Visibility.HIDDEN);
                } else {
                    this.editorPanel.setVisibility(Visibility.HIDDEN);
                    this.emptyPanel.setVisibility(Visibility.VISIBLE);
                }
            }

        }

        public static DocumentCache getCurrentLocale(ListController.TranslationEditor editor) {
            return editor.currentLocale;
        }

        public static Dropdown getFilterChoice(ListController.TranslationEditor editor) {
            return editor.filterChoice;
        }

        public static SinglelineTextField getSearchField(ListController.TranslationEditor editor) {
            return editor.searchField;
        }

        public static List getRows(ListController.TranslationEditor editor) {
            return editor.rows;
        }

        public static ButtonGroup getTable(ListController.TranslationEditor editor) {
            return editor.table;
        }

        public static Stamp getModel(ListController.TranslationEditor editor) {
            return editor.model;
        }

        public static void refreshFilter(ListController.TranslationEditor editor) {
            // Reruns the same row filtering from outside the editor.
            editor.filterRows();
        }

        public static ListController.EditorPresenter.RowListener getRowListener(ListController.TranslationEditor editor) {
            return editor.rowListener;
        }

        /**
         * Returns the model it stores, so a caller can assign and use it in one expression.
         */
        public static Stamp setModel(ListController.TranslationEditor editor, Stamp model) {
            editor.model = model;
            return model;
        }
    }

    public abstract static class EditorPresenter extends ForwardingView.Content {
        /**
         * A single option type is shared by all presenters, and every EditorFactory reports it
         * from getType.
         */
        public static final Contexts.ServiceContext.OptionType TYPE = new EditorType();

        public EditorPresenter(Contexts.FormContext context) {
            super(context);
        }

        public abstract void setRowListener(ListController.EditorPresenter.RowListener listener);

        public abstract void setLocale(DocumentCache locale);

        public interface RowListener {
            /**
             * Receives the row entry that changed.
             */
            void onRowChanged(PendingHolder entry);
        }
    }

    public abstract static class EditorFactory implements Contexts.ContentFactory {
        /**
         * Final, so every factory subclass reports the same presenter type.
         */
        public final Contexts.ServiceContext.OptionType getType() {
            return ListController.EditorPresenter.TYPE;
        }
    }

    public interface ListListener {
        /**
         * Receives the row entry that was selected.
         */
        void onRowSelected(PendingHolder entry);
    }
}
