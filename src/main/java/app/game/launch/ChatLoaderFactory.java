/*
 * Factory that builds a selection presenter whose theme holder wraps the layout source of its
 * MenuAssets.
 */
package app.game.launch;

import app.layout.ThemeHolder;
import app.ui.dialog2.SelectionView;
import app.ui.widget.wrapper.Contexts;

public class ChatLoaderFactory extends SelectionView.SelectionViewType {
    public final ScreenPresenter context;
    public final MenuAssets loader;

    public ChatLoaderFactory(ScreenPresenter context, MenuAssets loader) {
        this.context = context;
        this.loader = loader;
    }

    @Override
    public Contexts.Wrapper create(Contexts.WrapperCache context) {
        // Unlike the form-context factories, this overrides the wrapper-cache form of create and
        // returns a Wrapper; the cache argument is not used.
        return new SelectionView.SelectionPresenterImpl(new ThemeHolder(MenuAssets.getLayoutSource(this.loader)));
    }
}
