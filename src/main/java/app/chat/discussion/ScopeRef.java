/*
 * Wraps a Uid as a scope reference whose kind is stored in the id's version field, and defines the
 * four scope kinds with their one-character symbols. getType uses that version as an index into
 * the cached enum array, so the version must lie in 0..3.
 */
package app.chat.discussion;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

public final class ScopeRef extends ValueHolder.ValueHolderImpl {
    public static final AbstractSerializer<ScopeRef> serializer = new ScopeRefSerializer();

    public ScopeRef(Uid uid) {
        super(uid);
    }

    /**
     * The type is taken from the version index of the underlying id.
     */
    public ScopeType getType() {
        return ScopeType.cachedValues()[getValue().getVersion().intValue()];
    }

    public enum ScopeType {
        USER('u'),

        USER_SPEC('U'),

        MANY('g'),

        MANY_SPEC('G');

        public static final AbstractSerializer<ScopeType> serializer = new ScopeTypeSerializer();
        /**
         * values() builds a new array on each call, so it is built once here and shared by getType
         * and ScopeTypeSerializer through cachedValues; callers must not write into it.
         */
        public static final ScopeType[] VALUES = values();
        public final char symbol;

        ScopeType(char symbol) {
            this.symbol = symbol;
        }

        public static ScopeType[] cachedValues() {
            return VALUES;
        }

        public boolean isMany() {
            return this == MANY || this == MANY_SPEC;
        }

        public boolean isSpec() {
            return this == USER_SPEC || this == MANY_SPEC;
        }
    }
}
