package app.refcount;

/** A simple common interface for all the different ways of getting a reference to some object of type E */
public interface ValueSource<E> {
    /** Gets some object of type E. */
    E get();
}
