/*
 * Presents the owner's displayed text as styled text for drawing a selection. Every charAt and
 * length call reads getMaskedText afresh, so it follows edits and masking without its own copy.
 * styleAt returns the owner's hit region for indexes from the smaller to the larger of cursor and
 * selection start, end excluded, and null otherwise. With cursor 5 and selection start 2, indexes
 * 2, 3 and 4 are styled.
 */
package app.advice.label;

import app.glyph.error.RuntimeWrapperException;
import app.text.markup.Decoration;
import app.text.markup.StyledText;

import static app.math.MathUtils.max;
import static app.math.MathUtils.min;

public class TextInputSequence implements StyledText {

    public final BasicInputUi owner;

    public TextInputSequence(BasicInputUi mouseTap) {
        owner = mouseTap;
    }

    @Override
    public Decoration styleAt(int textIndex) {
        if (BasicInputUi.getTextModel(owner).hasSelection()) {
            int lowerBound = min(BasicInputUi.getTextModel(owner).getCursorPosition(), BasicInputUi.getTextModel(owner).getSelectionStart());
            int upperBound = max(BasicInputUi.getTextModel(owner).getCursorPosition(), BasicInputUi.getTextModel(owner).getSelectionStart());

            if (textIndex >= lowerBound && textIndex < upperBound)
                return BasicInputUi.getHitRegion(owner);
        } // if

        return null;
    }

    @Override
    public char charAt(int textIndex) {
        return owner.getMaskedText().charAt(textIndex);
    }

    @Override
    public int length() {
        return owner.getMaskedText().length();
    }

    @Override
    public StyledText subSequence(int startIndex, int endIndex) {
        // Always throws; the owner's draw path uses only charAt, length and styleAt.
        throw new RuntimeWrapperException("Not implemented/needed for LAFBasicInput!");
    }
}
