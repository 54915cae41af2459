/*
 * Builds a horizontal row that shows a countdown or duration read from a TimeSource.
 * CountdownPanel gets a CountdownBase from the default wrapper cache by its TYPE key and
 * configures it. CountdownView builds the row's children, including a TimeRowView label whose tick
 * calls back into updateText. updateText rewrites the label only when the whole-second value
 * changes or the label still has no text.
 */
package app.ui.dialog2;

import app.advice.label.LabelView;
import app.clock.sync.DurationFormatter;
import app.emoticon.FontFactory;
import app.font.load.ViewFactory;
import app.layout.FontHolder;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class CountdownPanel extends ForwardingView {

    /**
     * Fixes the factory's key to CountdownBase.TYPE, so the cache can map that key to a concrete
     * factory.
     */
    public static abstract class CountdownTypeBase implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return CountdownBase.TYPE;
        }
    }

    public static abstract class CountdownBase extends ForwardingWrapper {
        /**
         * Shared key the wrapper cache uses to find and create countdown wrappers.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new PanelViewType();

        public CountdownBase(WrapperHost.WrapperCache view) {
            super(view);
        }

        /**
         * Must run once after construction; the CountdownPanel constructor calls it straight after
         * super.
         */
        public abstract void configure(TimeSource source, boolean preparing, boolean visible);
    }

    public static class CountdownView extends CountdownBase {
        public LabelText row;
        public boolean showPreparing;
        public FontHolder model;
        public WeightedLinearLayout content;
        public TimeSource timeSource;
        /**
         * Holds the raw milliseconds of the last render, and updateText divides it by 1000 to
         * compare. It starts at Long.MIN_VALUE, so the first tick with a normal time renders.
         */
        public long lastSeconds;

        public CountdownView(FontHolder model) {
            this(WrapperHost.getDefaultCache(), model);
        }

        public CountdownView(WrapperHost.WrapperCache view, FontHolder model) {
            super(view);
            this.model = model;
            this.content = LayoutFactory.createHorizontalGroup(4);
            this.timeSource = null;
            this.lastSeconds = Long.MIN_VALUE;
        }

        @Override
        public void configure(TimeSource source, boolean preparing, boolean visible) {
            this.timeSource = source;
            this.showPreparing = preparing;
            // Children are appended in order: a mesh drawable built from the model's state, a
            // container of 2, then the time label.
            this.content.appendChild(LayoutFactory.createMeshDrawable(
                FontFactory.leftTopLayout(this.model.getState())
            ));
            this.content.appendChild(LayoutFactory.createContainerOf(2));
            LabelView label = ViewFactory.getInstance().createAnimationPlayer();
            if (visible) {
                label.setAlpha(0xFF00BFF3);
            }
            // Wrapping the label in TimeRowView makes each of its ticks refresh this view's text.
            this.row = new TimeRowView(this, label);
            this.content.appendChild(this.row);
        }

        public static void refresh(CountdownView countdown) {
            countdown.updateText();
        }

        @Override
        public Widget getDelegate() {
            return this.content;
        }

        public final void updateText() {
            // With no source there is nothing to show, so the label is left untouched.
            if (this.timeSource == null) {
                return;
            }

            long currentTime = this.timeSource.currentMillis();
            long currentSeconds = currentTime / 1000;

            // Re-render only on a new whole second or an empty row. For example, last 5400 ms and
            // now 5999 ms both give 5 and are skipped, while 6001 ms gives 6 and updates.
            if (currentSeconds != this.lastSeconds / 1000 || this.row.getText() == null) {
                this.lastSeconds = currentTime;

                // Long.MAX_VALUE marks a time with no limit and shows the unlimited text instead
                // of a number.
                if (currentTime != Long.MAX_VALUE) {
                    // With showPreparing, any value below 1000 ms (0 whole seconds) shows the
                    // preparing text with a trailing ellipsis.
                    if (this.showPreparing && currentSeconds == 0) {
                        this.row.setText(
                            PhoneNumberFacade.normalize("preparing[i18n]: preparing") + "..."
                        );
                    } else {
                        // showPreparing picks formatMillis and otherwise formatDuration; both get
                        // the raw millisecond value.
                        this.row.setText(
                            this.showPreparing
                                ? DurationFormatter.formatMillis(currentTime)
                                : DurationFormatter.formatDuration(currentTime)
                        );
                    }
                } else {
                    this.row.setText(PhoneNumberFacade.normalize("unlimited[i18n]: unlimited"));
                }
            }
        }
    }

    public CountdownPanel(TimeSource source, boolean preparing, boolean visible) {
        this((CountdownBase) WrapperHost.getDefaultCache().obtain(CountdownBase.TYPE), source, preparing, visible);
    }

    public CountdownPanel(CountdownBase base, TimeSource source, boolean preparing, boolean visible) {
        super(base);
        // The wrapper is configured here, before the panel is handed out, so updateText has its
        // source and row.
        base.configure(source, preparing, visible);
    }

    public interface TimeSource {
        long currentMillis();
    }
}
