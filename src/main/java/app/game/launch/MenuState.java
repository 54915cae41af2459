package app.game.launch;

import app.layout.wrap.StackGroup;
import app.login.LoginPanel;
import app.ui.container.Widget;

/**
 * Base UI state for the menu screens.
 */
public abstract class MenuState extends GameState {

    public final int layer, depth;
    public MenuScreen nextState;

    public MenuState(GameResource res,int layer,int depth,
              MenuScreen state) {
        super(res);
        this.layer = layer;
        this.depth = depth;
        // Stored without registering this state as its listener; buildStateHandle later re-runs
        // setNextState to register it.
        nextState = state;
    }

    /**
     * Removes this state from the login panel.
     */
    @Override
    public void onDestroy() {
        GameLauncher.getInstance().app().getLoginSession().getState().remove(this);
    }

    public final void setNextState(MenuScreen state) {
        // Detaches the old screen only when it differs, so re-setting the same screen keeps its
        // listener.
        if (nextState != null) {
            if (nextState != state) nextState.setListener(null);
        }
        nextState = state;
        // A null screen leaves no listener and skips onNextChanged.
        if (nextState != null) {
            nextState.setListener(this);
            onNextChanged(state);
        }
    }

    @Override
    public final void onPause() { }

    @Override
    public final void onResume() { }

    /**
     * Shows the next screen, if there is one.
     */
    @Override
    public final void onEnter() {
        // With no next screen, starting does nothing.
        MenuScreen next = getNextState();
        if (next != null) next.onShow();
    }

    @Override
    public final Widget buildStateHandle() {
        // Children stack in order: pre-view, shared login panel, post-view; either view may be
        // null and is skipped.
        StackGroup panel = new StackGroup(4);
        // Pre-view:
        Widget v = getPreView();
        if (v != null) panel.appendChild(v);
        // Login menu:
        LoginPanel menu = GameLauncher.getInstance().app().getLoginSession().getState();
        // The login panel is a shared instance; onDestroy removes this state from it again.
        menu.attach(this, layer, depth, false);
        panel.appendChild(menu);
        // Post-view:
        v = getPostView();
        if (v != null) panel.appendChild(v);
        // Re-applies the current screen so it gets this state as listener and onNextChanged runs
        // once the panel exists.
        setNextState( getNextState() );
        return panel;
    }

    public final void enterNextState() {
        // Throws NullPointerException if no next screen has been set.
        MenuState s = createNextState(nextState.getParent());
        onCreated(s);
    }

    /**
     * Called after each non-null change of the next screen, with the new screen.
     */
    public abstract void onNextChanged(MenuScreen state);

    public final MenuScreen getNextState() { return nextState; }
    /**
     * Factory method for creating a new state on entering next state
     *
     * @param caller Calling forms
     * @return new instance of the next state
     */
    public abstract MenuState createNextState(MenuScreen caller);

    public abstract Widget getPreView();
    public abstract Widget getPostView();

    @Override
    public String toString() {
        return "StateMenu";
    }

}
