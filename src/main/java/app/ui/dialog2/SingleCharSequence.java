/*
 * One-character sequence over a key button's character. The character is read from the button on
 * each charAt call, so the sequence follows later changes to that button.
 */
package app.ui.dialog2;

public class SingleCharSequence implements CharSequence {

    public final KeyboardWidget.KeyboardPanel.KeyButton owner;

    public SingleCharSequence(KeyboardWidget.KeyboardPanel.KeyButton owner) {
        this.owner = owner;
    }

    @Override
    public char charAt(int q) {
        return KeyboardWidget.KeyboardPanel.KeyButton.getCharacter(owner);
    }

    @Override
    public int length() {
        return 1;
    }

    @Override
    public CharSequence subSequence(int from, int to) {
        return null;
    }
}
