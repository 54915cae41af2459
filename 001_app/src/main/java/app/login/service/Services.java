package app.login.service;

import app.storage.DataSource;
import store.purchase.catalog.ProductCatalog;

/**
 * The data source and product catalog of a login session (LoginSession.getServices, read by the
 * clan report flow); none is fed yet, so both start null.
 */
public class Services {
    public DataSource dataSource;
    public ProductCatalog productCatalog;

    public DataSource getDataSource() {
        return dataSource;
    }

    public ProductCatalog getProductCatalog() {
        return productCatalog;
    }
}
