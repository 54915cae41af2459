package app.core.settings;

/**
 * The user's settings as the menus read them beyond the view settings: whether the login (and the
 * tutorial selection shown with it) is hidden.
 */
public interface UserSettings {

    boolean isLoginHidden();
}
