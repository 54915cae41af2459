package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Key of the board controller; every request yields a new AiTask bound to this key.
 */
public final class AiFactory extends OptionType{
    @Override
    public ChessController.ControllerFactory createFactory(){
        return new AiTask(this);
    }
}
