package app.engine.core.gui.state.compare.hash;

import app.clock.sync.DateFormatter;

/**
 * Keeps a copy of an encoded state, so a later encoding can be matched against it
 * (NationStateUpdater: the bundle editor's save item stays disabled until the state moves on).
 */
public final class ContentHash {

    private ContentHash() {
    }

    public static DateFormatter of(DateFormatter encoded) {
        return new DateFormatter(encoded.getTime());
    }
}
