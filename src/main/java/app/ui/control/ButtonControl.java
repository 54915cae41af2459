/*
 * Base for clickable controls whose content sits in a padded group inside the state container. The
 * constructor makes a ButtonStateBridge the ControlState's child, then appends a ButtonStateHelper
 * whose click adapter is a SelectAction. A press therefore refreshes the control and reaches the
 * typed ClickListener stored by setClickListener. onCancel follows the same refresh-then-notify
 * path, but does nothing while the inner button's state is DISABLED. E is the concrete subclass,
 * so setClickListener can be chained.
 */
package app.ui.control;

import app.glyph.error.RuntimeWrapperException;
import app.ui.container.Widget;
import app.layout.wrap.GuiGroup;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.view.core.event.Merger;
import app.view.core.event.Sorter;

public abstract class ButtonControl<E extends ButtonControl, T extends ButtonControl.ClickListener>
        extends BaseControl implements app.ui.layouts.Dialog {

    /**
     * Called after the control has refreshed, on a click of the inner button or on cancel.
     */
    public interface ClickListener {

        void onClick();
    }

    /**
     * Group holding the inner button and any content, measured and laid out by the host's Sorter
     * model.
     */
    public static final class ButtonStateBridge extends GuiGroup {

        public ButtonStateBridge(ButtonControl bc_, int paddingBottom) {
            // The padding comes from the caller; ButtonControl builds its layer with 16.
            super(bc_.getMerger().getSorterKey(), paddingBottom);
        }

        @Override
        public void attach(ViewModel viewModel) {
            throw new RuntimeWrapperException("Should not be called.");
        }

        @Override
        public void appendChild(final Widget child) {
            super.appendChild(child);
        }

        @Override
        public void removeChild(Widget child) {
            super.removeChild(child);
        }

        /**
         * The cast expects the group's model to be a Sorter.BridgeTracker; any other model type
         * throws ClassCastException.
         */
        @Override
        public Sorter.BridgeTracker getModel() {
            return (Sorter.BridgeTracker) super.getModel();
        }

        @Override
        public int getContext() {
            return this.getModel().getMeasuredHeight();
        }

        @Override
        public int measureWidth(int widthMeasureSpec) {
            return this.getModel().measureWidth(widthMeasureSpec);
        }

        @Override
        public int measureHeight(int heightMeasureSpec) {
            return this.getModel().measureHeight(heightMeasureSpec);
        }

        @Override
        public void setSize(int x, int y) {
            super.setSize(x, y);
            // After the new size is stored, the tracker's track step runs so the children follow
            // the new size.
            this.getModel().track();
        }

        @Override
        public int getMeasuredHeight() {
            return this.getModel().getMeasuredWidth();
        }

        @Override
        public void onChildRemoved(Widget child) {
            // Removing a child changes the measured size, so layout is requested again.
            this.requestLayoutOf();
        }

    }


    /**
     * Inner button whose activation state decides whether the control counts as disabled.
     */
    public static final class ButtonStateHelper extends Button {

        public ButtonStateHelper(ButtonControl control) {
            super(control.getMerger().getSorterIndex());
        }

        @Override
        public void attach(ViewModel viewModel) {
            throw new RuntimeWrapperException("Should not be called.");
        }

    }


    /**
     * Built during field initialization, before the constructor body places it in the state
     * container.
     */
    public ButtonControl.ButtonStateBridge layer = new ButtonControl.ButtonStateBridge(this, 16);

    public ButtonControl.ButtonStateBridge getLayer() {
        return this.layer;
    }

    public ButtonControl.ButtonStateHelper stateMachine;

    public CharSequence label;

    public T target;

    public MessageType skin;


    public ButtonControl(Sorter merger) {
        super(merger);

        // The layer becomes the root's child first; content and items that subclasses add later
        // are appended to this same layer.
        this.getStateHelper().setChild(layer);

        stateMachine = new ButtonStateHelper(this);
        // Clicks on the inner button go through SelectAction, which refreshes this control and
        // then calls the stored listener.
        stateMachine.setListener(new SelectAction(this));
        layer.appendChild(stateMachine);

    }

    public Sorter getMerger() {
        // The same host object narrowed to Sorter; a host of another type throws
        // ClassCastException here.
        return (Sorter) super.getHostControl();
    }


    public boolean isDisabled() {
        // Only DISABLED counts; any other activation state leaves the control usable.
        return stateMachine.getState() == ActivationState.DISABLED;
    }

    /**
     * Gets the text shown.
     *
     * @return the label
     */
    public CharSequence getLabel() {
        return label;
    }

    /** A shown window (a choice dialog, a titled panel) is dismissed by closing it. */
    public void dismiss() {
        close();
    }

    public final T getCallback() {
        return target;
    }


    @SuppressWarnings("unchecked")
    public final E setClickListener(T target) {
        this.target = target;
        // The unchecked cast holds when E is the concrete subclass, as CheckBox and RadioGroup
        // declare it; passing null clears the listener.
        return (E) this;
    }

    public void setEnabled(boolean value) {
        stateMachine.setState(value ? ActivationState.DISABLED : ActivationState.ENABLED);
    }

    /**
     * Refreshes and notifies the listener unless disabled.
     */
    @Override
    public void onCancel() {
        // A disabled button swallows the cancel, with no refresh and no notification.
        if (!isDisabled()) {
            refresh();
            // The listener is read into a local so the null check and the call use the same
            // object.
            T listener2 = target;
            if (listener2 != null) {
                listener2.onClick();
            }
        }
    }

    /**
     * Sets the skin.
     *
     * @param skin
     *            the skin
     */
    public void setSkin(MessageType skin) {
        this.skin = skin;
    }

    /**
     * Gets the skin.
     *
     * @return the skin
     */
    public MessageType getSkin() {
        return skin;
    }

    public void setLabel(CharSequence text2) {
        this.label = text2;
    }


    /**
     * Refreshes only while not locked.
     */
    @Override
    public void refresh() {
        // While isIdle reports true, the refresh is skipped and BaseControl's reset2 does not run.
        if (!this.isIdle()) {
            super.refresh();
        }
    }

}
