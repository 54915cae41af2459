/*
 * Static entry point for application logging. setup builds a tree of loggers: the environment
 * logger, an optional desktop file, an in-memory buffer, and in development a statistics counter.
 * Each branch is filtered at the chosen level, and the root is stored in LoggerHolder. Every
 * static helper reads that root. When no root is set but an environment exists, the helper writes
 * to the environment's own logger and adds a warning that no default logger is set. When neither
 * exists, the message is dropped.
 */
package app.logging;

import app.clock.sync.DateFormatter;
import app.distribution.DeviceType;
import app.nav.AppContext;
import app.refcount.ScopedCaches;
import app.storage.StorageFile;

public final class Logs {

    public static final Logger forwarder = new ForwardingLogger();
    /**
     * Both constants are the same ForwardingLogger, which routes back through these static
     * helpers.
     */
    public static final Logger Default = forwarder;

    public static void configure() {
        // Mobile devices keep INFO and above; every other device type also keeps DEBUG.
        setup(AppContext.environment().deviceType() == DeviceType.MOBILE ? Logger.Level.INFO : Logger.Level.DEBUG);
    }

    /**
     * Returns six lines joined by newlines, with no trailing newline: the environment version,
     * then descriptions of the system, runtime, display, storage and locale.
     */
    public static String platformInfo() {
        return AppContext.environment().version() + '\n' +
                AppContext.system().describe() + '\n' +
                AppContext.runtime().describe() + '\n' +
                AppContext.display().describe() + '\n' +
                AppContext.storage().describe() + '\n' +
                AppContext.locale().describe();
    }

    /**
     * Every helper below follows the same fallback: the message goes to the environment logger,
     * followed by a separate WARN about the missing default.
     */
    public static void info(String message) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.info(message);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().info(message);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void warn(String message) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.warn(message);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().warn(message);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void setup(Logger.Level level) {
        setupWithFile(level, true);
    }

    /**
     * File logging happens only on desktop. When desktopFile is true, the fixed path log/log.log
     * is used. When it is false, a new file is named from the current date and time via
     * DateFormatter, so runs started in different seconds get separate files.
     */
    public static void setupWithFile(Logger.Level level, boolean desktopFile) {
        FileLogger fileLogger = null;

        if (AppContext.environment().deviceType() == DeviceType.DESKTOP) {
            try {
                if (desktopFile) {
                    StorageFile file = AppContext.storage().file("log/log.log");
                    file.create();
                    fileLogger = new FileLogger(file);
                } else {
                    String fileName = "_d" + DateFormatter.getInstance().format("{yyyy}{MM}{dd}_n{hh}{mm}{ss}");
                    StorageFile file = AppContext.storage().file("log/log"+fileName+".log");
                    file.create();
                    fileLogger = new FileLogger(file);
                }
            } catch (Exception ex) {
                // A file failure is not fatal. It is logged at DEBUG through whatever logger is
                // installed at this point, and setup continues without a file.
                debug("Error creating file logger", ex);
            }
        }

        // Sets the scale of the memory buffer: 0 off desktop, 1 on desktop, 2 on desktop in
        // development. With a scale of 1, the memory logger keeps the first 2,000 lines and the
        // latest 5,000. With a scale of 0, both sizes are zero and it keeps nothing.
        int frontlineScale = 0;
        if (AppContext.environment().deviceType() == DeviceType.DESKTOP) {
            frontlineScale = AppContext.environment().settings().isDevelopment() ? 2 : 1;
        }

        MemoryLogger.MemoryLoggerHolder.setInstance(new MemoryLogger(2_000 * frontlineScale, 5_000 * frontlineScale));
        Logger.AbstractLogger memoryLogger = MemoryLogger.MemoryLoggerHolder.getInstance();

        Logger.AbstractLogger combined;
        if (fileLogger != null) {
            combined = new CompositeLogger(fileLogger, memoryLogger);
        } else {
            combined = memoryLogger;
        }

        Logger.AbstractLogger filtered;

        // In development, a StatsLogger is installed in its holder. It is fed every record that
        // reaches this branch, through a FilteringLogger with the DEBUG default.
        if (AppContext.environment().settings().isDevelopment()) {
            StatsLogger.StatsLoggerHolder.setInstance(new StatsLogger());
            filtered = new FilteringLogger(StatsLogger.StatsLoggerHolder.getInstance());

            if (combined != null) {
                combined = new CompositeLogger(combined, filtered);
            } else {
                combined = filtered;
            }
        }

        if (combined != null) {
            // Both branches get the same level filter, so the environment logger and the stored
            // loggers receive the same records.
            LoggerHolder.setInstance(new CompositeLogger(new FilteringLogger(AppContext.environment().logger(), level), new FilteringLogger(combined, level)));
        } else {
            LoggerHolder.setInstance(new CompositeLogger(new FilteringLogger(AppContext.environment().logger(), level)));
        }

        // This runs after the holder is set, so the platform summary reaches the newly built
        // loggers.
        info("PLATFORM INFORMATION\n"+ platformInfo());

    }


    public static void warn(String message, Throwable ex) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.warn(message, ex);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().warn(message, ex);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void error(String message) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.error(message);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().error(message);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void error(String message, Throwable ex) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.error(message, ex);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().error(message, ex);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void log(Logger.Level level, String message, Throwable ex) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.log(level, message, ex);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().log(level, message, ex);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void debug(String message) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.debug(message);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().debug(message);
            AppContext.environment().logger().warn("no default logger set.");
        }
    }

    public static void debug(String message, Throwable ex) {
        Logger logger = LoggerHolder.getInstance();
        if (logger != null) {
            logger.debug(message, ex);
        } else if (AppContext.tryEnvironment() != null) {
            AppContext.environment().logger().debug(message, ex);
            AppContext.environment().logger().warn("no default logger set.");

        }
    }

    /** Something that can be put back to its start (RegisterCallback's progress panel). */
    public interface Resettable {
        void reset();
    }

    /**
     * Holds the root logger built by setup. Each helper above treats a null instance as not set up
     * and takes the fallback path.
     */
    public static final class LoggerHolder implements ScopedCaches {
        public static final ScopedValue<Logger> holder = ScopedValue.create();

        public static Logger getInstance() {
            return holder.get();
        }

        public static void setInstance(Logger stack) {
            holder.set(stack);
        }
    }

}
