/*
 * Restates Adapter with the same Widget bound, declaring nothing more.
 */
package app.ui.view.base;

import app.ui.container.Widget;
import app.ui.view.Adapter;

public interface ChildAdapter<T extends Widget> extends Adapter<T> {
}
