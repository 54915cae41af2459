package app.chess.ai;

import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * Default factory for the board controller key; it keeps the factory that created it. Until a
 * GameController registers its own factory with a loader, the controller is built without one and
 * shows placeholder pieces.
 */
public class AiTask extends ChessController.ControllerFactory{

    private final AiFactory factory;

    public AiTask(AiFactory factory){
        this.factory = factory;
    }

    @Override
    public ServiceContext create(FormContext context){
        // No loader is known here, so the controller starts with placeholder images.
        return new ChessController.ControllerImpl(context, null);
    }
}
