package app.games.status;

import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * Creates the panel for a PlayMenuType and keeps a reference to the type that created it.
 */
public class PlayMenuCreator extends PlayMenu.PlayMenuTypeBase {
    public final PlayMenuType menuType;

    public PlayMenuCreator(PlayMenuType playMenuType) {
        super();
        this.menuType = playMenuType;
    }

    @Override
    public PlayMenu.PlayMenuComponent create(FormContext context) {
        // The panel is built with a null connection holder, while the panel constructor calls
        // getConnection on it.
        return new PlayMenu.PlayMenuPanel(null);
    }
}
