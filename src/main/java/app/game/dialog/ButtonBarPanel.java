/*
 * Button whose images are cut from one chrome texture split into five equal full-height columns:
 * createStyle builds the button style from the first four columns, and the one-argument
 * constructor uses the fifth column as the mesh passed beside that style.
 */
package app.game.dialog;

import app.advice.label.TextButton;
import app.graphics.texture.Texture;
import app.mesh.Mesh;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;
import app.font.load.ViewFactory;

@Deprecated public class ButtonBarPanel extends Button {
    /**
     * Constructor.
     *
     * @param chrome Chrome.
     */
    public ButtonBarPanel(Texture chrome) {
        // E.g. a 503-wide chrome gives a column width of 100, and the fifth column starts at
        // 4*503/5 = 402, so rounding can shift its edge by the remainder.
        this(chrome, new ImageElement(chrome, chrome.getWidth() * 4 / 5, 0, chrome.getWidth() / 5, chrome.getHeight2()));
    }

    public static TextButton.StyleConfig createStyle(Texture chrome) {
        // Integer division drops any remainder, so the columns may not reach the texture's right
        // edge.
        final int span = chrome.getWidth() / 5;
        // The height from getHeight2 is used for every cell and, with the column width, for the
        // style's Offset.
        final int border = chrome.getHeight2();
        // The chrome texture holds the button backgrounds side by side, one per span
        return new TextButton.StyleConfig(Insets.of(0, 0, 0, 0),
                Offset.of(span, border),
                Margin.of(0),
                ViewFactory.getInstance().getButtonSound(),
                ViewFactory.getInstance().getDefaultTextSize(),
                ViewFactory.getInstance().getDefaultTextSize(),
                TextPlacement.TEXT_C_VIEW_L,
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 0, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 0, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 1, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 1, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 2, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 2, 0, span, border),
                0xff000000,
                Point.zero(),
                new ImageElement(chrome, span * 3, 0, span, border));
    }

    /**
     * Constructor.
     *
     * @param chrome Chrome.
     * @param intro  The intro.
     */
    public ButtonBarPanel(Texture chrome, Mesh intro) {
        // The intro mesh is passed beside the styled text button.
        super(new TextButton(createStyle(chrome)), intro);
    }
}
