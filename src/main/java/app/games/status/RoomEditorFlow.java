/*
 * Builds and shows the room editor dialog: a RadioGroup titled Room Editor that holds a
 * RoomEditDialog in a 500 by 400 kinetic scroller, with a single Apply item. editRoom constructs a
 * flow. The flow's constructor gets its content from FormContext.create with the shared
 * RoomEditorBase.type id, attaches a RoomUpdatedListener and binds the room. editRoom then sets
 * the caller's callback and draws the flow on the cached panel. Apply starts the chain
 * RoomApplyClickListener, then RoomApplyTask, then RoomApplyCallback, and RoomEditorDoneAdapter
 * re-enables Apply when the edit view fires onClose. createRoom instead shows a progress dialog
 * and calls the realm's listAll with a CreateCallback.
 */
package app.games.status;

import app.cache.entry.RoomData;
import app.lair.room.RoomGateway;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.layout.split.KineticScroller;
import app.ui.control.RadioGroup;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;

/**
 * Shows configuration options for a room.
 */
public class RoomEditorFlow extends ForwardingDrawer
{
    /**
     * Callback.
     */
    public interface RoomEditorCallback
    {
        /** Saved the room.*/
        void onRoomSaved(final RoomData room);
    }

    /**
     * Content. The actual implementation.
     */
    public static class RoomEditorContent extends RoomEditorBase
    {
        /** The realm. */
        public RoomGateway realm;

        /** The listener. */
        public RoomEditorSaveCallbacks listener;

        /** The room view. */
        public RoomEditDialog view;

        /** The dialog. */
        public RadioGroup dialog;

        /**
         * Create the dialog.
         */
        public RoomEditorContent(final FormContext context)
        {
            super(context);

            final WeightedLinearLayout grid = LayoutFactory.createVerticalGroup(4);

            // The edit view is built from a service looked up by the state base's TYPE key; it
            // gets its room in bindRoom.
            this.view = new RoomEditDialog
                ((RoomEditDialog.RoomEditStateBase) this.getService
                 (RoomEditDialog.RoomEditStateBase.TYPE));
            // Each onClose from the view sets Apply back to enabled and highlighted, which lifts
            // the DISABLED status that bindRoom set.
            this.view.setListener(new RoomEditorDoneAdapter(this));
            grid.addExpanded(this.view);

            this.dialog = new RadioGroup(this.getServices().createRouteNode());
            this.dialog.setLabel(PhoneNumberFacade.translate("RoomEditor[i18n]: Room Editor"));
            // The grid sits inside a kinetic scroller built from a gesture recognizer, and the
            // whole is fixed at 500 by 400.
            this.dialog.setContent
                (LayoutFactory.withFixedSize
                 (new KineticScroller
                  (this.getServices().createGestureRecognizer(), grid), 500, 400));
            // With a single item, Apply is index 0; RoomApplyClickListener, RoomApplyTask,
            // RoomApplyCallback and RoomEditorDoneAdapter all address it by that index.
            this.dialog.setItems
                (new CharSequence[] {
                        PhoneNumberFacade.translate("Apply[i18n]: Apply")});
            // The click listener keeps this content and reads the realm and the view only when
            // Apply is selected, so bindRoom must have run first.
            this.dialog.setClickListener(new RoomApplyClickListener(this));
        }

        /**
         * Get the dialog.
         */
        public static RadioGroup getDialog(final RoomEditorContent content)
        {
            // These static accessors give the apply chain its view of the content; the listener
            // stays null until attachContent runs and the realm until bindRoom runs.
            return content.dialog;
        }

        /**
         * Get the room view.
         */
        public static RoomEditDialog getView(final RoomEditorContent content)
        {
            return content.view;
        }

        /**
         * Get the listener.
         */
        public static RoomEditorBase.RoomEditorSaveCallbacks getListener
            (final RoomEditorContent content)
        {
            return content.listener;
        }

        /**
         * Get the realm.
         */
        public static RoomGateway getRealm(final RoomEditorContent content)
        {
            return content.realm;
        }

        /**
         * Attach the UI.
         */
        @Override
        public void paint(final Component component, final int x, final int y)
        {
            // x and y are ignored; only the dialog is attached to the component.
            component.attach(this.dialog);
        }

