/*
 * Draws the loading screen's centred content: the loading image, animated when it is wider than
 * the widget, with a wait message and the screen's progress beneath it.
 */
package app.scene.loading;

import app.feature.capture.Recordable;
import app.font.load.ViewFactory;
import app.nav.AppContext;
import app.format.number.SuffixFormat;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.ui.layout.ContentLayout;
import font.bitmap.Justification;

public class LoadingProgress extends ContentLayout {

    public final LoadingScreen screen;
    public String message;

    public LoadingProgress(LoadingScreen s) {
        super();
        screen = s;
        message = PhoneNumberFacade.normalize("PleaseWait[i18n]: Please Wait") + "... ";
    }

    /**
     * Ignores lim and reports 250 via getMeasuredHeight; measureHeight likewise returns
     * getContext's 165 whatever pw is.
     */
    public int measureWidth(int lim) {
        return getMeasuredHeight();
    }

    @Override
    public int measureHeight(int pw) {
        return getContext();
    }

    @Override
    public void attach(Recordable r) {

        final int width = getW();

        if (screen.getScene().getTexture().getWidth() == width) {
            r.draw(screen.getScene().getTexture(), 0, 0);
        } else {
            // the texture holds four animation frames side by side
            int offsetX = (int) (AppContext.getCurrent().getTimestamp() / 100L % 4L) * width;
            // A timestamp of 1350 gives 13 % 4 = 1, so the slice starts at x = width; only the top
            // 125 rows of the frame are drawn.
            r.draw(screen.getScene().getTexture(), 0, 0, width, 125, offsetX, 0, width, 125);
        }

        // Progress is scaled by 10000 and truncated, so 0.5 passes 5000; padLeft then pads the
        // formatted text with '0' to width 6.
        String detail = message +
                StringUtils.padLeft(SuffixFormat.PERCENT.formatRatio((int) (LoadingScreen.progressOf(screen) * 10000F), 100L), 6, '0');
        ViewFactory.getInstance().getDefaultTextSize().draw(r, detail, 0xb0_ffffff, -100, 145, width + 200, 30, Justification.NATURAL, Justification.NATURAL_OPPOSITE);
    }

    @Override
    public int getContext() {
        return 165;
    }

    public int getMeasuredHeight() {
        return 250;
    }
}
