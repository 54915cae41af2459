/*
 * Layouter for SingleChildLayout types reporting depth, breadth, start and end as ints.
 */
package app.view.core.state;

public interface Row<T extends app.ui.layout.split.SingleChildLayout> extends app.ui.view.Layouter<T> {

    int getDepth();

    int getBreadth();

    int getStart();

    int getEnd();

}
