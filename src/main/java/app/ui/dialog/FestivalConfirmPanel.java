/*
 * Single-button confirm panel drawn over a textured background. The constructor passes the static
 * buildLayout parameters to its base layout and builds a button styled by buildTheme. It wires
 * that button to ConfirmAction with the given callback, wraps it as a tutorial target and places
 * it at the left middle as the panel's only child. Both builders read their textures from
 * SoundBank on every call.
 */
package app.ui.dialog;

import app.advice.label.TextButton;
import app.audio.SoundBank;
import app.game.config.TutorialScenario;
import app.graphics.texture.Texture;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ImageElement;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.scroll.SimpleLayout;
import app.font.load.ViewFactory;

public class FestivalConfirmPanel extends SingleChildAdapterLayout {
    public FestivalConfirmPanel(final ConfirmCallback callback) {
        // buildLayout has to be static because it runs inside the super call, before the instance
        // exists.
        super(new SimpleLayout(buildLayout()));
        final Button confirmBtn = new Button(new TextButton(buildTheme()));
        confirmBtn.setListener(new ConfirmAction(this, callback));
        final Widget confirmMargin = LayoutFactory.leftMiddle(TutorialFactory.create(TutorialScenario.tutorialEvent4, confirmBtn));
        this.setChild(confirmMargin);
    }

    public static SimpleLayout.SimpleParams buildLayout() {
        final Texture t = SoundBank.getConfirmPanelTexture();
        return new SimpleLayout.SimpleParams(Insets.of(0, 0, 1, 0), Offset.of(0, 0), t);
    }

    // The button texture holds three frames side by side.
    public static TextButton.StyleConfig buildTheme() {
        final Texture t = SoundBank.getButtonTexture();
        // Integer division: a texture 301 pixels wide gives frames 100 wide at x 0, 100 and 200,
        // and the leftover pixel is never drawn.
        final int buttonWidth = t.getW() / 3;
        final int buttonHeight = t.getHeight();
        // The six state images use frames 0, 0, 1, 1, 2, 2 in that order, each padded by 6, 6, 4,
        // 6. Only the last two of them pass Point.of(0, 2) instead of (0, 0).
        return new TextButton.StyleConfig(Insets.of(5, 5, 7, 10), Offset.of(0, 0), Margin.of(3), ViewFactory.getInstance().getEndMargin(), null, null, TextPlacement.TEXT_L_VIEW_L, -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 0, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 0, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 1, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 1, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 2), new PaddedElement(new ImageElement(t, buttonWidth * 2, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 2), new PaddedElement(new ImageElement(t, buttonWidth * 2, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), 0, null, null);
    }

    public interface ConfirmCallback {
        void execute();
    }
}
