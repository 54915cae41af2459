/*
 * Base for loggers that store text. log turns the level, message and exception into one string
 * through a Formatter, then hands that string to the subclass's write. Because log is final, every
 * subclass receives only formatted strings.
 */
package app.logging;

import app.clock.sync.DateFormatter;
import app.nav.AppContext;

public abstract class FormattingLogger extends Logger.AbstractLogger {

    public final Formatter formatter;

    public FormattingLogger() {
        this(new DefaultFormatter());
    }

    public FormattingLogger(Formatter formatter) {
        this.formatter = formatter;
    }

    public abstract void write(Logger.Level level, String message);

    @Override
    public final void log(Logger.Level level, String message, Throwable exception) {
        String formatted = formatter.format(level, message, exception);
        write(level, formatted);

    }

    public static final class DefaultFormatter implements Formatter {

        @Override
        public String format(Logger.Level level, String message, Throwable exception) {
            // The timestamp is left empty when no environment is available, so formatting still
            // works before startup. For example, WARN "disk low" with no exception gives "<time>
            // (W) disk low".
            String time = AppContext.tryEnvironment() != null ? DateFormatter.getInstance().formatUtc("UTC {yyyy}-{MM}-{dd} {hh}:{mm}:{ss}") : "";
            String error = ThrowableFormatter.format(exception);
            return time + " (" + level.symbol() + ") " + message + (error == null ? "" : error);
        }
    }


    public interface Formatter {
        String format(Logger.Level level, String message, Throwable exception);
    }

}
