package app.api.docs;

import app.net.http.ConfiguredConnection;

/**
 * {@link ConfiguredConnection.ConnectionConfig} that exposes connection details from
 * {@link RotaEntry}.
 */
public final class ServiceOptions implements ConfiguredConnection.ConnectionConfig {
    /**
     * Both values are read from RotaEntry statics, so every instance returns the same values.
     */
    @Override
    public boolean isSecure() {
        return RotaEntry.isEnabled();
    }

    @Override
    public String getContentType() {
        return RotaEntry.getContentType();
    }
}