        /**
         * Attach listener.
         */
        @Override
        public void attachContent(final RoomEditorSaveCallbacks listener)
        {
            // RoomEditorFlow passes a RoomUpdatedListener; RoomApplyCallback calls onRoomChanged
            // on this listener after a save succeeds.
            this.listener = listener;
        }

        /**
         * Bind to a room; apply stays disabled until the room is edited.
         */
        @Override
        public void bindRoom(final RoomGateway realm, final RoomData room)
        {
            this.realm = realm;
            this.view.setRoom(room);
            // Apply is disabled each time a room is bound, so it can only be chosen after the
            // view's listener has fired onClose.
            this.dialog.setItemStatus(0, ActivationState.DISABLED);
        }
    }

    /**
     * Base. Generic content element.
     */
    public static abstract class RoomEditorBase extends Base
    {
        /**
         * Callbacks. Interface for handling various responses
         * from dialog.
         */
        public interface RoomEditorSaveCallbacks
        {
            /**
             * Room was changed.
             */
            void onRoomChanged(final RoomData room);
        }

        /** Type id used to create the content. */
        public static final OptionType type = new RoomEditorType();

        /**
         * Create the base.
         */
        public RoomEditorBase(final FormContext context)
        {
            super(context);
        }

        /**
         * Attach the content listener.
         */
        public abstract void attachContent(final RoomEditorSaveCallbacks listener);

        /**
         * Bind to a room.
         */
        public abstract void bindRoom(final RoomGateway realm, final RoomData room);
    }

    /**
     * Provider of the content.
     */
    public abstract static class RoomEditorProvider implements FormType
    {
        /**
         * Return the id for the dialog.
         */
        @Override
        public final OptionType getType()
        {
            // Final, so every provider subclass reports the single shared RoomEditorBase.type
            // instance.
            return RoomEditorBase.type;
        }
    }

    /** The callback. */
    public RoomEditorCallback callback;

    /**
     * Create the dialog.
     */
    public RoomEditorFlow(final RoomGateway realm, final RoomData room)
    {
        // The cast assumes that FormContext.create returns a RoomEditorBase for this type id; any
        // other content throws ClassCastException.
        this((RoomEditorBase) FormContext.create
             (RoomEditorBase.type), realm, room);
    }

    /**
     * Create the dialog.
     */
    public RoomEditorFlow(final RoomEditorBase content,
                          final RoomGateway realm,
                          final RoomData room)
    {
        // The listener is attached before bindRoom, so the content holds its RoomUpdatedListener
        // by the time it is bound to a room.
        super(content);
        content.attachContent(new RoomUpdatedListener(this));
        content.bindRoom(realm, room);
    }

    /**
     * Get the panel.
     */
    @Override
    public RoomEditorBase getWrapper()
    {
        // This only narrows the wrapped content to RoomEditorBase by a cast.
        return (RoomEditorBase) super.getWrapper();
    }

    /**
     * Set the callback.
     */
    public RoomEditorFlow setCallback(final RoomEditorCallback callback)
    {
        // Returns this so that a call can be chained.
        this.callback = callback;
        return this;
    }

    /**
     * Get the callback.
     */
    public static RoomEditorCallback getCallback(final RoomEditorFlow flow)
    {
        // Returns null until setCallback has run on this flow.
        return flow.callback;
    }

    /**
     * Create room.
     */
    public static void createRoom(final RoomEditorCallback callback,
                                  final RoomGateway realm)
    {
        // This method never dismisses the progress dialog itself; it hands the dialog to
        // CreateCallback together with the callback and the realm.
        final Dialogs.ProgressDialog progress = Dialogs.show
            (PhoneNumberFacade.translate("creating[i18n]: creating") + "...");
        realm.listAll(new CreateCallback(progress, callback, realm));
    }

    /**
     * Open the editor for a room.
     */
    public static void editRoom(final RoomEditorCallback callback,
                                final RoomGateway realm,
                                final RoomData room)
    {
        // The callback is set only after construction, so it is still null while the constructor
        // attaches the listener and binds the room.
        final RoomEditorFlow flow =
            new RoomEditorFlow(realm, room);

        flow.setCallback(callback);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(flow);
    }
}
