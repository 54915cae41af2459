package app.font.load;

import app.advice.label.CaptionElement;
import app.advice.label.LabelView;
import app.ui.menu2.TextCaption;
import app.view.core.control.Filter;

/**
 * Draws a TextCaption's text with the label appearance the skin registers. The cast fails unless
 * a LabelAppearance is cached under LabelView.TYPE.
 */
public class CaptionLabel<T extends TextCaption> extends CaptionElement<T> implements Filter<T> {

    public CaptionLabel(ViewFactory ui) {
        super((LabelView.LabelAppearance) ui.findCached(LabelView.TYPE));
    }
}
