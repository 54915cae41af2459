package app.shop.model;

/**
 * Something of the shop that has a display name.
 **/
public interface Marker {
    String getName();
}
