package app.net.client;

import app.math.MathUtils;

/**
 * Opens streams through the connector at the current index of a list of
 * connectors.
 */
public final class FailoverConnector implements
    Connector
{
    /**
     * Provides indexing access to connectors.
     */
    public interface ConnectorList {
        /**
         * The number of connections.
         * @return The number of connectors.
         */
        int size();

        /**
         * Fetch a connector.
         * @param index The index.
         * @return A connector at the index.
         */
        Connector get(int index);
    }

    /**
     * Provides access to connectors over an array. Indices wrap around the
     * array length.
     */
    public static final class ConnectorArray implements
        ConnectorList
    {
        public Connector[] items;

        public ConnectorArray(Connector[] connectors) {
            items = connectors;
        }

        @Override
        public int size() {
            return items.length;
        }

        @Override
        public Connector get(int index) {
            // floorMod wraps any index, including negative ones, into range. For 3 items, -1 maps
            // to 2 and 4 maps to 1. An empty array fails with an arithmetic error.
            return items[MathUtils.floorMod(index, items.length)];
        }
    }

    // List of connectors.
    public final ConnectorList connectors;

    // The current connection index.
    public final int current;


    public FailoverConnector(ConnectorList connectionInfo) {
        this.connectors = connectionInfo;
        this.current = 0;
    }

    // Applied to every opened stream; returns it unchanged.
    public final Service track(Service socket) {
        return socket;
    }

    @Override
    public Service openRange(long min, long max) {
        return track(connectors.get(current).openRange(min, max));
    }

    @Override
    public String toString() {
        // Lists every connector, one per line, each followed by a newline. An empty list gives "".
        String all = "";
        for (int i = 0; i < connectors.size(); ++i) {
            all += connectors.get(i).toString() + "\n";
        }
        return all;
    }

    @Override
    public Service openAt(int bufferSize) {
        return track(connectors.get(current).openAt(bufferSize));
    }

    @Override
    public Service open() {
        return track(connectors.get(current).open());
    }

}
