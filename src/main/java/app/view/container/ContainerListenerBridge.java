/*
 * Adapts a composite keyboard's key and character callbacks into a ContainerView's dispatch
 * methods, passing along the keyboard's state as read at each event. ContainerView.setStateSource
 * creates one bridge per keyboard and removes it from the old keyboard when the source changes.
 */
package app.view.container;

import app.input.Keyboard;
import app.hotkey.actions.KeyCode;

/**
 * Forwards keyboard events to a ContainerView.
 */
public class ContainerListenerBridge implements Keyboard.KeyListener {
    public final ContainerView source;
    public final Keyboard.CompositeKeyboard handle;

    public ContainerListenerBridge(ContainerView source, Keyboard.CompositeKeyboard handle) {
        this.source = source;
        this.handle = handle;
    }

    @Override
    public void onKey(KeyCode code, boolean success) {
        source.dispatchKeyEvent(handle.getState(), code, success);
    }
    @Override
    public void onChar(char character){
        source.dispatchChar(handle.getState(), character);
    }
}
