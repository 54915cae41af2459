package app.loader2;

/**
 * {@link ScalarCodec} under the name the listing options read their shared fields by.
 */
public abstract class FieldSchema<T> extends FieldSerializer<T> {
}
