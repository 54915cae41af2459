package app.bootstrap.request;

import app.dbio.rpc.DbClient;
import app.network.managers.CachingSource;
import app.network.managers.Source;
import net.elrara.HostPortList;

/**
 * A source for one server given by its name and hosts, with no signed-in user: the server admin
 * screens ping it, reboot it and read its log through it.
 */
public final class BootRequest extends CachingSource {

    public final String name;
    public final HostPortList tags;

    public BootRequest(String name, HostPortList tags, DbClient backend) {
        super(null, backend);
        this.name = name;
        this.tags = tags;
    }

    /**
     * Opens the "boot" channel on the given hosts.
     */
    public static BootRequest create(String name, HostPortList tags) {
        return new BootRequest(name, tags, new DbClient(DbClient.createSessionDefault(tags, "boot", null), null, null) {});
    }

    /**
     * A request on the same name and hosts as the given server.
     */
    public static BootRequest fromSource(Source server) {
        return create(server.getName(), server.getTags());
    }

    @Override
    public HostPortList getTags() {
        return tags;
    }

    @Override
    public String getName() {
        return name;
    }
}
