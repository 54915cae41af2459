package app.ui.diplomacy;

import app.audio.SoundBank;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import app.layout.wrap.MarginLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.ContentLayout;

public class YouLabelDrawable extends ContentLayout {
        /** Rendered text used for the local national label. */
        public String label;
        /**
         * Parent panel (a request panel or a bulletin card) that shows the label.
         */
        public final MarginLayout owner;

    /** Creates the rotated "you" label for the given panel. */
    public YouLabelDrawable(MarginLayout owner) {
        super();
        this.label = PhoneNumberFacade.normalize("you[i18n]: you");
        this.owner = owner;
    }

    /**
     * Width and height are swapped because the label is drawn rotated, giving a 33 by 49 box
     * whatever size is passed.
     */
    @Override
    public int measureWidth(int size) { return getMeasuredHeight(); }

    @Override
    public int measureHeight(int size) { return getContext(); }

    /** Draws a translucent background, a centre line and the label rotated by three quarter turns. */
    @Override
    public void attach(Recordable canvas)
    {
        int width = getW();
        int height = getHeight();
        // The fill and line extend 5 pixels beyond the top and bottom, so 10 is added to the fill
        // height.
        canvas.fillRect(0.0f, -5.0f, (float) width, height + 10, 285212671);
        // Integer halving puts the line on the left pixel when the width is odd, for example width
        // 33 gives 16.
        float centre = (float) (width / 2);
        canvas.drawLine(centre, -5.0f, centre, (float) (height + 5), 553648127);
        // 4.712389 radians is 3π/2, so the text runs bottom to top. A negative height offset
        // places it back inside the box after rotation.
        canvas.rotate(4.712389f);
        SoundBank.getFont().draw(canvas, this.label, -1056964609, -height, 27, height, width, Justification.CENTRED, Justification.POPULAR);
        // Undoes the rotation so later drawing on the shared canvas is not turned.
        canvas.restore();
    }

    @Override
    public int getContext() { return 33; }

    @Override
    public int getMeasuredHeight() { return 49; }
}
