package store.purchase.ui;

import app.mesh.Mesh;
import core.engine.net.mesh.MeshConnection;

public class PurchaseHolder {
    private Mesh api;

    /**
     * Keeps the connection and exposes it through its Mesh interface.
     */
    public PurchaseHolder(MeshConnection connection) {
        api = connection;
    }

    /**
     * get the underlying implementation
     */
    public Mesh getApi() {
        return api;
    }
}
