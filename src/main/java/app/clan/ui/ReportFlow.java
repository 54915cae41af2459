/*
 * Drives a drawer-based report flow. start pulls the data source, map service, product catalog,
 * payment service and access helper from a LoginSession. launch wraps these in an OpenReportTask
 * attached to the access helper, and that task builds and draws the flow. The flow view is created
 * from ReportFlowBase.type through the form context; it receives a DismissListener as its done
 * listener and the five services through configure. When painted, ReportFlowScreen either shows a
 * restore offer dialog, whose acceptance finishes the screen, or finishes at once by calling the
 * done listener.
 */
package app.clan.ui;

import app.storage.DataSource;
import app.login.LoginSession;
import app.login.access.AccessHelper;
import app.login.service.MapService;
import app.map.download.ShopPresenter;
import app.ui.container.Component;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import store.inventory.Inventory;
import store.purchase.catalog.ProductCatalog;
import store.purchase.ui.ProductSelectionDialog;

public class ReportFlow extends ForwardingDrawer {
    /**
     * Assigned after construction through setCallback and read through the static getCallback; it
     * stays null until set.
     */
    public ReportFlowCallback callback;

    public ReportFlow(DataSource dataSource,
                      MapService mapService,
                      ProductCatalog productCatalog,
                      ShopPresenter cashier,
                      AccessHelper pinAccessHelper) {
        // The view comes from the form context for ReportFlowBase.type. The cast throws
        // ClassCastException if that type produces anything other than a ReportFlowBase.
        this((ReportFlowBase) WrapperHost.FormContext.create(ReportFlowBase.type), dataSource, mapService, productCatalog, cashier,
                pinAccessHelper);
    }

    public static ReportFlowCallback getCallback(ReportFlow flow) {
        return flow.callback;
    }

    public ReportFlow(ReportFlowBase flowView,
                      DataSource dataSource,
                      MapService mapService,
                      ProductCatalog productCatalog,
                      ShopPresenter cashier,
                      AccessHelper pinAccessHelper) {
        super(flowView);
        // The done listener is installed before the view can be painted. ReportFlowScreen.finish
        // calls this listener directly, so an unset listener would fail there.
        flowView.setDone(new DismissListener(this));
        flowView.configure(dataSource, mapService, productCatalog, cashier, pinAccessHelper);
    }

    /**
     * Reads every service from the session. getPaymentService supplies the ShopPresenter that the
     * screen later asks for a restore offer.
     */
    public static void start(ReportFlowCallback callback, LoginSession ctx) {
        launch(callback, ctx.getServices().getDataSource(), ctx.getMapService(), ctx.getServices().getProductCatalog(), ctx.getPaymentService(), ctx.getAccessHelper());
    }

    public static void launch(ReportFlowCallback callback,
                              DataSource dataSource,
                              MapService mapService,
                              ProductCatalog productCatalog,
                              ShopPresenter cashier,
                              AccessHelper pinAccessHelper) {
        // The flow is not built here; the access helper receives an OpenReportTask and decides
        // when to run it.
        pinAccessHelper.attach(new OpenReportTask(dataSource, mapService, productCatalog, cashier, pinAccessHelper, callback));
    }

    @Override
    public ReportFlowBase getHost() {
        return (ReportFlowBase) super.getHost();
    }

    /**
     * Returns this so the call can be chained.
     */
    public ReportFlow setCallback(ReportFlowCallback callback) {
        this.callback = callback;
        return this;
    }

    public interface ReportFlowCallback {
        void onFlowComplete();
    }

    /**
     * Abstract typed marker whose final getType always returns ReportFlowBase.type, tying every
     * subclass to the flow view's form kind.
     */
    public abstract static class ReportFlowView implements WrapperHost.Typed {
        public ReportFlowView() {
            super();
        }

        public final WrapperHost.OptionType getType() {
            return ReportFlowBase.type;
        }
    }

    public abstract static class ReportFlowBase extends ForwardingDrawer.Base {
        /**
         * Shared form kind, used both to create the flow view and as the type reported by
         * ReportFlowView.
         */
        public static final WrapperHost.OptionType type = new ReportFormKind();

        public ReportFlowBase(WrapperHost.FormContext ctx) {
            super(ctx);
        }

        public abstract void setDone(ReportFlowDone done);

        public abstract void configure(DataSource dataSource, MapService params, ProductCatalog repository, ShopPresenter reportApi, AccessHelper presenter);

        public interface ReportFlowDone {
            void onDone();
        }
    }

    /**
     * Concrete flow view that only stores what configure and setDone hand it; paint chooses
     * between showing the restore offer and finishing.
     */
    public static class ReportFlowScreen extends ReportFlowBase {
        public ReportFlowBase.ReportFlowDone done;
        public DataSource dataSource;
        public MapService params;
        public ProductCatalog repository;
        public ShopPresenter reportApi;
        public AccessHelper presenter;

        public ReportFlowScreen(WrapperHost.FormContext ctx) {
            super(ctx);
        }

        /**
         * Static hook that ReportCompletionListener uses to finish this screen when the restore
         * offer is accepted.
         */
        public static void setDone(ReportFlowScreen screen) {
            screen.finish();
        }

        /**
         * Finishing means calling the done listener, so setDone must have run first or this throws
         * a NullPointerException.
         */
        public final void finish() {
            this.done.onDone();
        }

        // offers a pending restore before the flow is finished
        public void paint(Component parent, int x, int y) {
            // reportApi is assigned by configure, so painting before configure fails here. A null
            // offer means there is nothing to restore.
            Inventory.ProductSpec restore = this.reportApi.getRestoreOffer();
            if(restore != null) {
                ProductSelectionDialog.loadWithCallbacks(this.reportApi.getCashier(), new ReportCompletionListener(this), restore);
            }
            else {
                this.finish();
            }
        }

        @Override
        public void setDone(ReportFlowBase.ReportFlowDone done) {
            this.done = done;
        }

        @Override
        public void configure(DataSource dataSource,
                              MapService params,
                              ProductCatalog repository,
                              ShopPresenter reportApi,
                              AccessHelper presenter) {
            this.dataSource = dataSource;
            this.params = params;
            this.repository = repository;
            this.reportApi = reportApi;
            this.presenter = presenter;
        }
    }
}
