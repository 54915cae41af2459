/*
 * Builds and shows a room admin dialog: a RadioGroup titled Room Admin that holds a scrollable
 * room detail view, a management row with an Admin button, and three action items (Reboot, Config,
 * Remove). The static show method constructs a flow. The flow's constructor gets its content from
 * FormContext.create with the shared RoomAdminBase.type id, attaches a forwarding listener and
 * binds the room. show then sets the caller's callback and draws the flow on the cached panel.
 * Item selections go to RoomAdminMenuListener, which reads the realm and room through
 * RoomAdminContent's static getters. Binding must come after the content is built, because
 * bindRoom may disable items that the constructor enabled.
 */
package app.games.status;

import app.account.status.AccountStatus;
import app.network.managers.CachingSource;
import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.game.session.RoomClient;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;

/**
 * Shows admin options for a room.
 */
public class RoomAdminFlow extends ForwardingDrawer
{
    /**
     * Callbacks. Interface for callbacks being invoked when
     * actions are selected.
     */
    public interface RoomAdminCallback<W>
    {
        /**
         * Return generated client.
         */
        void onResult(final RoomClient client);

        /**
         * Return from dialog.
         */
        void onDone();
    }

    /**
     * Content. The actual implementation.
     */
    public static class RoomAdminContent extends RoomAdminBase
    {
        /** The realm. */
        public RoomGateway realm;

        /** The listener. */
        public RoomAdminCallbacks listener;

        /** The room view. */
        public RoomDetailPresenter view;

        /** The dialog. */
        public RadioGroup dialog;

        /**
         * Create the dialog.
         */
        public RoomAdminContent(final FormContext context)
        {
            super(context);

            // Outer container whose expanded child is the scroll frame built below; the dialog
            // later uses it as its content at a fixed 440 by 250 size.
            final WeightedLinearLayout grid = LayoutFactory.createVerticalGroup(4);

            // The presenter is built from a service looked up by the callback's TYPE key; it gets
            // its room in bindRoom, not here.
            this.view = new RoomDetailPresenter<>((RoomDetailPresenter.RoomDetailCallback) this.getService(RoomDetailPresenter.RoomDetailCallback.TYPE));
            final Button adminButton = new Button(this.getServices().createClipper(), PhoneNumberFacade.translate("Admin[i18n]: Admin") + "...");
            adminButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
            // Clicking the Admin button runs a LoadTask that is given this content.
            adminButton.setListener(new LoadTask(this));

            // The scroll frame wraps a vertical stack: the detail view, an empty grid, and a
            // bordered box holding a row with an empty grid, the left-middle "Management:" label
            // and the Admin button fixed at 120 wide.
            grid.addExpanded
                (new SingleChildFrameLayout
                 (this.getServices().createScrollGrid(),
                  LayoutFactory.createVerticalStack
                  (".-.", new Widget[] {
                          this.view,
                          LayoutFactory.createEmptyGrid(),
                          LayoutFactory.createBorderedBox
                          (536870912,
                           LayoutFactory.createHorizontalStack
                           ("-..",
                            new Widget[] {
                                    LayoutFactory.createEmptyGrid(),
                                    LayoutFactory.withSmallBorder
                                    (LayoutFactory.leftMiddle
                                     (new LabelText
                                      (this.getServices().createAnimationPlayer(),
                                       PhoneNumberFacade.translate("Management[i18n]: Management") + ": "))),
                                    LayoutFactory.withFixedWidth
                                    (adminButton, 120)
                            }))})));

            this.dialog = new RadioGroup(this.getServices().createRouteNode());
            this.dialog.setLabel(PhoneNumberFacade.translate("RoomAdmin[i18n]: Room Admin"));
            this.dialog.setContent(LayoutFactory.withFixedSize(grid, 440, 250));
            // Item order fixes the indices 0 Reboot, 1 Config, 2 Remove; RoomAdminMenuListener
            // branches on these indices and bindRoom disables items by index, so reordering here
            // changes what both act on.
            this.dialog.setItems
                (new CharSequence[] {
                        PhoneNumberFacade.translate("Reboot[i18n]: Reboot"),
                        PhoneNumberFacade.translate("Config[i18n]: Config"),
                        PhoneNumberFacade.translate("Remove[i18n]: Remove")});
            // All three items start enabled; bindRoom runs afterwards and may disable items 1 and
            // 2 for the bound account.
            this.dialog.setItemStatus(0, ActivationState.ENABLED);
            this.dialog.setItemStatus(1, ActivationState.ENABLED);
            this.dialog.setItemStatus(2, ActivationState.ENABLED);
            // The listener keeps this content and reads the realm and detail view only when an
            // item is selected, so bindRoom must have run by then.
            this.dialog.setClickListener(new RoomAdminMenuListener(this));
        }

        /**
         * Get the dialog.
         */
        public static RadioGroup getDialog(final RoomAdminContent content)
        {
            // These static accessors hand the fields to the listener classes unchanged; the
            // listener stays null until attachContent runs and the realm until bindRoom runs.
            return content.dialog;
        }

