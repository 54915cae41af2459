/*
 * Finds cost-limited routes on a hex grid with an A*-style search and builds breadth-first
 * step-distance maps from a start tile. configure must run first: it stores the move rules and,
 * when the map size changes, allocates one reusable Node per tile, the sorted open-set list, the
 * inOpen and closed flag arrays, and the shared PathImpl. searchNode and searchNodeFor leave each
 * reached node linked back toward the start through next, and findPath and findRouteFor walk those
 * links into the shared path. Every search reuses the same nodes and path object, so a returned
 * PathImpl is overwritten by the next search.
 */
package app.pathfind;

import app.cache.RingBuffer;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.logging.Logs;
import app.math.MathUtils;
import app.nav.AppContext;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A* pathfinder over the map grid, also able to build a step distance map.
 */
public final class AStarPathFinder implements PathFinder<Element, ElementData, Unit> {

    /**
     * Map size in tiles; every per-tile array is indexed as x + width * y.
     */
    public int width;
    public int height;
    /**
     * When true, the searches wrap neighbor x coordinates modulo width; computeDistances does not
     * wrap.
     */
    public boolean wrapAroundY;
    /**
     * FIFO queue for computeDistances, created with room for half the tile count.
     */
    public RingBuffer<Node> frontier;
    public Direction[] neighbors;
    /**
     * Breadth-first step counts from the last computeDistances start, with -1 for tiles not
     * reached.
     */
    public short[] costs; // distances to a position
    public Node[] nodes;

    /**
     * Start of the last distance map; computeDistances skips all work when called again with the
     * same start and flag.
     */
    public int startX;
    public int startY;
    /**
     * Layer flag of the last distance map, compared together with startX and startY.
     */
    public boolean upperLayer;

    public OpenSet openSet; // open set ordered by priority
    /**
     * Flags indexed x + width * y that mirror membership in openSet, so lookups avoid walking the
     * list.
     */
    public boolean[] inOpen; // in open set ?
    public boolean[] closed;
    /**
     * Single path object refilled by every successful search.
     */
    public PathImpl path;
    public MoveRules<Element, ElementData, Unit> rules;

