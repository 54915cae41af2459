package app.cache.entry;

/**
 * Tag type for the CacheEntry constructor used by the serializer.
 */
public class ConstructorTag {

}
