package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Task for an AI option; it keeps the factory that created it, and its form result carries
 * nothing.
 */
public class AiTask extends Task{

    private final AiFactory factory;

    public AiTask(AiFactory factory){
        this.factory = factory;
    }

    @Override
    public Result create(FormContext context){
        // The AI option collects no form input, so an empty result is always returned.
        return new Result.Empty();
    }
}
