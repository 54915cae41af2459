/*
 * Produces an ItemPage on each call to build.
 */
package app.ui.table;

public interface PageBuilder {

  ItemPage build();

}
