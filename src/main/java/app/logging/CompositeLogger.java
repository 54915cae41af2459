/*
 * Fans one log call out to a fixed sequence of loggers, calling each in the order they were passed
 * to the constructor.
 */
package app.logging;

import java.util.ArrayList;
import java.util.List;

public class CompositeLogger extends Logger.AbstractLogger {

    public final List<Logger> loggers;

    public CompositeLogger(Logger... loggers) {
        this.loggers = new ArrayList<>(loggers.length);
        for (int i = 0; i < loggers.length; i++) {
            this.loggers.add(loggers[i]);
        }
    }

    @Override
    public void log(Logger.Level level, String message, Throwable exception) {
        // If one delegate throws, the delegates after it are not called.
        for (int i = 0; i < loggers.size(); i++) {
            loggers.get(i).log(level, message, exception);
        }
    }
}
