/*
 * Menu button factory that builds a new MenuButtonPanel.Wrapper presenter for each form context
 * passed to create, holding the given ServiceHolder as its owner.
 */
package app.cache.report;

import app.ui.widget.wrapper.ContextHolder;

public class ForwardingViewFactory extends MenuButtonPanel.MenuButtonFactory {
    public final ServiceHolder owner;

    public ForwardingViewFactory(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public MenuButtonPanel.Presenter create(ContextHolder.FormContext string) {
        return new MenuButtonPanel.Wrapper(string);
    }
}
