/*
 * Option type whose factory is a GameScreenFactory bound to this type instance.
 */
package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class GameScreenType extends OptionType {

    public GameScreenType() {
    }

    @Override
    public ChessModule.ScreenFactory createFactory() {
        return new GameScreenFactory(this);
    }

}
