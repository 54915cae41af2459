/*
 * Each tick checks whether a poll is due and, if it is, starts a callback chain.
 * PackManager.fetchCount reports to PackSizeLoader, which fetches the update entries for
 * SheetStatsPoller, which hands its counts to a PackPermissionPoller. Counts reach the screen
 * through applyStats or updateStats, which write them to the host form and then tell the optional
 * StatsListener. In the context constructor the host is created for StatsFactoryType, whose
 * SheetStatsControllerImpl draws one figure in a text label around an optional child. A change of
 * the map store's clock restarts the poll timer.
 */
package app.bundle.download.ui;

/**
 * Shows a label with pack counts, update and error counts, and periodically polls the pack manager for them.
 */
public class SheetStatsController extends app.ui.widget.wrapper.ForwardingView {
    /**
     * Guards lastUpdate, which tick reads and writes.
     */
    public final Object lock = new Object();
    /**
     * Map store that supplies both the pending updates PackSizeLoader reads and the clock that
     * tick compares.
     */
    public app.map.download.MapStore sheets;
    /**
     * Pack manager that is polled; while it is null, tick never polls.
     */
    public app.cache.pack.PackManager sheetsState;
    public app.ui.container.Widget widget;
    public app.bundle.download.ui.SheetStatsController.StatsListener listener;
    /**
     * Time the last poll started. Long.MIN_VALUE plus 1800000 is still far below any current time,
     * so the first tick after a reset always polls.
     */
    public long lastUpdate = Long.MIN_VALUE;
    /**
     * Clock last seen on the map store; a different one resets lastUpdate.
     */
    public app.clock.sync.DateFormatter settings;

    public static SheetStatsController create(app.game.context.GameContext context) {
        app.bundle.download.ui.SheetStatsController statsWidget = new app.bundle.download.ui.SheetStatsController(context);

        statsWidget.setHorizontal(app.mesh.layout.HorizontalAlign.LEFT);
        statsWidget.setVertical(app.mesh.layout.VerticalAlign.TOP);
        return statsWidget;
    }

    public SheetStatsController(app.game.context.GameContext context) {
        // Takes the pack manager from the context's services and the map store from the context,
        // and relies on the factory for SheetStatsFactoryBase.TYPE returning that base type.
        this((app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase) app.ui.widget.wrapper.Forms.DEFAULT.create(app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase.TYPE),
                context.getServices().getPackManager(), context.getMapStore());
    }

    public static app.map.download.MapStore getSheets(app.bundle.download.ui.SheetStatsController controller) {
        return controller.sheets;
    }

    public SheetStatsController(app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase base, app.cache.pack.PackManager sheetsState, app.map.download.MapStore sheets) {
        this(base, null, sheetsState, sheets);
    }

    public static void applyStats(app.bundle.download.ui.SheetStatsController controller, long totalPacks, long installedPacks, long updateCount, long errorCount) {
        controller.updateStats(totalPacks, installedPacks, updateCount, errorCount);
    }

    public SheetStatsController(app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase base, app.ui.container.Widget child, app.cache.pack.PackManager sheetsState, app.map.download.MapStore sheets) {
        // super(base) must come first, because setSheetsState reaches the host through
        // getSheetsStats.
        super(base);

        setSheetsState(child);
        this.sheetsState = sheetsState;
        this.sheets = sheets;
        settings = sheets.getClock();
        lastUpdate = Long.MIN_VALUE;
    }

    /**
     * Alignment setters forward to the host form; SheetStatsControllerImpl maps horizontal
     * alignment to the label's setTextAppearance and vertical alignment to setColorStateList.
     */
    public void setHorizontal(app.mesh.layout.HorizontalAlign alignment) {
        getSheetsStats().setHorizontal(alignment);
    }

    public void setHorizontal(app.mesh.layout.HorizontalAlign alignment, int weight) {
        getSheetsStats().setHorizontal(alignment, weight);
    }

    public void setVertical(app.mesh.layout.VerticalAlign alignment) {
        getSheetsStats().setVertical(alignment);
    }

    public void setVertical(app.mesh.layout.VerticalAlign alignment, int weight) {
        getSheetsStats().setVertical(alignment, weight);
    }

