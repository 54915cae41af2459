/*
 * Builds a timer row of a corner icon, a container and a title label, created through the
 * view/form framework. TimerPanel asks WidgetWrapper for the base registered under
 * TimerPanelBase.TYPE and at once calls update with the game context and two speeds.
 * TimerPanelImpl's update fetches the chat manager from the context's service pool and clears its
 * start and end times. Static accessors let outside code read the manager and read or write the
 * two times.
 */
package app.ui.schedule;

import app.cache.report.IconSet;
import app.chat.sync.ChatManager;
import app.clock.timing.SpeedRule;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetWrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class TimerPanel extends ForwardingView {

    public TimerPanel(GameContext context, SpeedRule.Speed beforeSpeed, SpeedRule.Speed afterSpeed) {
        this((TimerPanelBase) WidgetWrapper.INSTANCE.create(TimerPanelBase.TYPE), context, beforeSpeed, afterSpeed);
    }

    public TimerPanelBase getBase() {
        return (TimerPanelBase) super.getHost();
    }

    public TimerPanel(TimerPanelBase base, GameContext context, SpeedRule.Speed beforeSpeed, SpeedRule.Speed afterSpeed) {
        super(base);
        // Calling update here means a panel built through either constructor starts with its time
        // range cleared.
        getBase().update(context, beforeSpeed, afterSpeed);
    }

    public static abstract class TimerPanelBase extends Base {

        public static final OptionType TYPE = new TimerPanelKey();

        public TimerPanelBase(FormContext context) {
            super(context);
        }

        public abstract void update(GameContext context, SpeedRule.Speed beforeSpeed, SpeedRule.Speed afterSpeed);

    }

    public static class TimerPanelImpl extends TimerPanelBase {

        /**
         * Assigned on each update from the context's service pool.
         */
        private ChatManager timer;
        /**
         * Paired with endTime; both hold Long.MIN_VALUE after update until setNextCheck or setNext
         * stores a new value.
         */
        private long startTime;
        private long endTime;
        
        public TimerPanelImpl(IconSet icons) {
            this(WidgetWrapper.INSTANCE, icons);
        }

        public TimerPanelImpl(FormContext context, IconSet icons) {
            super(context);
            // Create layout.
            this.layout = LayoutFactory.createHorizontalStack("...", new Widget[]{
                    LayoutFactory.wrapMargin(LayoutFactory.createMeshDrawable(icons.getCornerIcon())),
                    LayoutFactory.createContainerOf(5),
                    LayoutFactory.topMargin(LayoutFactory.wrapMargin(title), 25)});
        }

        /**
         * This initializer runs after super(context) and before the constructor body, so title is
         * already set when the layout stack includes it.
         */
        private final LabelText title = new TimedRefreshLabel(this, "-");

        private WeightedLinearLayout layout;

        public static ChatManager getRequest(TimerPanelImpl panel) {
            return panel.timer;
        }

        public static long getNextCheck(TimerPanelImpl panel) {
            return panel.startTime;
        }

        /**
         * Each setter returns the value it stores, so a caller can assign a time and use it in the
         * same expression.
         */
        public static long setNextCheck(TimerPanelImpl panel, long time) {
            panel.startTime = time;
            return time;
        }

        public static long getNext(TimerPanelImpl panel) {
            return panel.endTime;
        }

        public static long setNext(TimerPanelImpl panel, long count) {
            panel.endTime = count;
            return count;
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void update(GameContext context, SpeedRule.Speed beforeSpeed, SpeedRule.Speed afterSpeed) {
            this.timer = context.getServices().getPool().getChatManager();
            // Mark the time range as unset.
            this.startTime = Long.MIN_VALUE;
            // Each update resets both bounds, so a second update discards any range set since the
            // first.
            this.endTime = Long.MIN_VALUE;
        }

    }

    /**
     * Factory definition to create a view that will be used with the view/form mapping Framework.
     */
    public static abstract class TimerPanelFactory implements WidgetWrapper.Factory {

        @Override
        public final OptionType getType() {
            return TimerPanelBase.TYPE;
        }

    }

}
