package app.pathfind;

/**
 * Pathfinding contract, generic over element, element data and unit. configure must be
 * called before any search or distance query, because it supplies the rules and map size.
 */
public interface PathFinder<
        E, // element type
        D, // element data type
        U // unit type
        > {

    /**
     * Get the distance to a position from the last distance map
     */
    int costAt(int x, int y);

    /**
     * Get the cost from a position to another
     *
     * @param fromElement the element to reference
     * @param fromX       the x position of the start
     * @param fromY       the y position of the start
     * @param toX         the x position of the goal
     * @param toY         the y position of the goal
     * @param h           max cost allowed
     * @return the cost computed
     */
    int pathCost(E fromElement, int fromX, int fromY, int toX, int toY, int h);

    /**
     * Get the cost from a position to another
     *
     * @param element the element data to reference
     * @param unit2   unit of the element, may be null
     * @param fromX   the x position of the start
     * @param fromY   the y position of the start
     * @param toX     the x position of the goal
     * @param toY     the y position of the goal
     * @param h       max cost allowed
     * @return the cost computed
     */
    int pathCost(D element, U unit2, int fromX, int fromY, int toX, int toY, int h);

    /**
     * Compute and build a map of step distances from a position
     *
     * @param x     the x position of the start
     * @param y     the y position of the start
     * @param under flag passed to the layer lookup
     */
    void computeDistances(int x, int y, boolean under);

    /**
     * Set the rules and the map size used by later searches
     *
     * @param rules      rules to evaluate if a unit can move or not to a location
     * @param width      width of the map
     * @param height     height of the map
     * @param wrapAround whether x coordinates wrap around
     */
    void configure(MoveRules<E, D, U> rules, int width, int height, boolean wrapAround);

    /**
     * Compute a new path to {@code to} position
     *
     * @param element the element to reference
     * @param fromX   initial position
     * @param fromY   initial position
     * @param maxCost max cost allowed
     * @return Path or {@code NULL} if not route exist
     */
    Path findRoute(E element, int fromX, int fromY, int x, int y, int maxCost);

    /**
     * Compute a new path to {@code to} position
     *
     * @param element the element to reference
     * @param fromX   initial position
     * @param fromY   initial position
     * @param maxCost max cost allowed
     * @return Path or {@code NULL} if not route exist
     */
    Path findPath(E element, int fromX, int fromY, int x, int y, int maxCost);

    /**
     * A map coordinate returned as one step of a Path.
     */
    public interface Point {

        int getX();

        int getY();

    }

    /**
     * An ordered route in which get(0) is the first step. An implementation may reuse one instance
     * across searches.
     */
    public interface Path {

        int size();

        Point get(int idx);
    }

}
