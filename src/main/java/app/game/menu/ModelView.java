package app.game.menu;

import app.mesh.Mesh;
import app.transport.session.SessionInfo;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Forms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Item icon that forwards binding and its running and active flags to a StatusComponent host, and
 * hands the bound item to its listener when the icon is pressed.
 */
public class ModelView<A extends SessionInfo> extends ForwardingView {
    public A model;
    public Listener<A> listener;

    public ModelView(StatusComponent component) {
        super(component);
        // The callback is installed first, so a press during setup already reaches the listener.
        component.setCallback(new ClosePanelListener(this));
    }

    public static Listener getListener(ModelView view) {
        return view.listener;
    }

    public ModelView<A> setListener(Listener<A> listener) {
        this.listener = listener;
        return this;
    }

    public StatusComponent getComponent() {
        // The host is always the StatusComponent passed to the constructor.
        return (StatusComponent) getHost();
    }

    public final A getModel() {
        return model;
    }

    /**
     * The item is stored before the host redraws, so a press during bind reports the new item.
     */
    public final void bind(A item, Mesh mesh) {
        this.model = item;
        getComponent().bind(item, mesh);
    }

    public void setRunning(boolean running) {
        getComponent().setRunning(running);
    }

    public void setActive(boolean active) {
        getComponent().setActive(active);
    }

    public interface Listener<A extends SessionInfo> {
        void invoke(A item);
    }

    public abstract static class ProgressFactory implements Forms.Type {
        public final OptionType getType() {
            return StatusComponent.TYPE;
        }
    }

    /**
     * Host contract a ModelView forwards to; TYPE is the key its factory is looked up by.
     */
    public abstract static class StatusComponent extends ForwardingView.Base {
        public static final OptionType TYPE = new StatusType();

        public StatusComponent(FormContext context) {
            super(context);
        }

        public interface Callback {
            void onComplete();
        }

        public abstract void setCallback(Callback callback);

        public abstract void bind(SessionInfo item, Mesh mesh);

        public abstract void setRunning(boolean running);

        public abstract void setActive(boolean active);
    }

    /**
     * A button showing the item's mesh over the layout's top mesh; presses are reported while the
     * panel is running, and the active flag selects the button.
     */
    public static class ProgressPanel extends StatusComponent {
        public final Layout layout;
        public final Button button;
        public Callback callback;
        public boolean running;

        public ProgressPanel(Layout layout) {
            this(Forms.defaultContext, layout);
        }

        public ProgressPanel(FormContext context) {
            this(context, null);
        }

        public ProgressPanel(FormContext context, Layout layout) {
            super(context);
            this.layout = layout;
            this.button = new Button();
            if (layout != null) {
                button.setAllStateDrawables(layout.getTop());
            }
            button.setListener(new StatusClick(this));
        }

        public static Callback getCallback(ProgressPanel panel) {
            return panel.callback;
        }

        public static boolean isRunning(ProgressPanel panel) {
            return panel.running;
        }

        @Override
        public void setCallback(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void bind(SessionInfo item, Mesh mesh) {
            button.setAllStateDrawables(mesh);
        }

        @Override
        public void setRunning(boolean running) {
            this.running = running;
        }

        @Override
        public void setActive(boolean active) {
            button.setSelected(active);
        }

        @Override
        public Widget getDelegate() {
            return button;
        }
    }

    public static final class StatusType extends OptionType {
        @Override
        public ProgressFactory createFactory() {
            return new DefaultFactory();
        }
    }

    /**
     * Builds a ProgressPanel from the form context with no layout.
     */
    public static class DefaultFactory extends ProgressFactory {
        @Override
        public StatusComponent create(FormContext context) {
            return new ProgressPanel(context);
        }
    }

    /**
     * Passes a press on the panel's button to its callback while the panel is running.
     */
    public static class StatusClick extends Button.Listener {
        public final ProgressPanel panel;

        public StatusClick(ProgressPanel panel) {
            this.panel = panel;
        }

        @Override
        public void onClick() {
            if (ProgressPanel.isRunning(panel) && ProgressPanel.getCallback(panel) != null) {
                ProgressPanel.getCallback(panel).onComplete();
            }
        }
    }
}
