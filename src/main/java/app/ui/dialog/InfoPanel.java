/*
 * Panel that stacks a button, a centred message label and a replaceable action row over a
 * nine-patch background. The constructor adds all three layers to one StackGroup in that order. It
 * keeps the label and the row in fields so that setMessage and addContent can change them later.
 * The button reports clicks through ButtonClickListener with the given handler, and it is wrapped
 * as the same tutorial target as FestivalConfirmPanel's button, with an identical theme.
 */
package app.ui.dialog;

import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.audio.SoundBank;
import font.bitmap.Justification;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.game.config.TutorialScenario;
import app.graphics.texture.Texture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.StackGroup;
import app.tutorial.TutorialFactory;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildAdapterLayout;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.scroll.SimpleLayout;
import app.font.load.ViewFactory;

public class InfoPanel extends SingleChildAdapterLayout {
    /**
     * Label whose text setMessage replaces; it is created once, in the constructor.
     */
    public LabelText messageView;
    /**
     * Created empty; nothing shows in this layer until addContent supplies a widget.
     */
    public MarginLayout actionRow;

    public InfoPanel(final ActionHandler action) {
        // buildLayout is static because it is called inside the super call, before any fields
        // exist.
        super(new SimpleLayout(buildLayout()));
        final StackGroup stack = new StackGroup();
        // The stack becomes the panel's only child; the three layers are added to the stack, not
        // to the panel.
        super.setChild(stack);
        final Button button = new Button(new TextButton(buildTheme()));
        button.setListener(new ButtonClickListener(this, action));
        final Widget confirmButton = LayoutFactory.leftMiddle(TutorialFactory.create(TutorialScenario.tutorialEvent4, button));
        stack.appendChild(confirmButton);
        final TextLayout textLayout = SoundBank.getTextLayout();
        final TextStyle textStyle = TextStyle.createDefault();
        // The default style is changed before it is combined with the text layout below.
        textStyle.setTranslucentBackground();
        final PaintedTextLayout paintedLayout = PaintedTextLayout.withPaint(textLayout, textStyle);
        // The label itself is centred with zero insets; its position within the panel comes from
        // the padded panel that wraps it.
        messageView = new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.zero(), paintedLayout, -1341650, Justification.CENTRED, Justification.POPULAR)));
        final Widget center = LayoutFactory.createPaddedPanel(messageView, 0, 39, 31, 0);
        stack.appendChild(center);
        actionRow = new MarginLayout(7, 35, 55, 9);
        stack.appendChild(actionRow);
    }

    public static SimpleLayout.SimpleParams buildLayout() {
        final Texture texture = SoundBank.getInfoPanelTexture();
        // The nine-patch is cut from the info panel texture with fixed coordinates, so a different
        // texture image means rechecking these values.
        return new SimpleLayout.SimpleParams(Insets.of(0, 0, 0, 0), Offset.of(0, 0), new NinePatchElement(texture, 0, 13, 20, 68, 0, 54, 57, 71));
    }

    // The button texture holds three frames side by side.
    public static TextButton.StyleConfig buildTheme() {
        final Texture t = SoundBank.getButtonTexture();
        // Same frame split as FestivalConfirmPanel: width divided by 3 with the remainder dropped,
        // so a texture 90 wide gives three frames of 30.
        final int buttonWidth = t.getW() / 3;
        final int buttonHeight = t.getHeight();
        return new TextButton.StyleConfig(Insets.of(5, 5, 7, 10), Offset.of(0, 0), Margin.of(3), ViewFactory.getInstance().getEndMargin(), null, null, TextPlacement.TEXT_L_VIEW_L, -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 0, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 0, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 1, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 0), new PaddedElement(new ImageElement(t, buttonWidth * 1, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 2), new PaddedElement(new ImageElement(t, buttonWidth * 2, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), -16777216, Point.of(0, 2), new PaddedElement(new ImageElement(t, buttonWidth * 2, 0, buttonWidth, buttonHeight), 6, 6, 4, 6), 0, null, null);
    }

    /**
     * Accepts any CharSequence and forwards it unchanged to the label.
     */
    public void setMessage(final CharSequence text) {
        messageView.setText(text);
    }

    public void addContent(final Widget widget) {
        // Puts the widget into the action row that the constructor created empty.
        actionRow.setChild(widget);
    }

    /**
     * Handler type for the panel's button, passed to ButtonClickListener together with this panel.
     */
    public interface ActionHandler {
        void execute();
    }
}
