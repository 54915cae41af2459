/*
 * Discards every record; Logger.NO_OP is a shared instance of it.
 */
package app.logging;

public final class NoOpLogger extends Logger.AbstractLogger {

    @Override
    public void log(Logger.Level level, String message, Throwable exception) {
        // No operation
    }
    
}
