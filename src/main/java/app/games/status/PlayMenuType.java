/*
 * Option type whose factory is a PlayMenuCreator, which builds the play menu panel.
 */
package app.games.status;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class PlayMenuType extends OptionType {
    @Override
    public PlayMenu.PlayMenuTypeBase createFactory() {
        return new PlayMenuCreator(this);
    }
}
