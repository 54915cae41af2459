/*
 * Draws one piece of text through a TextLayout with a stored size and horizontal and vertical
 * alignment, and reports its sizes by asking the layout about the current text. A null text
 * measures as zero in every query and draws nothing. The alignment setters return the label so
 * calls can be chained. release and retain are forwarded to the font alone.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.graphics.texture.Drawer;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

public class TextLabel extends Mesh.MeshAdapter {
    public TextLayout font;
    public Justification horizontalAlign;
    public Justification verticalAlign;
    public int textSize;
    public CharSequence text;

    /**
     * Starts with null text, so nothing is drawn until setText is called. Both alignments default
     * to centred.
     */
    public TextLabel(TextLayout font, int textSize) {
        this(font, null, textSize);
    }

    public TextLabel(TextLayout font, CharSequence text, int textSize) {
        this(font, text, textSize, Justification.CENTRED);
    }

    /**
     * The vertical alignment defaults to centred.
     */
    public TextLabel(TextLayout font, CharSequence text, int textSize, Justification horizontalAlign) {
        this(font, text, textSize, horizontalAlign, Justification.CENTRED);
    }

    public TextLabel(TextLayout font, CharSequence text, int textSize, Justification horizontalAlign,
                     Justification verticalAlign) {
        this.font = font;
        setText(text);
        setTextSize(textSize);
        setHorizontalAlign(horizontalAlign);
        setVerticalAlign(verticalAlign);
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public TextLabel setHorizontalAlign(Justification horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
        return this;
    }

    public TextLabel setVerticalAlign(Justification verticalAlign) {
        this.verticalAlign = verticalAlign;
        return this;
    }

    public CharSequence getText() {
        return this.text;
    }

    @Override
    public int getCoordinate(int max) {
        CharSequence text = getText();
        if (text != null) {
            // Passes max unchanged to the layout's indexBefore for the current text.
            return font.indexBefore(text, max);
        }
        return 0;
    }

    @Override
    public int getHeight() {
        CharSequence text = getText();
        if (text != null) {
            return font.measureWidth(text);
        }
        return 0;
    }

    @Override
    public int getWidth() {
        // Depends only on whether text is set, not on its content: any non-null text reports
        // font.length().
        if (getText() != null) {
            return font.length();
        }
        return 0;
    }

    @Override
    public int getSpan(int max) {
        CharSequence text = getText();
        if (text != null) {
            // The constrained span comes from the layout's measurePrefix with the same max.
            return font.measurePrefix(text, max);
        }
        return 0;
    }

    @Override
    public void release() {
        // The font is dereferenced without a null check, unlike the text, so it must be set before
        // release or retain is called.
        this.font.release();
    }

    @Override
    public void retain() {
        this.font.retain();
    }

    @Override
    public void drawRegionWithFlags(Drawer drawer, int x, int y, int width, int height, long flags) {
        CharSequence text = getText();
        if (text != null) {
            // textSize is passed on each draw, so a setTextSize call shows on the next draw.
            font.draw(drawer, text, this.textSize, x, y, width, height, this.horizontalAlign, this.verticalAlign);
        }
    }
}
