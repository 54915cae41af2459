/*
 * Cuts three nine-patch icons from one shared texture and exposes them as meshes.
 */
package app.chat.discussion.ui;

import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout2.NinePatchElement;

public class IconSet {

    public final Mesh todoIcon, doneIcon, deleteIcon;

    public IconSet(Texture texture) {
        todoIcon = new NinePatchElement(texture, 0, 12, 24, 36, 0, 10, 20, 32);
        doneIcon = new NinePatchElement(texture, 36, 48, 60, 72, 0, 10, 20, 32);
        // The first two icons use steps of 12 across and 10 to 12 down, side by side; this one
        // starts at 72 and uses steps of 8 in both directions.
        deleteIcon = new NinePatchElement(texture, 72, 80, 88, 96, 0, 8, 16, 24);
    }

    public Mesh getTodoIcon() {
        return todoIcon;
    }

    public Mesh getDoneIcon() {
        return doneIcon;
    }

    public Mesh getDeleteIcon() {
        return deleteIcon;
    }
}
