package app.backend.gdx;

import app.feature.trigger.Triggered;

/**
 * Trigger that adds nothing to its base.
 */
public final class NoopHandler extends Triggered.TriggeredBase {
    // NOOP.
}
