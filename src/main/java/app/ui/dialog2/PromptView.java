/*
 * Content layout that paints a TextPrompt: a glyph path for 'x' and, when the prompt has text,
 * that text centred in the large text size. It reports zero for every measured size and every
 * measurement. It reads the prompt's text on each attach, so setText shows on the next paint.
 */
package app.ui.dialog2;

import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.ui.layout.ContentLayout;
import app.map.vector.Glyph;
import app.map.vector.Path.PathData;
import app.ui.dialog2.TextPrompt.TextPromptImpl;

public class PromptView extends ContentLayout {
    public final TextPromptImpl prompt;
    /**
     * Path data fetched once, when each view is created.
     */
    public PathData iconData = Glyph.glyphFor('x').getPathData();

    @Override
    public int getMeasuredHeight() {
        return 0;
    }

    @Override
    public int getMeasuredWidth() {
        return 0;
    }

    @Override
    public int measureHeight(int top) {
        return 0;
    }

    @Override
    public int measureWidth(int top) {
        return 0;
    }

    public PromptView(TextPromptImpl prompt) {
        this.prompt = prompt;
    }

    @Override
    public void attach(Recordable recordable) {
        int w = getW();
        int h = getHeight();
        recordable.setSize(w, h);
        recordable.drawPath(this.iconData, 201326591);
        recordable.flush();
        // Null text skips the text pass, which leaves only the icon.
        if (TextPromptImpl.getText(this.prompt) != null) {
            TextLayout largeTextSize = ViewFactory.getInstance().getLargeTextSize();
            CharSequence text = TextPromptImpl.getText(this.prompt);
            Justification justification = Justification.CENTRED;
            largeTextSize.draw(recordable, text, 822083583, 0, 0, w, h, justification, justification);
        }
    }
}
