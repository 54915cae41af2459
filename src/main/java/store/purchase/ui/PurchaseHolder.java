/*
 * Holds the Mesh connection given at construction and returns it from getApi.
 */
package store.purchase.ui;

import app.mesh.Mesh;

public class PurchaseHolder {
    private Mesh api;

    public PurchaseHolder(Mesh connection) {
        api = connection;
    }

    /**
     * get the underlying implementation
     */
    public Mesh getApi() {
        return api;
    }
}
