package app.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CompositeLoggerTest {

    private static Logger.AbstractLogger recorder(final List<String> lines) {
        return new Logger.AbstractLogger() {
            @Override
            public void log(Logger.Level level, String message, Throwable exception) {
                lines.add(level.symbol() + " " + message);
            }
        };
    }

    @Test
    public void eachChildGetsTheMessagesItsFilterLetsThrough() {
        List<String> all = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        Logger logger = new CompositeLogger(recorder(all), new FilteringLogger(recorder(warnings), Logger.Level.WARN));

        logger.debug("d");
        logger.warn("w");
        logger.error("e", new IllegalStateException());

        assertEquals(List.of("D d", "W w", "E e"), all);
        assertEquals(List.of("W w", "E e"), warnings);
    }
}