    /**
     * Runs the search for an Element and returns the goal node, whose next chain leads back to the
     * start node, or null when no route exists. h is the cost limit, and Integer.MAX_VALUE means
     * unlimited.
     */
    public final Node searchNode(Element element, final int startX, final int startY, final int x, final int y, final int h) {
        int dist = HexCoordinate.distance(startX, startY, x, y);
        // The goal is rejected only when it is neither passable nor walkable for the element.
        if (!rules.canPass(element, x, y) && !rules.isWalkable(element, x, y)) {
            // the goal can be neither passed nor walked on
            return null;
        } else if (dist == 1) {
            // An adjacent goal skips the search: it succeeds when the start tile's step cost fits
            // h, e.g. cost 3 with h 5 links the goal straight to the start.
            if (rules.stepCost(element, startX, startY) <= h) {
                Node.setNext(nodes[width * y + x], nodes[width * startY + startX]); // link back to the source
                Node.setNext(nodes[width * startY + startX], null); // clear the source's link
                return nodes[width * y + x];
            }
            return null;
        } else if (dist >= 2 && element.getPositionData().getLayer() != Level.UPPER) {
            // For elements not on the upper level, start and goal in different regions of the same
            // layer cannot be joined, so the search is skipped.
            boolean under = element.getPosition().getState().getLayer() == Level.UNDER;
            int h1 = rules.layerOf(startX, startY, under);
            int h2 = rules.layerOf(x, y, under);
            if (h1 != h2) {
                return null;
            }
        }

        // Cleared so that a null next after the loop means the goal was never reached.
        Node.setNext(nodes[width * y + x], null); // clear the goal's link

        var origin = nodes[width * startY + startX];
        Node.setGCost(origin, 0);
        Node.setDepth(origin, 0);

        Arrays.fill(this.inOpen, false);
        Arrays.fill(this.closed, false);
        this.openSet.clear();
        this.openSet.insert(origin);
        this.inOpen[startX + width * startY] = true;

        boolean redundant = false;
        while (openSet.size() > 0) {
            // pop only reads the first node of the sorted list; the remove call below unlinks it.
            Node node = this.openSet.pop();
            // remove the best node from the open list and put it onto the closed list
            if (node == nodes[x + width * y]) {
                // The goal is accepted when it becomes the cheapest open node.
                break; // found the target tile
            }
            this.openSet.remove(node);
            this.inOpen[node.x + width * node.y] = false;
            this.closed[node.x + width * node.y] = true;

            // add every walkable neighbor of the best node to the open list. The cost uses movement cost
            if (node.x == startX && node.y == startY || rules.canPass(element, node.x, node.y)) {
                for (int i = 0; i < neighbors.length; i++) {
                    Direction dir = neighbors[i];
                    int nextX = node.x + dir.getDeltaX();
                    // The y delta depends on x because hex columns are offset.
                    int nextY = node.y + dir.getDeltaY(node.x);
                    if (wrapAroundY) {
                        nextX = MathUtils.floorMod(nextX, this.width);
                    }
                    // stay inside the map
                    if (nextX >= 0 && nextX < this.width && nextY >= 0 && nextY < this.height) {
                        // Leaving a tile costs that tile's step cost, so each tile is charged when
                        // it is left rather than when it is entered.
                        int nextGCost = Node.gCostOf(node) + rules.stepCost(element, node.x, node.y);
                        if (rules.canStop(element, nextX, nextY)) {
                            // On a tile where the element can stop, the cost is raised to at least
                            // h minus that tile's step cost, e.g. h 20 and step cost 4 give 16, so
                            // any move onward reaches 20 and is closed rather than expanded.
                            nextGCost = MathUtils.max(nextGCost, h - rules.stepCost(element, nextX, nextY));
                        }
                        Node neighbor = nodes[nextX + width * nextY];
                        boolean queued;
                        // A cheaper cost unlinks the neighbor from the open list or reopens it
                        // from closed, so it is requeued below with the new cost and parent.
                        if (nextGCost < Node.gCostOf(neighbor)) {
                            // remove it from the open or closed list, it gets the cheaper cost below
                            if (this.inOpen[nextX + width * nextY]) {
                                this.openSet.remove(neighbor);
                                this.inOpen[nextX + width * nextY] = false;
                            } else if (this.closed[nextX + width * nextY]) {
                                // reopen a closed node
                                this.closed[nextX + width * nextY] = false;
                            }
                            queued = false;
                            redundant = false;
                        } else {
                            queued = this.inOpen[nextX + width * nextY];
                            // A neighbor already open or closed with a cost at least as low is
                            // left alone.
                            redundant = !queued ? this.closed[nextX + width * nextY] : false;
                        }

                        if (!queued && !redundant) {
                            // if this candidate hasn't been touched let's see where it is & put it on the open list
                            Node.setGCost(neighbor, nextGCost);
                            // The estimate to the goal comes from edgeCost and is added to gCost
                            // for the open-set order.
                            Node.setHops(neighbor, rules.edgeCost(nextX, nextY, x, y));
                            Node.setDepth(neighbor, node.depth + 1);
                            Node.setNext(neighbor, node);
                            // A node that reaches h or more still keeps its cost and back-link but
                            // is closed, so such a goal is still returned below while nothing is
                            // expanded past the limit.
                            if (nextGCost < h) { // within the cost limit
                                this.openSet.insert(neighbor);
                                this.inOpen[nextX + width * nextY] = true;
                            } else {
                                this.closed[nextX + width * nextY] = true;
                            }
                        }
                    }
                }
            }
        }

        if (Node.nextOf(nodes[x + width * y]) == null) {
            // With no limit the search only fails when the goal is unreachable, which is logged in
            // debug mode.
            if (h == Integer.MAX_VALUE && AppContext.getInstance().isDebug()) {
                Logs.debug("A* should exit earlier: " + startX + ":" + startY + " to " + x + ":" + y + " (" + element.getRecord() + ")");
            }
            return null;
        }
        return nodes[x + width * y];
    }

