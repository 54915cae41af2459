package app.loader2;

/**
 * {@link ScalarCodec} under the name some records read their shared fields by.
 */
public abstract class FieldSerializer<T> extends ScalarCodec<T> {
}
