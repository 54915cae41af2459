/*
 * Marker type for entries a page can hold. It declares no methods.
 */
package app.ui.table;

public interface Item {

}
