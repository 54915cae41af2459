/*
 * Shows a dropdown of levels from a Labels set and maps between the dropdown's selected index and
 * a Level. The constructor gives the config the labels, which builds the dropdown, and then
 * installs a VolumeChangeForwarder so selections reach this panel's listener when one is set. The
 * panel keeps the same Labels, so index lookups follow the order of the dropdown items.
 */
package app.ui.dialog2;

import app.id.Labels;
import app.id.Level;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;

/**
 * This class holds a dropdown for selecting a level.
 */
public class ChoicePanel extends ForwardingView {
    public Dropdown.Callback listener;

    /**
     * The same Labels the config receives; getLevel and setLevel count indexes into it.
     */
    private final Labels labels;

    public ChoicePanel(ChoicePanelConfig panel) {
        this(panel, Labels.DEFAULT);
    }

    public ChoicePanel(ChoicePanelConfig panel, Labels labels) {
        super(panel);
        this.labels = labels;

        // setLabels has to run before setCallback: in ChoicePanelImpl it creates the dropdown that
        // setCallback then uses.
        panel.setLabels(labels);
        panel.setCallback(new VolumeChangeForwarder(this));
    }

    public static Dropdown.Callback getListener(ChoicePanel panel) {
        return panel.listener;
    }

    public ChoicePanel setListener(Dropdown.Callback result) {
        listener = result;

        return this;
    }

    /** The decoration a form gives this panel; null when none is set. */
    public app.ui.widget.style.Decoration decoration;

    public void setDecoration(app.ui.widget.style.Decoration decoration) {
        this.decoration = decoration;
    }

    public ChoicePanelConfig getConfig() {
        return (ChoicePanelConfig)getHost();
    }

    /**
     * A negative index means no selection and gives null; index 2 gives labels.levelAt(2).
     */
    public Level getLevel() {
        return (getConfig().getSelectedIndex() >= 0)
        ? labels.levelAt(getConfig().getSelectedIndex()) : null;
    }

    /**
     * Linear search by equals; with three levels where the given one equals the second, index
     * becomes 1. A level not found leaves -1, which clears the selection just as null does.
     */
    public void setLevel(Level level) {
        if (level != null) {
            int index = -1;
            for (int i = 0; i < labels.count(); ++i) {
                if (level.equals(labels.levelAt(i))) {
                    index = i;
                    break;
                }
            }
            getConfig().setSelectedIndex(index);
        } else {
            getConfig().setSelectedIndex(-1);
        }
    }

    public abstract static class ChoicePanelConfig extends ForwardingWrapper {
        public static final WrapperKey KEY = new ListType();

        public ChoicePanelConfig(WrapperCache cache) {
            super(cache);
        }

        public abstract void setSelectedIndex(int index);

        public abstract void setCallback(Dropdown.Callback callback);

        public abstract void setLabels(Labels labels);

        public abstract int getSelectedIndex();
    }

    public abstract static class ChoicePanelType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return ChoicePanelConfig.KEY;
        }
    }

    /**
     * The dropdown stays null until setLabels runs.
     */
    public static class ChoicePanelImpl extends ChoicePanelConfig {
        public Dropdown dropdown;

        public ChoicePanelImpl(WrapperCache cache) {
            super(cache);
        }

        @Override
        public void setCallback(Dropdown.Callback callback1) {
            dropdown.setCallback(callback1);
        }

        @Override
        public Widget getDelegate() {
            return dropdown;
        }

        @Override
        public int getSelectedIndex() {
            return dropdown.getSelectedIndex();
        }

        @Override
        public void setLabels(Labels labels) {
            // Each call builds a new dropdown sized by the label count; a callback set on an
            // earlier dropdown is not carried over.
            dropdown = new Dropdown(getContext().createMenuBinder(),
                    PhoneNumberFacade.tr("Select[i18n]: Select") + "...", labels.count());

            for (int i = 0; i < labels.count(); ++i) {
                // Item text is the translated label of each level, in Labels order, so item i
                // stands for labels.levelAt(i).
                dropdown.addItem(PhoneNumberFacade.tr(labels.labelOf(labels.levelAt(i))));
            }
        }

        @Override
        public void setSelectedIndex(int index) {
            // An index past the last item becomes -1: with 3 items, index 3 clears the selection
            // while 2 selects the last item.
            if (index >= dropdown.getItemCount()) {
                dropdown.selectItem(-1);
            } else {
                dropdown.selectItem(index);
            }
        }
    }
}
