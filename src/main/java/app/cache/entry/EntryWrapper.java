/*
 * A typed identifier that holds a Uid in ValueHolderImpl; the no-argument constructor gives a
 * wrapper whose Uid is null.
 */
package app.cache.entry;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

/**
 * Identifier wrapping a Uid.
 */
public final class EntryWrapper extends ValueHolder.ValueHolderImpl {

    /**
     * Serializer for EntryWrapper.
     */
    public final static AbstractSerializer<EntryWrapper> CODEC = new EntryWrapperCodec();

    /**
     * Constructor.
     */
    public EntryWrapper() {
        this(null);
    }

    /**
     * Constructor.
     */
    public EntryWrapper(Uid uid) {
        super(uid);
    }

}
