/*
 * Defers building the report flow. The task holds the six objects the flow needs. When run, it
 * builds a ReportFlow from five of them, attaches the stored callback and draws the flow on the
 * cached container panel. ReportFlow.launch creates this task and passes it to
 * AccessHelper.attach, so the flow is built only when that helper runs the task.
 */
package app.clan.ui;

import app.storage.DataSource;
import app.login.access.AccessHelper;
import app.login.service.MapService;
import app.map.download.ShopPresenter;
import app.ui.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import store.purchase.catalog.ProductCatalog;

public final class OpenReportTask extends AccessHelper.Task {
    public final DataSource dataSource;
    public final MapService params;
    public final ProductCatalog repository;
    public final ShopPresenter reportApi;
    public final AccessHelper presenter;
    public final ReportFlow.ReportFlowCallback callback;

    public OpenReportTask(DataSource dataSource,
                          MapService params,
                          ProductCatalog repository,
                          ShopPresenter reportApi,
                          AccessHelper presenter,
                          ReportFlow.ReportFlowCallback callback) {
        super();
        this.dataSource = dataSource;
        this.params = params;
        this.repository = repository;
        this.reportApi = reportApi;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The presenter field becomes the flow's access helper. The callback is set afterwards
        // because neither ReportFlow constructor accepts one.
        ReportFlow t = new ReportFlow(this.dataSource, this.params, this.repository, this.reportApi, this.presenter);
        t.setCallback(this.callback);
        ((ContainerView) LayoutFactory.getCachedPanel()).drawWith(t);
    }
}