    @Override
    public void tick(app.feature.capture.Clock tpf) {
        super.tick(tpf);
        if (sheetsState != null) {
            // When the map store reports a different clock, lastUpdate is reset so that this same
            // tick polls at once.
            if (!app.cache.Equality.equal(settings, sheets.getClock())) {
                settings = sheets.getClock();
                lastUpdate = Long.MIN_VALUE;
            }

            // poll at most once every 30 minutes
            boolean doPokeTask;
            synchronized (lock) {
                // Worked example: with lastUpdate at 1000000, the next tick that polls is the
                // first one where now exceeds 2800000.
                doPokeTask = lastUpdate + 1800000L < app.clock.sync.DateFormatter.now();
            }

            if (doPokeTask) {
                synchronized (lock) {
                    // The timestamp is written before fetchCount is called, so later ticks see it
                    // even if the fetch has not answered yet.
                    lastUpdate = app.clock.sync.DateFormatter.now();
                }

                // A failure in either of the next two steps is only logged at debug level, so that
                // poll changes no shown counts.
                sheetsState.fetchCount(new app.bundle.download.ui.PackSizeLoader(this, sheetsState));
            }
        }
    }

    /**
     * The view is updated before the listener hears of the change, and the listener is optional.
     */
    public final void updateStats(long totalPacks, long installedPacks, long updateCount, long errorCount) {
        getSheetsStats().setStats(totalPacks, installedPacks, updateCount, errorCount);

        if (listener != null) {
            listener.onStatsChanged(totalPacks, installedPacks, updateCount, errorCount);
        }
    }

    public SheetStatsFactoryBase getSheetsStats() {
        return (SheetStatsFactoryBase) super.getHost();
    }

    /**
     * Keeps the child here and also hands it to the host; in SheetStatsControllerImpl it becomes
     * the label's child.
     */
    public void setSheetsState(app.ui.container.Widget child) {
        this.widget = child;
        getSheetsStats().setWidget(child);
    }

    public static abstract class SheetStatsFactoryBase extends app.ui.widget.wrapper.ForwardingView.Base {
        public static final app.ui.widget.wrapper.Forms.Options.OptionType TYPE = new app.bundle.download.ui.StatsFactoryType();
        public abstract void setWidget(app.ui.container.Widget widget);

        public abstract void setStats(long totalPacks, long installedPacks, long updateCount, long errorCount);
        public abstract void setHorizontal(app.mesh.layout.HorizontalAlign alignment);
        public abstract void setHorizontal(app.mesh.layout.HorizontalAlign alignment, int weight);
        public abstract void setVertical(app.mesh.layout.VerticalAlign alignment);
        public abstract void setVertical(app.mesh.layout.VerticalAlign alignment, int weight);

        public SheetStatsFactoryBase(app.ui.widget.wrapper.Forms.FormContext context) {
            super(context);
        }
    }

    public static class SheetStatsControllerImpl extends app.bundle.download.ui.SheetStatsController.SheetStatsFactoryBase {
        public app.ui.menu2.TextLabel2 label;

        public SheetStatsControllerImpl() {
            this(app.ui.widget.wrapper.Forms.DEFAULT);
        }

        public SheetStatsControllerImpl(app.ui.widget.wrapper.Forms.FormContext context) {
            super(context);
            label = new app.ui.menu2.TextLabel2(getContext().createBadgeView());
        }

        public void setHorizontal(app.mesh.layout.HorizontalAlign alignment) {
            label.setTextAppearance(alignment);
        }

        public void setHorizontal(app.mesh.layout.HorizontalAlign alignment, int weight) {
            label.setTextAppearance(alignment,weight);
        }

        public void setVertical(app.mesh.layout.VerticalAlign alignment) {
            label.setColorStateList(alignment);
        }

        public void setVertical(app.mesh.layout.VerticalAlign alignment, int weight) {
            label.setColorStateList(alignment, weight);
        }

        /**
         * Shows a single figure chosen by priority: errors first, then updates, each with its own
         * fixed symbol prefix, and otherwise the packs neither installed nor updating.
         */
        public void setStats(long total, long installed, long updates, long errors) {
            String text = null;

            if (errors != 0) {
                text = "\u21af\u2009" + String.valueOf(errors);
            } else if (updates != 0) {
                text = "\u21bb\u2009" + String.valueOf(updates);
            } else {
                // In this branch updates is 0, so n is total minus installed; for example, 10
                // total and 7 installed shows "3".
                long n = total - installed - updates;

                // With everything installed n is 0 and the label text is cleared; a negative n
                // clears it too.
                if (n > 0) {
                    text = String.valueOf(n);
                }
            }

            if (text != null) {
                label.setText(text);
            } else {
                label.clearText();
            }
        }

        public void setWidget(app.ui.container.Widget widget) {
            label.setChild(widget);
        }

        public app.ui.container.Widget getDelegate() {
            return label;
        }
    }

    public static abstract class SheetStatsFactory implements app.ui.widget.wrapper.Forms.Factory {
        public final app.ui.widget.wrapper.Forms.Options.OptionType getType() {
            return SheetStatsFactoryBase.TYPE;
        }
    }

    public interface StatsListener {
        void onStatsChanged(long total, long installed, long updates, long errors);
    }
}