        /**
         * Get the listener.
         */
        public static RoomAdminBase.RoomAdminCallbacks getListener
            (final RoomAdminContent content)
        {
            return content.listener;
        }

        /**
         * Get the room view.
         */
        public static RoomDetailPresenter getView(final RoomAdminContent content)
        {
            return content.view;
        }

        /**
         * Get the realm.
         */
        public static RoomGateway getRealm(final RoomAdminContent content)
        {
            return content.realm;
        }

        /**
         * Attach the UI.
         */
        @Override
        public void paint(final Component component, final int x, final int y)
        {
            // x and y are ignored; painting only attaches the dialog to the given component.
            component.attach(this.dialog);
        }

        /**
         * Attach listener.
         */
        @Override
        public void attachContent(final RoomAdminCallbacks listener)
        {
            // RoomAdminFlow passes a RoomAdminListenerForwarder that wraps the flow, so the
            // content reaches the flow only through this field.
            this.listener = listener;
        }

        /**
         * Bind to a room; only root accounts may configure or remove it.
         */
        @Override
        public void bindRoom(final RoomGateway realm, final RoomData room)
        {
            // The realm is stored before anything else, because the menu listener and the status
            // check below both read it.
            this.realm = realm;
            this.view.setRoom(room);

            // The realm is cast to CachingSource, so a gateway of another kind throws
            // ClassCastException. Only an ENABLED_ROOT status keeps Config and Remove enabled. Any
            // other status disables items 1 and 2 and leaves Reboot usable.
            if (((CachingSource) realm).getSession().getLoggedInUserSnapshot().getStatus() != AccountStatus.ENABLED_ROOT) {
                this.dialog.setItemStatus(1, ActivationState.DISABLED);
                this.dialog.setItemStatus(2, ActivationState.DISABLED);
            }
        }
    }

    /**
     * Base. Generic content element.
     */
    public static abstract class RoomAdminBase extends Base
    {
        /**
         * Callbacks. Interface for handling various responses
         * from dialog.
         */
        public interface RoomAdminCallbacks
        {
            /**
             * Dialog was closed.
             */
            void onClosed();

            /**
             * Passes on a client.
             */
            void onWindowChanged(final RoomClient client);
        }

        /** Type id used to create the content. */
        public static final OptionType type = new RoomAdminType();

        /**
         * Create the base.
         */
        public RoomAdminBase(final FormContext context)
        {
            super(context);
        }

        /**
         * Attach the content listener.
         */
        public abstract void attachContent(final RoomAdminCallbacks listener);

        /**
         * Bind to a room.
         */
        public abstract void bindRoom(final RoomGateway realm, final RoomData room);
    }

    /**
     * Provider of the content.
     */
    public abstract static class RoomAdminProvider implements FormType
    {
        /**
         * Return the id for the dialog.
         */
        @Override
        public final OptionType getType()
        {
            // Final, so every provider subclass reports the single shared RoomAdminBase.type
            // instance and cannot substitute its own id.
            return RoomAdminBase.type;
        }
    }

    /** The callback. */
    public RoomAdminCallback callback;

    /**
     * Create the dialog.
     */
    public RoomAdminFlow(final RoomGateway realm, final RoomData room)
    {
        // The cast assumes that FormContext.create returns a RoomAdminBase for this type id; any
        // other content throws ClassCastException.
        this((RoomAdminBase) FormContext.create
             (RoomAdminBase.type), realm, room);
    }

    /**
     * Create the dialog.
     */
    public RoomAdminFlow(final RoomAdminBase content,
                         final RoomGateway realm,
                         final RoomData room)
    {
        // The order is wrapper, then listener, then room, so the forwarder is in place before
        // bindRoom sets the detail view and the item statuses.
        super(content);
        content.attachContent(new RoomAdminListenerForwarder(this));
        content.bindRoom(realm, room);
    }

    /**
     * Get the panel.
     */
    @Override
    public RoomAdminBase getWrapper()
    {
        // This only narrows the wrapped content to RoomAdminBase by a cast.
        return (RoomAdminBase) super.getWrapper();
    }

    /**
     * Invoke the dialog.
     */
    public static void show
        (final RoomAdminCallback callback,
         final RoomGateway realm,
         final RoomData room)
    {
        // The callback is set only after construction, so it is still null while the constructor
        // attaches the listener and binds the room.
        final RoomAdminFlow flow =
            new RoomAdminFlow(realm, room);

        flow.setCallback(callback);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(flow);
    }

    /**
     * Set the callback.
     */
    public RoomAdminFlow setCallback(final RoomAdminCallback callback)
    {
        // Returns this so that a call can be chained after construction.
        this.callback = callback;
        return this;
    }

    /**
     * Get the callback.
     */
    public static RoomAdminCallback getCallback(final RoomAdminFlow flow)
    {
        // Returns null until setCallback has run on this flow.
        return flow.callback;
    }
}
