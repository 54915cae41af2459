package app.pathfind;

/**
 * Contract for movement rules used by pathfinders.
 */
public interface MoveRules<
        E, // element type
        D, // element data type
        U // unit type
        > {

    /**
     * Claim whether a unit can enter a given position
     *
     * @param unit  element data to check
     * @param unit2 unit of the element, may be null
     * @param x     x coordinate of the position to check
     * @param y     y coordinate of the position to check
     * @return <b>true</b> if one can enter the position, <b>false</b> otherwise
     */
    boolean canEnter(D unit, U unit2, int x, int y);

    /**
     * Get the cost of moving a unit to a given position
     *
     * @param unit  element data to check
     * @param unit2 unit of the element, may be null
     * @param x     x coordinate of the position to check
     * @param y     y coordinate of the position to check
     * @return the cost of crossing to a given position
     */
    int pointCost(D unit, U unit2, int x, int y);

    /**
     * Claim whether an element can walk on a given position
     *
     * @param element the element to check
     * @param x       x coordinate of the position to check
     * @param y       y coordinate of the position to check
     * @return <b>true</b> if the element can walk on the position, <b>false</b> otherwise
     */
    boolean isWalkable(E element, int x, int y);

    /**
     * Claim whether a element can passthru a given position
     *
     * @param element the element to check
     * @param x       x coordinate of the position to check
     * @param y       y coordinate of the position to check
     * @return <b>true</b> if one can passthru the position, <b>false</b> otherwise
     */
    boolean canPass(E element, int x, int y);

    /**
     * Claim whether an element can stop at the given position
     *
     * @param element the element to check
     * @param x       x coordinate of the position to check
     * @param y       y coordinate of the position to check
     * @return <b>true</b> if it can stop at the position, <b>false</b> otherwise
     */
    boolean canStop(E element, int x, int y);

    /**
     * The cost of moving from the first point to the second one
     *
     * @param x1    the x position of the first point
     * @param y1    the y position of the first point
     * @param x2    the x position of the second point
     * @param y2    the y position of the second point
     * @return the cost of moving from p1 to p2
     */
    int edgeCost(int x1, int y1, int x2, int y2);

    /**
     * Get the cost of a position for a given element
     *
     * @param element the element to check
     * @param x       the x position
     * @param y       the y position
     * @return the cost of the given point
     */
    int stepCost(E element, int x, int y);

    /**
     * Get the layer of a position
     *
     * @param x     the x position of the point
     * @param y     the y position of the point
     * @param underNavalUnit flag passed to the layer lookup
     * @return the layer code
     */
    int layerOf(int x, int y, boolean underNavalUnit);

}
