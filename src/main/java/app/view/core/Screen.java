/*
 * Filter over ContainerView types that also exposes a header selector and a content animation.
 */
package app.view.core;

public interface Screen<T extends app.view.container.ContainerView> extends app.ui.view.Filter<T> {

    public interface ScreenListener extends app.view.core.state.Selector {}

    public ScreenListener getHeader();

    public animation.Animation getContent();

}
