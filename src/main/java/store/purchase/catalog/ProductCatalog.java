package store.purchase.catalog;

/**
 * The product catalog the login session's services hand to the clan report flow, which only
 * passes it on.
 */
public interface ProductCatalog {
}
