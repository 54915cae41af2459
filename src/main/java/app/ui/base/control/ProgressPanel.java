package app.ui.base.control;

import app.logging.Logs;

/**
 * A panel showing a request's progress; RegisterCallback resets it when the request ends.
 */
public interface ProgressPanel extends Logs.Resettable {
}