    @Override
    public PathImpl findPath(Element element, final int startX, final int startY, final int x, final int y, final int h) {
        if (startX == x && startY == y) {
            return null; // no route to itself
        }
        Node target = searchNode(element, startX, startY, x, y, h);
        if (target == null) {
            return null;
        }

        // Walks the back-links from the goal to the start node into the shared path.
        path.fillFrom(target, nodes[startX + width * startY]);
        return this.path;
    }

    @Override
    public PathImpl findRoute(Element element, final int startX, final int startY, final int x, final int y, final int h) {
        // Delegates to the element-data search, passing the size owner as unit, or null when the
        // element has no size.
        return findRouteFor(element.getRecord(), element.hasSize() ? element.getSize().getOwner() : null, startX, startY, x, y, h);
    }

    @Override
    public final void configure(MoveRules<Element, ElementData, Unit> rules, int width, int height, boolean wrapAround) {
        this.rules = rules;
        this.wrapAroundY = wrapAround;
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;

            // Initial path capacity, e.g. a 40 by 30 map gives (40 + 30) * 4 = 280.
            this.path = new PathImpl((this.width + height) * 4);

            // Casting -Double.MAX_VALUE to int yields Integer.MIN_VALUE, which no real start
            // matches, so the next computeDistances always rebuilds.
            this.startX = (int) -Double.MAX_VALUE;
            this.startY = (int) -Double.MAX_VALUE;

            this.nodes = new Node[height * this.width];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < this.width; x++) {
                    nodes[this.width * y + x] = new Node(x, y);
                }
            }

            this.openSet = new OpenSet();

            int count = height * this.width;
            this.inOpen = new boolean[count];
            this.closed = new boolean[count];

            // The neighbor list used by both searches holds every value that Direction defines.
            this.neighbors = Direction.getValues();
        }
    }

    /**
     * Same search as searchNode, driven by canEnter and pointCost for element data and its unit,
     * and with no lower bound on tiles where the element can stop.
     */
    public final Node searchNodeFor(ElementData element, Unit unit, final int startX, final int startY,
                                    final int x, final int y, final int h) {
        int dist = HexCoordinate.distance(startX, startY, x, y);
        // Any goal the element cannot enter is rejected before any adjacency or region check.
        if (!rules.canEnter(element, unit, x, y)) {
            return null;
        } else if (dist == 1) {
            if (rules.pointCost(element, unit, startX, startY) <= h) {
                Node.setNext(nodes[width * y + x], nodes[width * startY + startX]); // link back to the source
                Node.setNext(nodes[width * startY + startX], null); // clear the source's link
                return nodes[width * y + x];
            }
            return null;
        } else if (dist >= 2 && element.getPosition().getLayer() != Level.UPPER) {
            boolean under = element.getPosition().getLayer() == Level.UNDER;
            int h1 = rules.layerOf(startX, startY, under);
            int h2 = rules.layerOf(x, y, under);
            if (h1 != h2) {
                return null;
            }
        }

        Node.setNext(nodes[width * y + x], null); // clear the goal's link

        Node.setGCost(nodes[width * startY + startX], 0);
        Node.setDepth(nodes[width * startY + startX], 0);

        // Clears both flag arrays tile by tile before the search starts.
        for (int ty = 0; ty < height; ty++) {
            for (int tx = 0; tx < width; tx++) {
                inOpen[tx + width * ty] = false;
                closed[width * ty + tx] = false;
            }
        }
        this.openSet.clear();
        this.openSet.insert(nodes[width * startY + startX]);
        this.inOpen[startX + width * startY] = true;

        boolean redundant = false;
        while (openSet.size() > 0) {
            // Reads the cheapest node; remove on the following lines unlinks it.
            Node bestSoFar = this.openSet.pop();
            // remove the bestSoFar node from the open list and put it onto the closed list
            if (bestSoFar == nodes[x + width * y]) {
                break; // found the target tile
            }
            this.openSet.remove(bestSoFar);
            this.inOpen[bestSoFar.x + width * bestSoFar.y] = false;
            this.closed[bestSoFar.x + width * bestSoFar.y] = true;

            // add every walkable neighbor of bestSoFar to the open list. The cost uses movement cost
            if (bestSoFar.x == startX && bestSoFar.y == startY
                    || rules.canEnter(element, unit, bestSoFar.x, bestSoFar.y)) {
                for (Direction dir : neighbors) {
                    int nextX = bestSoFar.x + dir.getDeltaX();
                    int nextY = bestSoFar.y + dir.getDeltaY(bestSoFar.x);
                    if (wrapAroundY) {
                        nextX = MathUtils.floorMod(nextX, this.width);
                    }
                    // stay inside the map
                    if (nextX >= 0 && nextX < this.width && nextY >= 0 && nextY < this.height) {
                        // As in searchNode, the cost is that of the tile being left.
                        int nextGCost = Node.gCostOf(bestSoFar) + rules.pointCost(element, unit, bestSoFar.x, bestSoFar.y);
                        Node neighbor = nodes[nextX + width * nextY];
                        boolean queued;
                        // A cheaper cost requeues the neighbor, whether it was open or closed.
                        if (nextGCost < Node.gCostOf(neighbor)) {
                            // remove it from the open or closed list, it gets the cheaper cost below
                            if (this.inOpen[nextX + width * nextY]) {
                                this.openSet.remove(neighbor);
                                this.inOpen[nextX + width * nextY] = false;
                            } else if (this.closed[nextX + width * nextY]) {
                                // reopen a closed node
                                this.closed[nextX + width * nextY] = false;
                            }
                            queued = false;
                            redundant = false;
                        } else {
                            queued = this.inOpen[nextX + width * nextY];
                            redundant = !queued ? this.closed[nextX + width * nextY] : false;
                        }

                        if (!queued && !redundant) {
                            // if this candidate hasn't been touched let's see where it is & put it on the open list
                            Node.setGCost(neighbor, nextGCost);
                            // The estimate to the goal is computed by edgeCost, as in searchNode.
                            Node.setHops(neighbor, rules.edgeCost(nextX, nextY, x, y));
                            Node.setDepth(neighbor, bestSoFar.depth + 1);
                            Node.setNext(neighbor, bestSoFar);
                            // Nodes at or over the limit keep their back-link but are closed,
                            // never expanded.
                            if (nextGCost < h) { // within the cost limit
                                this.openSet.insert(neighbor);
                                this.inOpen[nextX + width * nextY] = true;
                            } else {
                                this.closed[nextX + width * nextY] = true;
                            }
                        }
                    }
                }
            }
        }

        // A goal without a back-link was not reached; unlimited failures are logged in debug mode.
        if (Node.nextOf(nodes[x + width * y]) == null) {
            if (h == Integer.MAX_VALUE && AppContext.getInstance().isDebug()) {
                Logs.debug("A* should exit earlier (show): " + startX + ":" + startY + " to " + x + ":" + y
                        + " (" + element + ")");
            }
            return null;
        }
        return nodes[x + width * y];
    }

    /**
     * Returns the shared path for element data and unit, or null for equal tiles or no route.
     */
    public PathImpl findRouteFor(ElementData element, Unit unit, final int startX, final int startY,
                                 final int x, final int y, final int h) {
        if (startX == x && startY == y) {
            return null; // no route to itself
        }
        Node target = searchNodeFor(element, unit, startX, startY, x, y, h);
        if (target == null) {
            return null;
        }

        path.fillFrom(target, nodes[startX + width * startY]);
        return path;
    }

    @Override
    public void computeDistances(int x, int y, boolean board) {
        if (x != this.startX || y != this.startY || board != this.upperLayer) {
            this.startX = x;
            this.startY = y;
            this.upperLayer = board;
            // The cost array is created on first use or when the map size no longer matches,
            // together with its queue.
            if (this.costs == null || this.costs.length != height * width) {
                this.costs = new short[height * width];
                java.util.Arrays.fill(this.costs, (short) -1);
                this.frontier = new RingBuffer<>(costs.length / 2);
            } else {
                java.util.Arrays.fill(this.costs, (short) -1);
                this.frontier.clear();
            }

            // layer of the start position
            int cH = rules.layerOf(x, y, board);

            Node origin = nodes[startX + width * startY];
            Node.setGCost(origin, 0);
            // A queued node keeps the cost of the parent that queued it first (the nearest one).
            java.util.Arrays.fill(this.inOpen, false);
            this.inOpen[startX + width * startY] = true;
            frontier.add(origin);
            int curX, curY, size;
            while (frontier.hasItems()) {
                final var node = frontier.poll();
                curX = node.x;
                curY = node.y;
                // A tile is settled only the first time it is polled and only when it lies in the
                // start's region.
                if (costs[curX + width * curY] == -1 && cH == rules.layerOf(curX, curY, board)) {
                    costs[curX + width * curY] = (short) Node.gCostOf(node);
                    size = Direction.getValues().length;
                    for (int i = 0; i < size; i++) {
                        Direction dir = Direction.getValues()[i];
                        int nextX = curX + dir.getDeltaX();
                        int nextY = curY + dir.getDeltaY(curX);
                        // Out-of-map neighbors are dropped here, since this map does not wrap.
                        if (nextX >= 0 && nextY >= 0 && nextX < width && nextY < height) {
                            int target = nextX + width * nextY;
                            if (costs[target] == -1 && !inOpen[target]) {
                                inOpen[target] = true;
                                final var _tile = nodes[target];
                                Node.setGCost(_tile, Node.gCostOf(node) + 1);
                                frontier.add(_tile);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int costAt(int x, int y) {
        int res = costs[x + y * width];
        return res < 0 ? Integer.MAX_VALUE : res;
    }

    @Override
    public int pathCost(Element element, int startX, int startY, int x, int y, int h) {
        return pathCost(element.getRecord(), element.hasSize() ? element.getSize().getOwner() : null,
                startX, startY, x, y, h);
    }

    @Override
    public int pathCost(ElementData element, Unit unit2, int startX, int startY, int x, int y, int h) {
        // sum the cost of every node but the goal
        PathImpl p = findRouteFor(element, unit2, startX, startY, x, y, h);
        if (p != null) {
            int res = 0;
            // Index 0 is the start and the goal is last, so the goal is skipped, e.g. a route over
            // tiles costing 2, 3 and 4 totals 5.
            for (int i = 0; i < p.size() - 1; i++) {
                Node tile = p.get(i);
                res += rules.pointCost(element, unit2, tile.getX(), tile.getY());
            }
            return res;
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Holds the nodes goal-first, while get reverses the index so that index 0 is the start.
     */
    private static final class PathImpl implements Path {

        public List<Node> nodes;

        public PathImpl(int size) {
            this.nodes = new ArrayList<>(size);
        }

        /**
         * Follows next links from target until it meets source, then adds source, so the chain
         * must reach source.
         */
        public final void fillFrom(Node target, Node source) {
            this.nodes.clear();
            while (target != source) {
                this.nodes.add(target);
                target = Node.nextOf(target);
            }
            this.nodes.add(target);
        }

        @Override
        public int size() {
            return nodes.size();
        }

        @Override
        public Node get(int i) {
            // Reversed lookup, e.g. with three nodes get(0) returns the last node added, which is
            // the source.
            return nodes.get(nodes.size() - i - 1);
        }

    }

    /**
     * Open set kept as a linked list sorted by priority.
     */
    private static final class OpenSet {

        public Node head;
        public int count;

        public OpenSet() {
            this.head = new Node();
        }

        public final void clear() {
            count = 0;
        }

        public final Node pop() {
            // Returns the first node without unlinking it; callers call remove afterwards.
            return Node.parentOf(head);
        }

        public final int size() {
            return count;
        }

        // insert a node on the open list in the correct order
        public final void insert(Node node) {
            float priorityOfFirst;
            float priority = Node.priorityOf(node);

            Node insertedNodeParent = head;
            Node insertedNode = Node.parentOf(insertedNodeParent);
            boolean done = false;
            // Walks at most count nodes and stops before the first node whose priority is not
            // lower, so a new node goes ahead of equal ones, e.g. inserting 5 into 3, 5, 7 gives
            // 3, 5 (new), 5, 7.
            for (int i = 0; i < count; i++) {
                priorityOfFirst = Node.priorityOf(insertedNode);
                if (priority <= priorityOfFirst) {
                    done = true;
                    break;
                }
                insertedNodeParent = insertedNode;
                insertedNode = Node.parentOf(insertedNode);
            }

            if (done) {
                Node.setParent(insertedNodeParent, node);
                Node.setParent(node, insertedNode);
            } else {
                // With no higher node found, the node is appended; any old parent link it holds
                // lies past count and is never followed.
                Node.setParent(insertedNodeParent, node);
            }
            count++;
        }

        /**
         * Linear search within count nodes; a node that is not in the list leaves the list and
         * count unchanged.
         */
        public final void remove(Node node) {
            boolean done = false;
            Node removedNodeParent = head;
            Node removedNode = Node.parentOf(removedNodeParent);
            for (int i = 0; i < count; i++) {
                if (removedNode == node) {
                    done = true;
                    break;
                }
                removedNodeParent = removedNode;
                removedNode = Node.parentOf(removedNode);
            }

            if (done) {
                Node.setParent(removedNodeParent, Node.parentOf(removedNode));
                count--;
            }
        }

    }

    /**
     * One node per tile, reused across searches: parent links the open-set list, next links the
     * found route back toward the start.
     */
    private static final class Node implements Point {

        public final int x;
        public final int y;

        /**
         * Set from edgeCost, which in BaseMoveRules is tile distance times 10.
         */
        public int hops; // estimated cost to the goal
        public int depth; // steps from the start node

        public int gCost; // total move cost so far
        public Node parent; // next node in the open set list
        public Node next; // previous node on the found path

        public Node() {
            this(0, 0);
        }

        public Node(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        public final float priority() {
            // Ordering key of the open set: estimate plus cost so far.
            return hops + gCost;
        }

        public static Node parentOf(Node self) {
            return self.parent;
        }

        public static Node setParent(Node self, Node value) {
            return self.parent = value;
        }

        public static Node nextOf(Node self) {
            return self.next;
        }

        public static Node setNext(Node self, Node value) {
            return self.next = value;
        }

        public static int gCostOf(Node self) {
            return self.gCost;
        }

        public static int setGCost(Node self, int value) {
            return self.gCost = value;
        }

        public static int setHops(Node self, int value) {
            return self.hops = value;
        }

        public static int setDepth(Node self, int value) {
            return self.depth = value;
        }

        public static int depthOf(Node self) {
            return self.depth;
        }

        public static float priorityOf(Node self) {
            return self.priority();
        }

        public static int yOf(Node self) {
            return self.y;
        }

        public static int xOf(Node self) {
            return self.x;
        }
    }

}
