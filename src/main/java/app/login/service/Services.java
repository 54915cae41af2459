package app.login.service;

import app.storage.DataSource;
import store.inventory.Inventory;
import store.purchase.catalog.ProductCatalog;

/**
 * The data source and product catalog of a login session (LoginSession.getServices, read by the
 * clan report flow), and the store a network's coin payment goes through (NetworkContext.getServices,
 * PurchaseCallback: a transfer from coins to the product's price); none is fed yet, so all start
 * null.
 */
public class Services {
    public DataSource dataSource;
    public ProductCatalog productCatalog;
    public Inventory store;

    public DataSource getDataSource() {
        return dataSource;
    }

    public ProductCatalog getProductCatalog() {
        return productCatalog;
    }

    public Inventory getStore() {
        return store;
    }
}
