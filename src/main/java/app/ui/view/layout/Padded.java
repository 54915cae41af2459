package app.ui.view.layout;

import app.layout.wrap.MarginLayout;

/**
 * Insets its child by a padding (x on the left and right, y on the top and bottom) and moves it
 * further right and down by a position offset (ChatPanel makes room for the user link with it).
 */
public class Padded extends MarginLayout {
    public int x;
    public int y;
    public int posX;
    public int posY;

    public void setX(int x) {
        this.x = x;
        apply();
    }

    public void setY(int y) {
        this.y = y;
        apply();
    }

    public void setPosX(int posX) {
        this.posX = posX;
        apply();
    }

    public void setPosY(int posY) {
        this.posY = posY;
        apply();
    }

    private void apply() {
        setMargins(posX + x, posY + y, x, y);
    }
}
