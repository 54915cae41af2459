/*
 * Turns a button click into a call to the stored callback, and keeps the renderer reference next
 * to it.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;

public class CancelButtonAction extends Button.ClickAdapter {
    public final MenuButton.ButtonRenderer renderer;

    public final MenuButton.ButtonPresenter.ButtonCallback callback;

    public CancelButtonAction(MenuButton.ButtonRenderer renderer, MenuButton.ButtonPresenter.ButtonCallback callback) {
        this.renderer = renderer;
        this.callback = callback;
    }

    @Override // app.ui.menu2.Button.ClickAdapter
    public void onClick() {
        this.callback.run();
    }
}
