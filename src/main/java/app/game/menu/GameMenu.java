package app.game.menu;

import app.App;
import app.actions.GameSettingsPage;
import app.login.OptionsPage;
import app.nav.AppContext;
import app.ui.container.Widget;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;

/**
 * Base of the game's dialogs: a framed window (as LoginDialog builds one) with a title, the
 * listener that receives the dialog's events and the content widget that is shown. Subclasses
 * hook into show, hide, reset and dispose.
 */
public abstract class GameMenu extends CheckBox {

    /**
     * Receives a dialog's events; each dialog's own listener extends it.
     */
    public interface MenuListener {
    }

    /**
     * A menu with play, settings and exit entries; MenuEvents receives them (ControlListener maps
     * them onto play, openSettings and exit).
     */
    public interface Controller {
        interface MenuEvents {
            void onPlay();

            void onSettings();

            void onExit();
        }
    }

    /**
     * Typed Object so that a subclass's own setListener overloads stay the more specific ones.
     */
    public Object listener;

    public void setTitle(CharSequence title) {
        setLabel(title);
    }

    /** Same as setTitle. */
    public void setText(CharSequence text) {
        setTitle(text);
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return listener;
    }

    /** Same as setContent. */
    public void setContentPane(Widget content) {
        setContent(content);
    }

    /** Same as setContent. */
    public void attach(Widget content) {
        setContent(content);
    }

    /** Closes the dialog: its container drops it on its next tick and runs onHide then. */
    public void hide() {
        close();
    }

    /** Brings the dialog back to its first state before it is shown again; onReset runs. */
    public void reset() {
        onReset();
    }

    /** Frees what the dialog holds; onDispose runs. */
    public void dispose() {
        onDispose();
    }

    /** Play: closes the menu, so the game goes on. */
    public void play() {
        hide();
    }

    /** Opens the settings page that the Settings menu shows. */
    public void openSettings() {
        LayoutFactory.getCachedPanel().open(new OptionsPage(App.getInstance(), new GameSettingsPage()));
    }

    /** Exit: the main menu's Quit. */
    public void exit() {
        AppContext.current().exitProgram();
    }

    // Hooks for subclasses; each does nothing by default.

    public void onShow() {
    }

    public void onOpen() {
    }

    public void onHide() {
    }

    public void onClose() {
    }

    public void onDismiss() {
    }

    public void onReset() {
    }

    /** Closes the dialog (the OK and Close buttons of the naming and notice dialogs call it). */
    public void onDispose() {
        close();
    }

    public void refresh() {
    }

    public void refreshView() {
    }
}
