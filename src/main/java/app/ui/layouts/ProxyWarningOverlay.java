/*
 * Draws a blinking warning label with a black one-pixel outline, but only while every check in
 * attach passes. RotaEntry.isEnabledAlt() must be false. The game context, session, base manager
 * and settings must all exist. The proxy mode must be something other than PROXY, and
 * AccessRules.canAccess must accept the base manager. Attaching to a window does nothing, and
 * deselecting releases the host layout.
 */
package app.ui.layouts;

import app.accessrules.AccessRules;
import app.api.docs.RotaEntry;
import app.feature.capture.Recordable;
import app.game.launch.GameLauncher;
import app.game.context.GameContext;
import app.ui.menu2.LabelText;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import font.bitmap.TextLayout;
import net.elrara.ProxyMode;

public final class ProxyWarningOverlay extends LabelText {

    public final TextLayout host;

    public ProxyWarningOverlay(Batch batch, CharSequence text, TextLayout layout) {
        super(batch, text);
        host = layout;
    }

    @Override
    public void attach(Recordable canvas) {
        if (RotaEntry.isEnabledAlt()) {
            return;
        }

        GameContext context = GameLauncher.getInstance().getContext();
        // Each missing link in the context chain skips this frame's draw instead of throwing.
        if (context == null) return;
        if (context.getSession() == null) return;
        if (context.getSession().getBaseManager() == null) return;
        if (context.getSettings() == null) return;
        if (context.getSettings().getProxyMode() == ProxyMode.PROXY) return;
        if (!AccessRules.canAccess(context.getSession().getBaseManager())) return;
        // blink: visible during every other 500 ms interval
        if ((canvas.timeMillis() / 500 & 1) != 0) return;

        canvas.pushColor(0xFF000000);
        canvas.translate(-1.0F, 0.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(1.0F, 0.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(0.0F, -1.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.translate(0.0F, 1.0F);
        super.attach(canvas);
        canvas.restore();

        canvas.popColor();
        // The final unshifted pass draws the text in the fill colour over the outline.
        canvas.pushColor(0xFFFF9D29);

        super.attach(canvas);

        canvas.popColor();
    }

    @Override
    public void attach(ViewModel window) {
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (!selected) host.release();
    }
}
