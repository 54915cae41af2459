package app.api.docs;

/**
 * Base class for discovery loaders.
 */
public abstract class AbstractDiscoveryLoader implements DiscoveryLoader {
}
