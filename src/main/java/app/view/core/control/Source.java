package app.view.core.control;

/**
 * Tracker alias, so any group Tracker takes is accepted.
 */
public interface Source<T extends app.ui.container.Group.GroupWidget> extends app.ui.view.Tracker<T> {}
