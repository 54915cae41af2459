package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Option type that yields a new AiTask bound to this factory on every request.
 */
public final class AiFactory extends OptionType{
    @Override
    public Task createFactory(){
        return new AiTask(this);
    }
}
