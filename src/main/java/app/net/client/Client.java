package app.net.client;

/**
 * The client of a member's connection; DelayedStartTask registers its id before the tray
 * installs. The id starts at 0; nothing sets it yet.
 */
public class Client {

    public long id;

    public long getId() {
        return id;
    }
}
