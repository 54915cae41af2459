package app.shop.model;

/**
 * Marker interface.
 **/
public interface Marker {
}
