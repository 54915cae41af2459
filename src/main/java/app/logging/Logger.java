/*
 * Defines the logging contract: a three-argument log method that every convenience method funnels
 * into, four ordered severity levels, and a shared logger that discards everything. AbstractLogger
 * supplies the convenience methods as final, so an implementer writes only log.
 */
package app.logging;

import app.glyph.error.RuntimeWrapperException;

public interface Logger {

    Logger NO_OP = new NoOpLogger();

    /**
     * Declaration order is the severity order. FilteringLogger compares ordinals, so any new level
     * must be inserted at its rank.
     */
    enum Level {
        DEBUG,
        INFO,
        WARN,
        ERROR;

        public static final Level[] VALUES = values();

        /**
         * Returns the one-letter tag that DefaultFormatter puts in parentheses on each line.
         */
        public char symbol() {
            switch (this) {
                case DEBUG: return 'D';
                case INFO: return 'I';
                case WARN: return 'W';
                case ERROR: return 'E';
                default: throw new RuntimeWrapperException("Char not implemented: " + this);
            }
        }

    }
    void log(Level level, String message, Throwable exception);

    void info(String message);

    void debug(String message, Throwable exception);

    void warn(String message);

    void warn(String message, Throwable exception);

    void error(String message);

    void error(String message, Throwable exception);

    void debug(String message);

    abstract class AbstractLogger implements Logger {

        /**
         * The two-argument form passes a null exception, which ThrowableFormatter renders as
         * nothing.
         */
        public final void log(Level level, String message) {
            log(level, message, null);
        }

        public final void warn(String message) {
            log(Level.WARN, message);
        }

        public final void error(String message) {
            log(Level.ERROR, message);
        }

        public final void debug(String message) {
            log(Level.DEBUG, message);
        }

        public final void debug(String message, Throwable exception) {
            log(Level.DEBUG, message, exception);
        }

        public final void warn(String message, Throwable exception) {
            log(Level.WARN, message, exception);
        }

        public final void error(String message, Throwable exception) {
            log(Level.ERROR, message, exception);
        }

        /**
         * This overload exists only on AbstractLogger; the Logger interface declares info with a
         * message alone.
         */
        public final void info(String message, Throwable exception) {
            log(Level.INFO, message, exception);
        }

        public final void info(String message) {
            log(Level.INFO, message);
        }

    }
}
