package app.chat.discussion.ui;

import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.graphics.shader.GradientShader;
import app.graphics.shader.Shader;
import app.graphics.texture.Drawer;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton;
import font.bitmap.Justification;

public class TodoRow extends LayoutFactory.VerticalStack {

    public final IconSet panel;
    /**
     * Width of the background strip and the gradient extent for all three shaders.
     */
    public final int rowHeight = 250;
    public String cachedText;
    /**
     * Holds the expiry last turned into text, so String.valueOf runs only when the value changes;
     * Long.MIN_VALUE forces the first conversion, since a drawn expiry is always above zero.
     */
    public long cachedValue = Long.MIN_VALUE;
    public final ClanMembersPanel.Impl owner;
    public Shader normalPaint;
    public Shader donePaint;
    public String todoLabel = PhoneNumberFacade.normalize("todo[i18n]: todo");
    public String doneLabel = PhoneNumberFacade.normalize("done[i18n]: done");
    public Shader selectedPaint;

    public TodoRow(ClanMembersPanel.Impl parent, int flags, IconSet panel2) {
        super(flags);
        owner = parent;
        panel = panel2;
        // The three shaders take the same geometry and differ only in colour.
        normalPaint = GradientShader.create(0, 0, 0, 0, rowHeight, 0x60F8941D, GradientShader.CoordinateType.RELATIVE_OFFSET);
        donePaint = GradientShader.create(0, 0, 0, 0, rowHeight, 0x10FFFFFF, GradientShader.CoordinateType.RELATIVE_OFFSET);
        selectedPaint = GradientShader.create(0, 0, 0, 0, rowHeight, 0x80000000, GradientShader.CoordinateType.RELATIVE_OFFSET);
    }

    @Override
    public void attach(Recordable a_Time) {
        // The strip is drawn at x = w - rowHeight - 25 and is h - 3 tall; for example, w 600 and h
        // 60 give a 250-wide strip from x 325 to 575, 57 high.
        int w = getW(), h = getHeight();
        if (owner.getTopic() != null) {
            if (owner.isEnabled()) {
                ((Drawer) a_Time).translate(w - rowHeight - 25, 0);
                ((Drawer) a_Time).fillRect(0, 0, rowHeight, h - 3, normalPaint);
                ((Drawer) a_Time).restore();

                // Label and hint colours are set on every draw with a topic, so they follow the
                // topic's current state.
                owner.getLabelView().setColor(0xFFE0E0E0);
                owner.getHintView().setColor(0xFFC0C0C0);
            } else {
                if (owner.getTopic().isSeen()) {
                    ((Drawer) a_Time).translate(w - rowHeight - 25, 0);
                    ((Drawer) a_Time).fillRect(0, 0, rowHeight, h - 3, selectedPaint);
                    ((Drawer) a_Time).restore();

                    owner.getLabelView().setColor(0xFF686868);
                    owner.getHintView().setColor(0xFF606060);
                } else {
                    ((Drawer) a_Time).translate(w - rowHeight - 25, 0);
                    ((Drawer) a_Time).fillRect(0, 0, rowHeight, h - 3, donePaint);
                    ((Drawer) a_Time).restore();

                    owner.getLabelView().setColor(0xFFC0C0C0);
                    owner.getHintView().setColor(0xFFA0A0A0);
                }
            }

            long c = owner.getTopic().getExpiry();
            // An expiry of zero or less draws no badge.
            if (c > 0) {
                // The badge text is the raw number from getExpiry, rebuilt only when that number
                // changes.
                if (cachedValue != c) {
                    cachedValue = c;
                    cachedText = String.valueOf(c);
                }
                ((Drawer) a_Time).pushColor(0xFF6A101A);
                // Badge background sits at x = w - 100, y 1, sized 79 by 24 and tinted by the
                // pushed colour; its text starts 5 px further right.
                panel.getDeleteIcon().drawRegionWithFlags(a_Time, w - 100, 1, 79, 24, ((Clock) a_Time).timeMillis());
                ((Drawer) a_Time).popColor();
                ViewFactory.getInstance().getSmallTextSize().draw(a_Time, cachedText, 0xFFF26522, w - 95, 1, 200, 24, Justification.NATURAL, Justification.CENTRED);
            }
            if (owner.getTopic().isSeen()) {
                ((Drawer) a_Time).pushColor(owner.getToggle().getTouchState() == ToggleButton.ButtonState.PRESSED ? 0xFF303030 : 0xFF202020);
                panel.getDeleteIcon().drawRegionWithFlags(a_Time, w - 100, 25, 79, 24, ((Clock) a_Time).timeMillis());
                ((Drawer) a_Time).popColor();
                ViewFactory.getInstance().getDefaultTextSize().draw(a_Time, doneLabel, 0x40FFFFFF, w - 95, 25, 200, 24, Justification.NATURAL, Justification.CENTRED);
            } else {
                ((Drawer) a_Time).pushColor(owner.getToggle().getTouchState() == ToggleButton.ButtonState.PRESSED ? 0xFF006CB8 : 0xFF005794);
                panel.getDeleteIcon().drawRegionWithFlags(a_Time, w - 100, 25, 79, 24, ((Clock) a_Time).timeMillis());
                ((Drawer) a_Time).popColor();
                ViewFactory.getInstance().getDefaultTextSize().draw(a_Time, todoLabel, 0xFF00ABEA, w - 95, 25, 200, 24, Justification.NATURAL, Justification.CENTRED);
            }
        }
        // Children are drawn afterwards, so they appear over the strip and badges.
        super.attach(a_Time);
    }
}
