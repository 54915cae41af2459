/*
 * Sizer narrowed to TextLabel types; like Filter here, it adds no members.
 */
package app.view.core.control;

public interface Mapper<T extends app.ui.menu2.TextLabel> extends app.ui.view.Sizer<T> {}
