/*
 * Builds a notifications panel and feeds it data. ActionPanel is a thin wrapper that forwards
 * entry and settings to a view obtained through the OptionType mechanism, and ActionPanelImpl is
 * that view: a checkbox-titled frame holding a scrollable ListPanel. Entry and settings flow from
 * the wrapper to the impl and on to the inner ListPanel, whose EntryLoader reads them on its next
 * tick. Links chosen in the list come back through ListPanelListener, which hands them to
 * GameLauncher. ActionPanelTypeImpl and ActionPanelFactoryImpl supply the impl for
 * ActionPanelBase.TYPE.
 */
package app.ui.alerts;

import app.account.status.User;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class ActionPanel extends ForwardingDrawer {

    public static abstract class ActionPanelType implements Typed {

        public final OptionType getType() {
            return ActionPanelBase.TYPE;
        }

    }

    public static abstract class ActionPanelBase extends Base {

        /**
         * Single shared type key; the factory it creates builds ActionPanelImpl with the caller's
         * form context.
         */
        public static final OptionType TYPE = new ActionPanelTypeImpl();

        public ActionPanelBase(final FormContext context) {
            super(context);
        }

        public abstract void setEntry(final GameContext entry);

        public abstract void setSettings(final User settings);

    }

    public static class ActionPanelImpl extends ActionPanelBase {

        /**
         * Top-level widget of the panel; paint attaches only this, and the list is reached as part
         * of its child.
         */
        public CheckBox refresher;

        public ListPanel list;

        public GameContext entry;

        public ActionPanelImpl() {
            this(WrapperContext.DEFAULT_FORM);
        }

        public static GameContext getEntry(final ActionPanelImpl panel) {
            return panel.entry;
        }

        public ActionPanelImpl(final FormContext context) {
            super(context);
            list = new ListPanel((ListPanel.ListPanelBase) get(ListPanel.ListPanelBase.TYPE));
            list.setListener(new ListPanelListener(this));
            // The list is built first because it is wrapped below in a margin of 5, a
            // KineticScroller and a fixed 340 by 340 box, and that box becomes the checkbox's
            // child.
            refresher = new CheckBox(getServices().createStateMachine(), PhoneNumberFacade.normalize("Notifications[i18n]: Notifications"));
            refresher.setChild(LayoutFactory.withFixedSize(new KineticScroller(getServices().createGestureRecognizer(), LayoutFactory.uniformMargin(
                    list, 5)), 340, 340));
        }

        public void paint(Component component, int x, int y) {
            component.attach(refresher);
        }

        @Override
        public void setEntry(final GameContext entry) {
            // Kept here so ListPanelListener can read it; settings, by contrast, are only passed
            // down to the list and not stored.
            this.entry = entry;
            list.setEntry(entry);
        }

        @Override
        public void setSettings(final User settings) {
            list.setSettings(settings);
        }

    }

    public ActionPanel(ActionPanelBase view) {
        super(view);
    }

    public ActionPanelBase getView() {
        // The wrapped view must be an ActionPanelBase; any other type makes this cast throw
        // ClassCastException.
        return (ActionPanelBase) getWrapper();
    }

    public void setEntry(GameContext entry) {
        getView().setEntry(entry);
    }

    public void setSettings(User settings) {
        getView().setSettings(settings);
    }

}
