package app.shop.model;

/**
 * Base class for {@link Marker} implementations.
 **/
public abstract class BaseEntitlement implements Marker {
}
