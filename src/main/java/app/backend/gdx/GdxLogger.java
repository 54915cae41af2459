/*
 * Forwards app log messages to the libGDX Application under the tag "libGDX", prefixing each text
 * with the level's symbol in parentheses. Messages are dropped silently while Gdx.app is null.
 */
package app.backend.gdx;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import app.logging.Logger.AbstractLogger;
import app.logging.Logger.Level;

/**
 * Use case: App logger backend for GDX.
 */

public final class GdxLogger extends AbstractLogger {

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void log(final Level level,
                      final String text,
                      final Throwable throwable) {
        final Application app = Gdx.app;
        if (app != null) {
            // WARN and any level with a higher ordinal go to app.error, lower ones to app.log.
            // This relies on Level declaring its severities in ascending order.
            if (level.ordinal() >= Level.WARN.ordinal()) {
                if (throwable!= null) {
                    app.error("libGDX",
                            "(" + level.symbol() + ") " + text, throwable);
                } else {
                    app.error("libGDX",
                            "(" + level.symbol() + ") " + text);
                }
            } else {
                if (throwable!= null) {
                    app.log("libGDX",
                            "(" + level.symbol() + ") " + text, throwable);
                } else {
                    app.log("libGDX",
                            "(" + level.symbol() + ") " + text);
                }
            }
        }
    }
}
