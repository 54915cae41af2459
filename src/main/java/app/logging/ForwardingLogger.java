/*
 * Sends every record to whichever logger the static Logs helpers currently route to.
 */
package app.logging;

public final class ForwardingLogger extends Logger.AbstractLogger {

    @Override
    public void log(Logger.Level level, String message, Throwable exception) {
        Logs.log(level, message, exception);
    }

}
