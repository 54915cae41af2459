/*
 * BaseTracker narrowed to ZoomOverlayGroup types; declares no methods itself.
 */
package app.ui.view.base;

import app.layout.wrap.ZoomOverlayGroup;

public interface ChildTracker<T extends ZoomOverlayGroup> extends BaseTracker<T> {


}
