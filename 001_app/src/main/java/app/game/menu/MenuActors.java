package app.game.menu;

import app.mesh.Mesh;

/**
 * The two meshes a menu button is drawn from, as ButtonView.Content reads them: the background
 * (plain, tinted and shifted in the state pairs) and the foreground of its last state.
 */
public class MenuActors {
    public final Mesh background;
    public final Mesh foreground;
    public MenuActors(Mesh background, Mesh foreground) {
        this.background = background;
        this.foreground = foreground;
    }
    public Mesh getBackground() {
        return background;
    }
    public Mesh getForeground() {
        return foreground;
    }
}
