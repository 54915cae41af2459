package animation;

/**
 * Tag type for the NoopAnimation constructor used by its factory.
 */
public class SentinelTag {
}
