/*
 * Group of radio buttons built from an array of labels, with an optional header widget, all
 * appended to the button layer. Constructors narrow to the seven-argument one. It sizes the item
 * list, applies skin, label and enabled flag, adds the header, builds the items through setItems
 * and stores the listener last. Each RadioItem carries an ItemSelectAction holding its position,
 * so a click reports that index through the group's current OnSelectionListener. setItems keeps
 * the layer and itemList in step, highlights the first item, and focus moves that item to the
 * front.
 */
package app.ui.control;

import java.util.ArrayList;
import java.util.List;

import app.glyph.error.RuntimeWrapperException;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.view.core.event.Indexer;
import app.view.core.event.Merger;

public class RadioGroup
        extends ButtonControl<RadioGroup, RadioGroup.OnSelectionListener> {


    /**
     * onItemSelected receives the position of the clicked entry in the array last passed to
     * setItems.
     */
    public interface OnSelectionListener
            extends ButtonControl.ClickListener {

        void onItemSelected(int p0);
    }

    /**
     * Item button created from the host Indexer and its label text.
     */
    public static final class RadioItem
            extends Button {

        public RadioItem(RadioGroup control,
                         CharSequence text) {
            super(control.getHost().getIndexer(), text);
        }

        @Override
        public void attach(ViewModel viewModel) {
            throw new RuntimeWrapperException("Should not be called.");
        }

    }


    /**
     * Header widget currently in the layer, or null.
     */
    public Widget header;


    /**
     * The last array given to setItems, compared by reference to decide whether to rebuild.
     */
    public CharSequence[] items;

    /**
     * Item buttons in entry order; position c here matches the index that its ItemSelectAction
     * reports.
     */
    public List<RadioGroup.RadioItem> itemList;


    public RadioGroup() {
        this(ViewModel.Holder.getInstance().createRouteNode());
    }

    public RadioGroup(CharSequence text, CharSequence[] entries) {
        this(ViewModel.Holder.getInstance().createRouteNode(), null, text, entries, null, null, false);
    }

    @Override
    public Indexer getHostControl() {
        return this.getHost();
    }

    public RadioGroup(MessageType skin2, CharSequence text, CharSequence[] entries,
                      Widget header2) {
        this(ViewModel.Holder.getInstance().createRouteNode(), skin2, text, entries, header2, null, false);
    }

    @Override
    public Indexer getMerger() {
        return this.getHost();
    }

    @Override
    public void attach(ViewModel vm) {
        replaceRoot(vm, vm.createRouteNode());
    }

    public RadioGroup(Indexer indexer) {
        this(indexer, null, null, null, null, null, false);
    }

    public RadioGroup(Indexer indexer, CharSequence label, CharSequence[] entries) {
        this(indexer, null, label, entries, null, null, false);
    }

    @Override
    public Indexer getHost() {
        return (Indexer) super.getMerger();
    }

    public RadioGroup(Indexer indexer, MessageType skin, CharSequence label, CharSequence[] entries,
                      Widget header) {
        this(indexer, skin, label, entries, header, null, false);
    }

    public RadioGroup(Indexer indexer, MessageType skin, CharSequence label, CharSequence[] entries,
                      Widget header, RadioGroup.OnSelectionListener listener, boolean active) {
        super(indexer);

        // The capacity follows the entry count, falling back to 4 when entries is null; the list
        // must exist before setItems, which reads and fills it.
        itemList = new ArrayList<>(entries != null ? entries.length
                : 4);

        setSkin(skin);
        setLabel(label);
        setEnabled(active);

        if (header != null) {
            setContent(header);
        }

        setItems(entries);

        setClickListener(listener);
    }

    @Override
    public void setContent(Widget stub) {
        // The old header is removed first, so only one header stays in the layer; passing null
        // clears it.
        if (header != null) {
            getLayer().removeChild(header);
        }
        this.header = stub;
        if (header != null) {
            getLayer().appendChild(header);
        }
    }

    /**
     * Replaces the item buttons; the first one is highlighted.
     *
     * @param entries string array
     */
    public void setItems(CharSequence... entries) {
        // Only the reference is checked: passing the same array again, even with edited contents,
        // keeps the current items, while a new array with equal labels still rebuilds them.
        if (entries != items) {

            items = entries;

            int c = 0;
            // Remove
            for (c = 0; c < itemList.size(); c++) {
                // Old buttons leave the layer before the list is cleared; otherwise the layer
                // would keep them while itemList no longer tracks them.
                getLayer().removeChild(itemList.get(c));
            }
            itemList.clear();

            if (entries != null) {
                // Insert new item views.
                for (c = 0; c < entries.length; c++) {

                    CharSequence s = entries[c];
                    // For example, entries {"A","B"} give two items whose actions report 0 and 1
                    // to onItemSelected.
                    RadioItem b = new RadioItem(this, s);
                    b.setListener(new ItemSelectAction(this, c));
                    itemList.add(b);

                    getLayer().appendChild(b);
                }
            }
            // With a null or empty array, no item is highlighted.
            if (itemList.size() >= 1) {
                itemList.get(0).setState(ActivationState.ENABLED_HIGHLIGHTED);
            }
        }
    }

    @Override
    public void focus() {
        super.focus();
        // The first item takes the focus.
        if (itemList.size() >= 1) {
            itemList.get(0).requestFocus();
        }
    }

    public void setItemStatus(int index, ActivationState state) {
        // The index must be within itemList, otherwise List.get throws IndexOutOfBoundsException.
        itemList.get(index).setState(state);
    }

    public void setItemTheme(int index, ActivationState c1) {
        // setItemTheme and setTabState both just forward to setItemStatus.
        setItemStatus(index, c1);
    }

    public void setTabState(int index, ActivationState state) {
        setItemStatus(index, state);
    }

    /** What the group requires before its items apply (RefreshCallback); a plain group requires nothing. */
    public Policy policy() {
        // Always returns the shared NONE instance.
        return Policy.NONE;
    }

    public static class Policy {
        public static final Policy NONE = new Policy();

        /**
         * NONE reports no item as required, for any owner.
         */
        public boolean isRequired(Object owner, Object item) {
            return false;
        }
    }

}
