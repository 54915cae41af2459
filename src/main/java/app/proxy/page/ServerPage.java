package app.proxy.page;

/**
 * A server admin page; its details hold the server source the page shows.
 */
public interface ServerPage {

    Details getDetails();

    /**
     * The page's details; the source is handed out untyped.
     */
    interface Details {
        Object getSource();
    }
}
