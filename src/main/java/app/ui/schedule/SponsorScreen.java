/*
 * A view that forwards to a SponsorScreenBase. The constructor installs a ResultHandler bound to
 * this screen as the base's callback. The outside listener is set separately with setListener and
 * is null until then. SponsorContent places two MapDataLoader views in a split flow layout, one as
 * the start child and one as the end child, each with its own forwarder. attach updates both
 * loaders with different levels and flags.
 */
package app.ui.schedule;

import app.game.context.GameContext;
import app.cache.entry.EntryWrapper;
import app.game.model.Location;
import app.id.Level;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperForms;

/// Compound View ///

public class SponsorScreen extends ForwardingView {
    /**
     * Null until setListener is called. ResultHandler can read it through getListener.
     */
    public SponsorListener listener;

    public SponsorScreen(SponsorScreenBase screen) {
        super(screen);
        // The callback is installed here, so the content's callback is set from the moment this
        // wrapper is built.
        screen.setCallback(new ResultHandler(this));
    }

    public static SponsorListener getListener(SponsorScreen screen) {return screen.listener;}

    public SponsorScreenBase getController() {
        // Returns the base passed to the constructor.
        return (SponsorScreenBase) getHost();
    }

    public SponsorScreen setListener(SponsorListener listener) {
        this.listener = listener;
        // Returns this so calls can be chained, as the ScheduledEventsContent constructor does.
        return this;
    }

    public void attach(GameContext context) {
        // Both loaders are updated through the controller's attach.
        getController().attach(context);
    }

    /// Contained View ///

    public static class SponsorContent extends SponsorScreenBase {
        /**
         * Set by SponsorScreen's constructor through setCallback. getCallback exposes it to the
         * forwarders.
         */
        public SponsorCallback callback;
        /**
         * The list gets a start and an end child from the initializer block below. The numbers 4
         * and 600 are passed to the layout as given.
         */
        public SplitFlowLayout layout = new SplitFlowLayout(getContext().createScrollList(),
                4,
                new SplitFlowLayout.MinWidthCondition(
                        600));
        public MapDataLoader first = new MapDataLoader((MapDataLoader.MapDataLoaderBase) get(MapDataLoader.MapDataLoaderBase.TYPE));
        /**
         * This instance initializer runs after the layout and first are initialized, in source
         * order. first gets its forwarder and becomes the start child. second is created, gets its
         * forwarder and becomes the end child.
         */
        public MapDataLoader second; {
            first.setListener(new FirstResultForwarder(this));
            layout.addStartChild(new SingleChildFrameLayout(getContext().createScrollGrid(), first), true);
            second = new MapDataLoader((MapDataLoader.MapDataLoaderBase) get(MapDataLoader.MapDataLoaderBase.TYPE));
            second.setListener(new SecondResultForwarder(this));
            layout.addEndChild(new SingleChildFrameLayout(getContext().createScrollGrid(), second), true);
        }

        /**
         * The fields and initializer block above run right after this super call.
         */
        public SponsorContent(FormContext context) {super(context);}

        public static SponsorCallback getCallback(SponsorContent content) {return content.callback;}

        public Widget getDelegate() {
            // The split layout is the widget this content displays.
            return layout;
        }

        @Override
        public void setCallback(SponsorCallback callback) {
            // Only stores the callback. The forwarders registered on the loaders read it through
            // getCallback.
            this.callback = callback;
        }

        @Override
        public void attach(GameContext context) {
            // The first loader updates at level 1 with the flag true, and the second at
            // Level.ZERO with false.
            first.update(context, Level.of(1), true);
            second.update(context, Level.ZERO, false);
        }
    }

    /// Implementation Details ///

    public static abstract class SponsorFactory implements WrapperForms.TypeProvider {

        public final OptionType getType() {return SponsorScreenBase.TYPE;}
    }

    public static abstract class SponsorScreenBase extends ForwardingView.Base {
        /**
         * One shared static instance used as the lookup key for SponsorFactory implementations.
         */
        public static final OptionType TYPE = new SponsorType();

        public SponsorScreenBase(FormContext context) {super(context);}

        public abstract void attach(GameContext context);

        public abstract void setCallback(SponsorCallback callback);

        /**
         * Used between the content and the SponsorScreen wrapper, while SponsorListener is the
         * interface outside code implements.
         */
        public interface SponsorCallback {
            void onResult(EntryWrapper wrapper, Location location);
        }
    }

    /**
     * Same signature as SponsorCallback, and implemented by SponsorEventListener.
     */
    public interface SponsorListener {
        void onResult(EntryWrapper wrapper, Location location);
    }
}
