/*
 * Keeps editable text in a StringBuilder with a selection stored as doubled raw positions, where
 * even values sit on character boundaries and odd values sit between bidi steps. Apart from the
 * clearing step in setText, edits go through insertChar and deleteChar, which change the buffer,
 * rebuild the bidi layout through updateLayout and notify the parent; paste, cut, setText and the
 * key handlers are built from them. Keyboard input comes through dispatchChar and
 * dispatchKeyEvent, touch through dispatchTouch and dispatchMotion, and tick turns a still long
 * press into the edit menu; these share the touch fields (touchState, clickCount, pendingClick,
 * longPressTime). Input filters vet characters and keys first, the one EditListener hears each
 * event afterwards, and the nested menus feed clipboard commands back into the editor.
 */
package app.ui.menu2;

import app.geometry.grid.IntSize;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.i18n.bundle.bidi.BidiFormatter;
import app.i18n.bundle.bidi.BidiSequence;
import app.i18n.bundle.bidi.ControlGlyphFactory;
import app.i18n.bundle.bidi.ControlGlyphSequence;
import app.i18n.bundle.bidi.ShapedCharSequence;
import app.i18n.bundle.bidi.ShapedSequenceFactory;
import app.input.Keyboard;
import app.input.TouchGesture;
import app.math.MathUtils;
import app.nav.AppContext;
import app.feature.capture.Clock;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.refcount.ScopedCaches;
import app.ui.container.Labelable;
import app.ui.control.MenuView;
import app.ui.dialog2.KeyboardPanel;
import app.ui.state.ActivationState;
import app.view.container.ContainerView;
import app.view.core.control.Stack;
import font.bitmap.Justification;

/**
 * A text editing widget with selection, clipboard and bidirectional layout support.
 */
public abstract class TextEditor extends Labelable.LabelWidget
{

    /**
     * Characters that end a word for selectWordAt: blank and whitespace characters, a run of
     * Unicode space characters, newline and common ASCII punctuation.
     */
    private static final String DELIMITERS_IMPL =
            " \r\t\f\b\u2000\u2001\u2002\u2003\u2004\u2005\u2006\u2007\u2008\u2009\u200A\u200B"
                    + "\n.:;!?()[]<>+-*/|\\&@~\"'";

    /**
     * Milliseconds within which a new press counts as the next click of a double or triple click,
     * compared against AppContext.currentTimeMillis when a press starts.
     */
    private static final int DOUBLE_CLICK_TIME = 400;

    /**
     * Minimum movement required to initiate a drag selection.
     */
    private static final int DRAG_THRESHOLD = 20;

    /**
     * Shared default for every editor: it rejects the tab character and the TAB key, so tab never
     * reaches the editor's own handling while it is installed.
     */
    public static final DefaultInputFilter DEFAULT_FILTER =
            new DefaultInputFilter();

    /**
     * Live text; getText hands out this same object, which is why setText turns it into a String
     * first when it is passed back in.
     */
    public StringBuilder buffer;

    public ShapedSequenceFactory shapedFactory;

    public ControlGlyphFactory glyphFactory;

    /**
     * Built once in the constructor with the initial capacity; updateLayout reuses it to reorder
     * each new glyph sequence.
     */
    public BidiFormatter bidiFormatter;

    /**
     * Tells a null text from an empty one: setText(null) sets it, any non-null setText clears it,
     * and while it is set getText and getTextValue return null.
     */
    public boolean nullText;

    /**
     * Layout of the current buffer, replaced by updateLayout after every change; insertChar reads
     * its directions right after inserting.
     */
    public BidiSequence bidiSequence;

    /**
     * Selection anchor in raw units: twice the character index, with odd values meaning a spot
     * between bidi steps; setSelectionRange keeps it within 0 to twice the text length.
     */
    public int selectionStartRaw;

    /**
     * Moving end of the selection in raw units. getCursorPosition derives the caret from it, and
     * start and end at the same character position mean no selection.
     */
    public int selectionEndRaw;

    /**
     * Upper bound on the buffer length, checked by insertChar before each character.
     */
    public int maxLength;

    /**
     * The zero character means no mask; any other character replaces each selected or copied
     * character while the buffer keeps the real text.
     */
    public char passwordMask;

    public CharSequence placeholderText;

    /**
     * Base direction passed to the bidi reorder in updateLayout; setJustify changes it without a
     * relayout, so it takes effect at the next edit.
     */
    public Justification direction;

    public EditListener listener;

    /**
     * Touch tracking shared by dispatchTouch, dispatchMotion and tick; PRESSED lasts from a press
     * to its release or lift.
     */
    public TouchState touchState = TouchState.NORMAL;

    /**
     * Number of presses in the current multi-click run: 1 places the caret, 2 selects a word, 3 or
     * more select all; it resets to 1 when the gap exceeds DOUBLE_CLICK_TIME.
     */
    public int clickCount = 0;

    /**
     * Starts at Long.MIN_VALUE so the first press always counts as a single click.
     */
    public long lastClickTime = Long.MIN_VALUE;

    /**
     * Touch point of the last pointer-down seen by dispatchMotion; the drag and long-press checks
     * measure distance from here.
     */
    public int pressX, pressY;

    /**
     * Raw text position under the press point, from the renderer's shift; it anchors a drag
     * selection and becomes the caret on a tap.
     */
    public int pressedOffset;

    /**
     * Last position seen while pressed; tick uses it to decide whether a long press stayed still
     * and where to open the menu.
     */
    public int lastX, lastY;

    /**
     * True while the current press can still end as a plain click. A Ctrl press, a hover press or
     * a fired long press clear it, so the release then opens the edit menu or skips the click
     * handling.
     */
    public boolean pendingClick = true;

    /**
     * Time the long press was armed, or Long.MAX_VALUE when none is armed; only dispatchMotion
     * arms it, and tick fires once the renderer's delay has passed.
     */
    public long longPressTime = Long.MAX_VALUE;

    /**
     * Set by a hover on a disabled editor; the next non-hover touch then opens the copy menu.
     */
    public boolean menuPending = false;

    /**
     * Keyboard panel made by scheduleLongPress; cancelLongPress calls its show and drops the
     * reference.
     */
    public KeyboardPanel longPressTask = null;

    /**
     * May be null, in which case every character and key passes.
     */
    public InputFilter inputFilter = DEFAULT_FILTER;

    public TextEditor(Stack stack, CharSequence text, int maxLen)
    {
        super(stack);
        // Initial capacity is the text length, or 512 for a null text, capped by maxLen; for
        // example maxLen 100 with a 20-character text gives 20.
        int max = MathUtils.min(maxLen, text != null ? text.length() : 512);
        this.buffer = new StringBuilder(max);
        this.shapedFactory = ShapedSequenceFactory.create();
        this.glyphFactory = ControlGlyphFactory.create(stack.getTarget());
        this.bidiFormatter = BidiFormatter.createWithDirection(max, false);
        // Gives getLayout a layout of the empty buffer even when the text is null and nothing gets
        // inserted.
        this.bidiSequence = this.bidiFormatter.reorder(this.buffer);
        this.maxLength = maxLen;
        this.placeholderText = null;
        this.passwordMask = '\0';
        this.direction = Justification.NATURAL;
        // With raw end 0 and an empty buffer, setText puts the caret at the end of any non-empty
        // initial text, for example raw 6 and cursor 3 for "abc".
        this.setCursor(0);
        this.setText(text);
    }

    public final int getLineCount()
    {
        // Counts the newline characters in the content, for example 2 for "a\nb\nc" and 0 for text
        // without any.
        return StringUtils.count(this.getContent(), '\n');
    }

    public final int getCursorPosition()
    {
        // Computes (raw + 1) / 2: raw 4 gives 2, and the odd raw 5 rounds up to 3.
        return (this.getSelectionEndRaw() + 1) / 2;
    }

    public final int getSelectionStart()
    {
        // Applies the same rounding as getCursorPosition, to the anchor.
        return (this.getSelectionStartRaw() + 1) / 2;
    }

    public int getSelectionEndRaw()
    {
        return this.selectionEndRaw;
    }

    public int getSelectionStartRaw()
    {
        return this.selectionStartRaw;
    }

    public InputFilter getInputFilter()
    {
        return this.inputFilter;
    }

    public final TouchState getTouchState()
    {
        return this.touchState;
    }

    public CharSequence getContent()
    {
        return this.buffer;
    }

    public final CharSequence getSelectedText()
    {
        // Null comes back for a null text, for an empty text (getTextValue turns both into null)
        // and for a collapsed selection.
        String value = this.getTextValue();
        if (value == null)
        {
            return null;
        }

        if (!this.hasSelection())
        {
            return null;
        }

        // Ordered by min and max, so a selection dragged backwards gives the same substring;
        // anchor 5 and caret 2 give characters 2 to 4.
        String selected = value.substring(
                MathUtils.min(this.getCursorPosition(), this.getSelectionStart()),
                MathUtils.max(this.getCursorPosition(), this.getSelectionStart()));

        // With a mask the length is kept but every character becomes the mask, so copy and cut put
        // mask characters on the clipboard.
        selected = (this.passwordMask != '\0') ? StringUtils.repeat(this.passwordMask, selected.length()) : selected;
        return selected;
    }

    public BidiSequence getLayout()
    {
        return this.bidiSequence;
    }

    public int getMaxLength()
    {
        return this.maxLength;
    }

    public char getPasswordMask()
    {
        return this.passwordMask;
    }

    public CharSequence getPlaceholderText()
    {
        return this.placeholderText;
    }

    public EditListener getListener()
    {
        return this.listener;
    }

    public Justification getDirection()
    {
        return this.direction;
    }

    public String getTextValue()
    {
        if (this.nullText)
        {
            return null;
        }

        String text = this.buffer.toString();
        // An empty buffer is reported as null, so this method cannot tell empty from nullText;
        // getText can.
        text = (text.length() != 0) ? text : null;

        return text;
    }

    public int getScrollOffset()
    {
        ContainerView root = this.getOwner();
        if (root != null)
        {
            // The owner's state source supplies a size whose height is taken as a band at the
            // bottom of the root; zero height or no size means no shift.
            IntSize padding = root.getStateSource().getLayout();
            int padding8 = (padding != null) ? padding.getHeight() : 0;
            if (padding8 > 0)
            {
                int screenTop = this.getTop() + this.getHeight();
                int maxTop = root.getHeight() - padding8;
                if (maxTop < screenTop)
                {
                    // Returns the negative amount that lifts the editor's bottom to the band's
                    // top: root height 800, band 300, editor top 550 and height 50 give 500 - 600
                    // = -100. An editor above the band gets 0.
                    return maxTop - screenTop;
                }
            }
        }
        return 0;
    }

    public final boolean hasSelection()
    {
        // Compares character positions, not raw values, so raw 5 and raw 6 (both position 3) count
        // as no selection.
        return this.getSelectionStart() != this.getCursorPosition();
    }

    @Override
    public boolean isClickable()
    {
        // Only DISABLED blocks clicks; every other activation state is clickable.
        return this.getState() != ActivationState.DISABLED;
    }

    /**
     * Decides whether newline, tab and carriage return survive insertChar and the comparison in
     * setText, whether paste trims, and whether Enter inserts a line break.
     */
    public abstract boolean isMultiLine();

    @Override
    public void onDirtyChanged()
    {
        super.onDirtyChanged();
        // Losing focus resets the owner's state source and hands off any pending keyboard panel.
        if (!this.isFocused())
        {
            this.cancelLongPress();
        }

        // The listener's onEnabledChanged receives the focus state here.
        if (this.getListener() != null)
        {
            this.getListener().onEnabledChanged(this.isFocused());
        }
    }

    public TextEditor setListener(EditListener listener)
    {
        // Only one listener is kept; this replaces any earlier one, including an adapter made by
        // setListener(Listener).
        this.listener = listener;
        return this;
    }

    /**
     * Takes a listener that receives the whole text when an unshifted Enter is released.
     */
    public TextEditor setListener(final Listener listener)
    {
        // Enter handling comes from EnterKeyAdapter, whose other callbacks are final no-ops. The
        // text is read when Enter fires and is null for empty text.
        return this.setListener(new EnterKeyAdapter()
        {
            @Override
            public void onAction()
            {
                listener.onAction(TextEditor.this.getTextValue());
            }
        });
    }

    @Override
    public void setSelected(boolean pressed)
    {
        // Releasing resets the renderer and, while focused, clears the dirty flag; pressing only
        // calls the superclass.
        super.setSelected(pressed);
        if (!pressed)
        {
            this.getRenderer().reset();
            if (this.isFocused())
            {
                this.setDirtyFlag(false);
            }
        }
    }

    public void setText(CharSequence text)
    {
        text = text == this.buffer ? text.toString() : text; // the live buffer (getText, as the keyboard's input passes it back) is emptied below
        // The current raw caret end is a candidate to restore.
        int selectionEnd = this.getSelectionEndRaw();
        if (text != null)
        {
            // Keep the cursor when the text is unchanged.
            boolean match = false;
            // Lengths must match before comparing. In a single-line editor, newline, tab and
            // carriage return in text are skipped as insertChar drops them, while j walks the
            // buffer; buffer "ab" matches "ab" but not "ba".
            if (text.length() == this.buffer.length())
            {
                match = true;
                for (int i = 0, j = 0; i < text.length(); i++)
                {
                    char ch = text.charAt(i);
                    if (this.isMultiLine() || (ch != '\n' && ch != '\t' && ch != '\r'))
                    {
                        if (j >= this.buffer.length() || (ch != this.buffer.charAt(j++)))
                        {
                            match = false;
                            break;
                        }
                    }
                }
            }
            // A changed text puts the caret at its end in raw units: "hello" gives raw 10, cursor
            // 5. setSelectionRange later clamps this if maxLength or the filter dropped
            // characters.
            if (!match)
            {
                selectionEnd = text.length() * 2;
            }
        }
        else
        {
            // A null text puts the caret at 0.
            selectionEnd = 0;
        }
        // The old text is cut directly rather than through deleteChar, so it causes no
        // per-character layout or notification.
        this.buffer.setLength(0);
        this.setCursor(0);
        if (text != null)
        {
            // Inserted one character at a time through insertChar, so maxLength, the single-line
            // rule and the input filter all apply.
            this.insertText(text);
            this.nullText = false;
        }
        else
        {
            this.nullText = true;
        }
        // Places the caret as chosen above; start and end both go there, so any earlier selection
        // is gone.
        this.setCaret(selectionEnd);
        this.notifyParentChanged();
    }

    public void setJustify(Justification format)
    {
        this.direction = format;
    }

    public void setInputFilter(InputFilter inputFilter)
    {
        this.inputFilter = inputFilter;
    }

    /**
     * Existing text longer than the new limit is kept; only later inserts are refused.
     */
    public final void setMaxLength(int maxLen)
    {
        this.maxLength = maxLen;
        this.notifyParentChanged();
    }

    /**
     * Leaves the buffer unchanged; in this class the mask affects getSelectedText, the copy menu
     * text and the keyboard modifiers chosen in handleTouchHold.
     */
    public void setPasswordMask(char passwordMask)
    {
        this.passwordMask = passwordMask;
        this.notifyParentChanged();
    }

    public void setPlaceholderText(CharSequence placeholderText)
    {
        this.placeholderText = placeholderText;
        this.notifyParentChanged();
    }

    // Other names callers read and set the text and the placeholder by.
    public String getValue()
    {
        return getTextValue();
    }

    public void setValue(CharSequence text)
    {
        setText(text);
    }

    public void setHint(CharSequence placeholderText)
    {
        setPlaceholderText(placeholderText);
    }

    /** The decoration a form gives this field; null when none is set. */
    public app.ui.widget.style.Decoration decoration;

    public void setDecoration(app.ui.widget.style.Decoration decoration)
    {
        this.decoration = decoration;
    }

    public void setPlaceholder(CharSequence placeholderText)
    {
        setPlaceholderText(placeholderText);
    }

    // The font the renderer lays the text out with (the same one the glyph factory was made from).
    public font.bitmap.TextLayout getTypeface()
    {
        return this.getRenderer().getTarget();
    }

    public void onFocus()
    {
        this.requestFocus();
    }

    public void onBlur()
    {
        this.clearFocus();
    }

    public void clearFocus()
    {
        // Calls clearFocus on the root only when this editor holds focus, so blurring an unfocused
        // editor leaves whatever else is focused alone.
        app.ui.container.ContainerView root = this.getRoot();
        if (root != null && this.isFocused())
        {
            root.clearFocus();
        }
    }

    // An editor is being edited while it holds the focus (GuardedRecorder asks before closing).
    public boolean isEditing()
    {
        return this.isFocused();
    }

    // Ends the editing: the editor gives up the focus and keeps its text, which a caller reads
    // after it (TextEntryDialogListener's Enter); the keyboard panel passes its own clear() on.
    public void clear()
    {
        this.clearFocus();
    }

    // Empties the text (LoginSuccessCallback clears its input after a login).
    public void clearText()
    {
        // Sets an empty text, not a null one: nullText becomes false and getText returns the empty
        // buffer, while getTextValue still returns null.
        this.setText("");
    }

    public void selectAll()
    {
        // Sets the anchor at 0 and the caret at the end, in character indexes that selectRange
        // doubles.
        this.selectRange(0, this.getContent().length());
    }

    /**
     * Selects from the character index start to the end of its line and of count more lines.
     */
    public final void selectLines(int count, int start)
    {
        CharSequence content = this.getContent();
        int end = start;
        // count-- runs only at a newline, so each newline passed uses up one count and the next
        // stops the walk; "ab\ncd\nef" with start 0 and count 1 stops at index 5, selecting
        // "ab\ncd".
        while (end < content.length() && (content.charAt(end) != '\n' || count-- > 0))
        {
            end++;
        }
        this.selectRange(start, end);
    }

    /**
     * Leaves the caret at the selection's end.
     */
    public final void deselectAll()
    {
        this.setCaret(this.getSelectionEndRaw());
    }

    public final void replaceSelection(CharSequence text)
    {
        // Deletion leaves the caret at the selection's lower end, where insertText then adds the
        // text.
        this.deleteSelection();
        this.insertText(text);
    }

    public void copy()
    {
        // Without a selection the clipboard keeps its old content.
        CharSequence selected = this.getSelectedText();
        if (selected != null)
        {
            AppContext.getInstance().getClipboard().setText(selected.toString());
        }
    }

    public void cut()
    {
        CharSequence selected = this.getSelectedText();
        if (selected != null)
        {
            AppContext.getInstance().getClipboard().setText(selected.toString());
        }
        this.deleteSelection();
    }

    public void paste()
    {
        // Only a non-null clipboard text replaces the selection.
        String result = AppContext.getInstance().getClipboard().getText();
        if (result != null)
        {
            this.deleteSelection();
            // A single-line editor trims the clipboard text, and insertChar still drops inner
            // newlines: " a\nb " becomes "a\nb" and then "ab".
            this.insertText(!this.isMultiLine() ? result.trim() : result);
        }
    }

    public void selectWordAt(int offset)
    {
        // Word bounds come from the nearest DELIMITERS_IMPL characters that StringUtils finds on
        // each side of offset; the start is one past the delimiter found before it.
        this.selectRange(
                StringUtils.lastIndexOfAnyChar(this.getContent(), DELIMITERS_IMPL, offset) + 1,
                StringUtils.indexOfAnyOrLength(this.getContent(), DELIMITERS_IMPL, offset));
    }

    public final void insertText(CharSequence text)
    {
        // Null inserts nothing; characters refused by insertChar are skipped while the rest still
        // go in, each moving the caret forward.
        if (text != null)
        {
            for (int i = 0; i < text.length(); i++)
            {
                this.insertChar(text.charAt(i));
            }
        }
    }

    public final void updateLayout()
    {
        // Rebuilds the whole layout from the full buffer on each call, so a multi-character insert
        // or delete lays out once per character.
        ShapedCharSequence shaped = this.shapedFactory.wrap(this.buffer);
        ControlGlyphSequence cfo = this.glyphFactory.forSequence(shaped);
        this.bidiSequence = this.bidiFormatter.reorderSequenceWith(cfo, this.direction);
    }

    public void backspace()
    {
        if (this.hasSelection())
        {
            // With a selection, backspace removes just the selection, as delete does.
            this.delete();
        }
        else
        {
            if (this.getCursorPosition() > 0)
            {
                // Steps the caret one character back and deletes the character now after it; at
                // position 0 nothing happens.
                this.setCursor(this.getCursorPosition() - 1);
                this.deleteChar();
            }
        }
    }

    public void delete()
    {
        if (this.hasSelection())
        {
            this.deleteSelection();
        }
        else
        {
            // Forward delete removes the character after the caret and leaves the caret in place;
            // at the end of the text nothing happens.
            if (this.getCursorPosition() < this.getContent().length())
            {
                this.deleteChar();
            }
        }
    }

    public final void deleteSelection()
    {
        if (this.hasSelection())
        {
            int start = MathUtils.min(this.getSelectionStart(), this.getCursorPosition());
            // Deletes from the last selected character down to the first, so indexes still to
            // delete never shift: anchor 2 and caret 5 delete indexes 4, 3 and 2, and the caret
            // ends at 2.
            int end = MathUtils.max(this.getSelectionStart(), this.getCursorPosition()) - 1;
            for (int i = end; i >= start; i--)
            {
                this.setCursor(i);
                this.deleteChar();
            }
            this.setCursor(start);
        }
    }

    public void deleteChar()
    {
        // Removes the character at the caret, so the caret must be below the text length or
        // StringBuilder throws StringIndexOutOfBoundsException; backspace, delete, deleteSelection
        // and deleteLines each keep this.
        this.buffer.deleteCharAt(this.getCursorPosition());
        this.updateLayout();
        this.notifyParentChanged();
    }

    public void insertChar(char ch)
    {
        // Refused without effect when the text is at maxLength or when a single-line editor gets a
        // newline, tab or carriage return.
        if (this.buffer.length() < this.maxLength && (this.isMultiLine() || (ch != '\n' && ch != '\t' && ch != '\r')))
        {
            // The filter sees the text before the insert and the index the character would take.
            if (this.getInputFilter() == null
                    || this.getInputFilter().acceptChar(this.buffer, this.getCursorPosition(), ch))
            {
                // getCursorPosition still reads the old caret here, so it is the new character's
                // index p.
                this.buffer.insert(this.getCursorPosition(), ch);
                this.updateLayout();

                /**
                 * The caret stays between steps when the direction changes after the inserted character.
                 */
                if (((this.getCursorPosition() + 1) >= this.bidiSequence.length()
                        && this.bidiSequence.getDirectionAt(this.getCursorPosition()) != this.bidiSequence.getDirection())
                        || (this.getCursorPosition() + 1) < this.bidiSequence.length()
                        && this.bidiSequence.getDirectionAt(this.getCursorPosition())
                        != this.bidiSequence.getDirectionAt(this.getCursorPosition() + 1))
                {
                    // Either branch moves the character position to p + 1; for p = 3 this gives
                    // raw 7 or raw 8, and with GlobalFlag disabled setSelectionRange rounds 7 up
                    // to 8.
                    this.setCaret(this.getCursorPosition() * 2 + 1);
                }
                else
                {
                    // Even raw 2p + 2 sits right after the character.
                    this.setCaret(this.getCursorPosition() * 2 + 2);
                }

                this.notifyParentChanged();
            }
        }
    }

    /**
     * Removes the given number of lines from the start of the text and restores the selection.
     */
    public final void deleteLines(int count)
    {
        // The selection is saved as character indexes and reapplied after deletion as the same
        // numbers, clamped to the shorter text.
        int start0 = this.getSelectionStart();
        int end0 = this.getCursorPosition();
        while (count > 0 && this.getContent().length() > 0)
        {
            // Each round removes the first line with its newline, indexes 0 to lineEnd; for a last
            // line without a newline, lineEnd is the length and the length check ends the loop.
            int lineEnd = StringUtils.indexOfCharOrLength(this.getContent(), '\n');
            this.setCursor(0);
            for (int i = 0; i <= lineEnd && this.getContent().length() > 0; i++)
            {
                this.deleteChar();
            }
            count--;
        }
        this.selectRange(start0, end0);
    }

    public void cancelLongPress()
    {
        // Resets the owner's state source on every call, even with no panel pending.
        ContainerView screen = this.getOwner();
        if (screen != null)
        {
            screen.getStateSource().resetState();
        }

        // A pending keyboard panel is shown once and then forgotten, so a second call does nothing
        // more with it.
        if (this.longPressTask != null)
        {
            this.longPressTask.show();
            this.longPressTask = null;
        }
    }

    @Override
    public void invalidate()
    {
        // Only the touch state is reset; the click counting and long-press fields stay as they
        // are.
        this.touchState = TouchState.NORMAL;
    }

    @Override
    public boolean dispatchChar(Modifiers state, char keyChar)
    {
        // Unfocused editors pass characters to the superclass; focused ones always consume them.
        if (this.isFocused())
        {
            boolean override = true;
            if (this.getInputFilter() != null)
            {
                // The filter sees the caret position from before the selection is replaced, and
                // insertChar consults the filter again after deleteSelection.
                override = this.getInputFilter().acceptChar(this.getContent(), this.getCursorPosition(), keyChar);
            }
            if (override)
            {
                // Control characters below space and DEL (127) never insert; keys such as
                // Backspace arrive through dispatchKeyEvent.
                if (keyChar >= ' ' && keyChar != 127)
                {
                    boolean simpleCommand = false;
                    if (state.isCtrlDown())
                    {

                        // Ctrl with A, C, V or X in either case inserts nothing here, because
                        // dispatchKeyEvent runs select all, copy, paste and cut for those keys.
                        if (keyChar == 'A' || keyChar == 'C' || keyChar == 'V' || keyChar == 'X')
                        {
                            simpleCommand = true;
                        }
                        else if (keyChar == 'a' || keyChar == 'c' || keyChar == 'v' || keyChar == 'x')
                        {
                            simpleCommand = true;
                        }
                    }

                    if (!simpleCommand)
                    {
                        // A typed character replaces the selection: the selection is deleted
                        // first, then the character goes in at its lower end.
                        this.deleteSelection();
                        this.insertChar(keyChar);
                    }
                }
            }
                /**
                 * Send notification to outside world.
                 */
            if (this.getListener() != null)
            {
                // The listener hears every character while focused, even one the filter or the
                // checks above refused.
                this.getListener().onCharTyped(state, keyChar);
            }
            return true;
        }
        return super.dispatchChar(state, keyChar);
    }

    @Override
    public boolean dispatchKeyEvent(Modifiers state, KeyCode key, boolean typed)
    {
        // Handled only while focused; the listener still gets onKeyPressed when the filter refuses
        // the key, and the event is consumed either way.
        if (this.isFocused())
        {
            /**
             * Use filter.
             */
            if (this.getInputFilter() == null
                    || this.getInputFilter().acceptKey(this.getContent(), this.getCursorPosition(), state, key, typed))
            {
                // Typed events carry navigation, deletion and Ctrl shortcuts; Enter is handled
                // only on the untyped event.
                if (typed)
                {
                    switch (key)
                    {
                        case ARROW_LEFT:
                        {
                            // The renderer maps the raw caret end to the raw position one step
                            // left, keeping raw units so carets between bidi steps survive. Shift
                            // keeps the anchor and moves only the end; otherwise the caret
                            // collapses there.
                            int selectionIndex = this.getRenderer().pick(this.getSelectionEndRaw(), true);
                            if (state.isShiftDown())
                            {
                                this.setSelectionRange(this.getSelectionStartRaw(), selectionIndex);
                            }
                            else
                            {
                                this.setCaret(selectionIndex);
                            }
                            break;
                        }
                        case ARROW_RIGHT:
                        {
                            // Works as the left arrow does, asking pick for the step to the right.
                            int selectionIndex = this.getRenderer().pick(this.getSelectionEndRaw(), false);
                            if (state.isShiftDown())
                            {
                                this.setSelectionRange(this.getSelectionStartRaw(), selectionIndex);
                            }
                            else
                            {
                                this.setCaret(selectionIndex);
                            }
                            break;
                        }
                        case ARROW_UP:
                        {
                            // Up asks the renderer's toggle rather than pick for the new raw
                            // position; Shift is handled as for left and right.
                            int selectionIndex = this.getRenderer().toggle(this.getSelectionEndRaw(), true);
                            if (state.isShiftDown())
                            {
                                this.setSelectionRange(this.getSelectionStartRaw(), selectionIndex);
                            }
                            else
                            {
                                this.setCaret(selectionIndex);
                            }
                            break;
                        }
                        case ARROW_DOWN:
                        {
                            int selectionIndex = this.getRenderer().toggle(this.getSelectionEndRaw(), false);
                            if (state.isShiftDown())
                            {
                                this.setSelectionRange(this.getSelectionStartRaw(), selectionIndex);
                            }
                            else
                            {
                                this.setCaret(selectionIndex);
                            }
                            break;
                        }
                        case DELETE:
                            this.delete();
                            break;
                        case BACKSPACE:
                            this.backspace();
                            break;
                        // Letter keys act only with Ctrl; without it they do nothing here, and
                        // their character comes through dispatchChar.
                        case A:
                            if (state.isCtrlDown())
                            {
                                this.selectAll();
                            }
                            break;
                        case C:
                            if (state.isCtrlDown())
                            {
                                this.copy();
                            }
                            break;
                        case X:
                            if (state.isCtrlDown())
                            {
                                this.cut();
                            }
                            break;
                        case V:
                            if (state.isCtrlDown())
                            {
                                this.paste();
                            }
                            break;
                    }
                }
                else
                {
                    switch (key)
                    {
                        case ENTER:
                            // Enter first removes any selection, even when it then inserts
                            // nothing.
                            if (this.hasSelection())
                            {
                                this.deleteSelection();
                            }
                            // A line break goes in only in a multi-line editor, and there only
                            // with no listener or with Shift. Otherwise Enter is left to the
                            // listener (an EnterKeyAdapter calls onAction on an unshifted Enter)
                            // and the long-press state is cancelled.
                            if (this.isMultiLine() && (this.getListener() == null || state.isShiftDown()))
                            {
                                this.insertChar('\n');
                            }
                            else
                            {
                                this.cancelLongPress();
                            }
                            break;
                    }
                }
            }
                /**
                 * Send notification to outside world.
                 */
            if (this.getListener() != null)
            {
                this.getListener().onKeyPressed(state, key, typed);
            }
            return true;
        }
        return super.dispatchKeyEvent(state, key, typed);
    }

    @Override
    public boolean dispatchTouch(boolean pressed, boolean hover, int offsetX, int offsetY, TouchGesture pointers)
    {
        // A disabled editor drops any press in progress. A hover marks the copy menu as pending
        // and is consumed; the next non-hover event opens the copy menu at that point, or goes
        // back unconsumed if none is pending.
        if (this.getState() == ActivationState.DISABLED)
        {
            this.touchState = TouchState.NORMAL;
            this.pendingClick = true;
            this.longPressTime = Long.MAX_VALUE;

            if (hover)
            {
                this.menuPending = true;
                return true;
            }
        }

        if (this.getState() == ActivationState.DISABLED)
        {
            if (this.menuPending)
            {
                this.menuPending = false;
                TextEditor.CopyMenu.showAt(this, offsetX, offsetY);
                return true;
            }
            else
            {
                this.menuPending = false;
                return false;
            }
        }

        // A touch outside the editor is consumed without effect unless a press is in progress; in
        // that case it carries on, so a drag can keep extending the selection.
        if (!this.hitTest(offsetX, offsetY))
        {
            TouchState current = this.touchState;
            if (current != TouchState.PRESSED)
            {
                if (current == TouchState.PRESSED)
                {
                    this.touchState = TouchState.NORMAL;
                    this.pendingClick = true;
                    this.longPressTime = Long.MAX_VALUE;
                    if (this.getListener() != null)
                    {
                        this.getListener().onCancel();
                        return true;
                    }
                }
                return true;
            }
        }

        ContainerView window = this.getOwner();

        // Modifier keys come from the owner's state source; without an owner none are held.
        Modifiers state = Modifiers.NONE;
        if (window != null)
        {
            state = window.getStateSource().getState();
        }

        if (this.touchState == TouchState.PRESSED)
        {

            // While pressed, the moving end follows the pointer; Ctrl or a fourth or later click
            // leaves the selection as it is.
            if (pressed && !state.isCtrlDown() && this.clickCount <= 3)
            {
                this.setSelectionRange(this.getSelectionStartRaw(), this.getRenderer().shift(offsetX, offsetY));
            }

            // On release, a press that is no longer a plain click (Ctrl, hover or long press)
            // opens the edit menu; otherwise the click count chooses the action.
            if (!pressed && !hover)
            {
                this.touchState = TouchState.ROLLOVER;
                if (!this.pendingClick)
                {
                    if (this.getListener() != null)
                    {
                        this.getListener().onCancel();
                    }
                    TextEditor.EditMenu.showAt(this, offsetX, offsetY);
                }
                else
                {
                    // A single click with a collapsed selection calls handleTouchHold; a click
                    // whose drag left a selection does nothing more.
                    if (this.clickCount <= 1)
                    {
                        if (this.getCursorPosition() == this.getSelectionStart())
                        {
                            this.handleTouchHold();
                        }
                    }
                    else if (this.clickCount == 2)
                    {
                        // A double click selects the word around the caret; three or more clicks
                        // select everything.
                        this.selectWordAt(this.getCursorPosition());
                    }
                    else
                    {
                        this.selectAll();
                    }
                }

                if (this.getListener() != null)
                {
                    this.getListener().onTouch(false, this.pendingClick);
                }

                // Resetting here makes the next press start as a plain click with no long press
                // armed.
                this.pendingClick = true;
                this.longPressTime = Long.MAX_VALUE;
            }
        }
        else
        {
            if (!pressed && !hover)
            {
                this.touchState = TouchState.ROLLOVER;
            }
            else
            {
                long time = AppContext.getInstance().currentTimeMillis();

                this.touchState = TouchState.PRESSED;
                this.pressedOffset = this.getRenderer().shift(offsetX, offsetY);
                // Only a plain press without Ctrl can become a click; a hover event also lands in
                // this branch and leaves pendingClick false, so its release opens the edit menu.
                this.pendingClick = pressed && !state.isCtrlDown();

                this.longPressTime = Long.MAX_VALUE;

                // A press more than 400 ms after the last one starts a new run: presses at 1000
                // and 1300 give a count of 2, and a press at 1800 resets it to 1 because 1300 <
                // 1400.
                if (this.lastClickTime < time - DOUBLE_CLICK_TIME)
                {
                    this.clickCount = 1;
                }
                else
                {
                    this.clickCount++;
                }

                this.lastClickTime = time;

                // Focus is requested before the caret moves.
                if (!this.isFocused())
                {
                    this.requestFocus();
                }

                if (pressed && !state.isCtrlDown() && this.clickCount <= 3)
                {
                    // Shift extends from the current caret end to the press point instead of
                    // moving the caret.
                    if (state.isShiftDown())
                    {
                        this.setSelectionRange(this.getSelectionEndRaw(), this.pressedOffset);
                    }
                    else
                    {
                        this.setCaret(this.pressedOffset);
                    }
                }

                if (this.getListener() != null)
                {
                    this.getListener().onTouch(true, this.pendingClick);
                }
            }
        }

        return true;
    }

    /**
     * Affects dragging selection.
     */
    @Override
    public boolean dispatchMotion(int hardwareId, boolean hover, float rollFactor, int offsetX, int offsetY, TouchGesture pointers)
    {
        // Motion on a disabled editor drops any press and is not consumed.
        if (this.getState() == ActivationState.DISABLED)
        {
            this.touchState = TouchState.NORMAL;
            this.pendingClick = true;
            this.longPressTime = Long.MAX_VALUE;
            return false;
        }

        // Motion outside the editor is consumed and ignored unless a press is in progress.
        if (!this.hitTest(offsetX, offsetY))
        {
            TouchState current = this.touchState;
            if (current != TouchState.PRESSED)
            {
                if (current == TouchState.PRESSED)
                {
                    this.touchState = TouchState.NORMAL;
                    this.pendingClick = true;
                    this.longPressTime = Long.MAX_VALUE;
                    if (this.getListener() != null)
                    {
                        this.getListener().onCancel();
                        return true;
                    }
                }
                return true;
            }
        }

        if (this.touchState == TouchState.PRESSED)
        {

            // Beyond 20 units on either axis from the press point, the selection runs from the
            // pressed position to the pointer; a move from x 100 to 115 selects nothing, a move to
            // 125 does.
            if (MathUtils.abs(offsetX - this.pressX) > DRAG_THRESHOLD || MathUtils.abs(offsetY - this.pressY) > DRAG_THRESHOLD)
            {
                /**
                 * Selection event.
                 */
                this.setSelectionRange(this.pressedOffset, this.getRenderer().shift(offsetX, offsetY));
                if (!this.isFocused())
                {
                    this.requestFocus();
                }
            }

            // Kept for the long-press stillness check in tick and for the menu position.
            this.lastX = offsetX;
            this.lastY = offsetY;

            // No pointers left means the finger lifted; for this path the press ends here.
            if (pointers.getPointerCount() == 0)
            {
                this.touchState = TouchState.NORMAL;

                if (!this.isFocused())
                {
                    this.requestFocus();
                }

                // A long press fired by tick has cleared pendingClick, so the lift after its menu
                // neither moves the caret nor runs the click actions.
                if (this.pendingClick)
                {
                    // A lift near the press point puts the caret there; after a drag, the
                    // selection made while moving stays.
                    if (MathUtils.abs(offsetX - this.pressX) <= DRAG_THRESHOLD
                            && MathUtils.abs(offsetY - this.pressY) <= DRAG_THRESHOLD)
                    {
                        this.setCaret(this.pressedOffset);
                    }

                    if (this.clickCount <= 1)
                    {
                        if (this.getCursorPosition() == this.getSelectionStart())
                        {
                            this.handleTouchHold();
                        }
                    }
                    else if (this.clickCount == 2)
                    {
                        this.selectWordAt(this.getCursorPosition());
                    }
                    else
                    {
                        this.selectAll();
                    }
                }

                if (this.getListener() != null)
                {
                    this.getListener().onTouch(false, this.pendingClick);
                }

                this.pendingClick = true;
                this.longPressTime = Long.MAX_VALUE;
            }
        }
        else
        {
            // A new pointer-down records the press point and arms the long press with the current
            // time.
            long time = AppContext.getInstance().currentTimeMillis();
            if (pointers.getPointerCount() > 0)
            {
                this.touchState = TouchState.PRESSED;
                this.pressedOffset = this.getRenderer().shift(offsetX, offsetY);
                this.pressX = offsetX;
                this.pressY = offsetY;
                this.lastX = offsetX;
                this.lastY = offsetY;
                this.pendingClick = true;
                this.longPressTime = time;

                // Uses the same 400 ms multi-click rule as dispatchTouch.
                if (this.lastClickTime < time - DOUBLE_CLICK_TIME)
                {
                    this.clickCount = 1;
                }
                else
                {
                    this.clickCount++;
                }
                this.lastClickTime = time;

                if (this.getListener() != null)
                {
                    this.getListener().onTouch(true, this.pendingClick);
                }
            }
            else
            {
                // Motion with no pointer and no press in progress only clears the touch state.
                this.touchState = TouchState.NORMAL;
            }
        }
        return true;
    }

    @Override
    public void tick(Clock clock)
    {
        super.tick(clock);
        /**
         * A long press without movement opens the edit menu.
         */
        if (this.touchState == TouchState.PRESSED)
        {
            // The wait is the renderer's getSize value in milliseconds, measured from the press: a
            // press at 1000 with size 500 fires on the first tick after time 1500.
            if (this.longPressTime != Long.MAX_VALUE && AppContext.getInstance().currentTimeMillis()
                    - this.longPressTime > this.getRenderer().getSize())
            {
                // Only a press that stayed within 20 units of its start opens the menu; a moved
                // press stays armed and can still fire if the pointer comes back.
                if (MathUtils.abs(this.lastX - this.pressX) <= DRAG_THRESHOLD
                        && MathUtils.abs(this.lastY - this.pressY) <= DRAG_THRESHOLD)
                {
                    // Clearing pendingClick and disarming makes this fire once and keeps the later
                    // lift from acting as a click.
                    this.pendingClick = false;
                    this.longPressTime = Long.MAX_VALUE;
                    if (this.getListener() != null)
                    {
                        this.getListener().onCancel();
                    }
                    if (!this.isFocused())
                    {
                        this.requestFocus();
                    }

                    TextEditor.EditMenu.showAt(this, this.lastX, this.lastY);
                    // cancelLongPress then resets the owner's state source and hands off any
                    // pending keyboard panel through show.
                    this.cancelLongPress();
                }
            }
        }
    }

    /**
     * Takes a raw position and puts both the anchor and the moving end there.
     */
    public final void setCaret(int mark)
{
    this.setSelectionRange(mark, mark);
}

    public final void setCursor(int pos)
{
    // Takes a character index: position 3 becomes raw 6.
    this.setCaret(pos * 2);
}

    public final void selectRange(int start, int end)
{
    // Doubles character indexes into raw units; start becomes the anchor and end the caret.
    this.setSelectionRange(start * 2, end * 2);
}

    /**
     * Set cursor location.
     */
    public void setSelectionRange(int start, int end)
{
    // Each end is clamped to 0 through twice the length: with "abc", raw 9 becomes 6 and -1
    // becomes 0.
    if (start < 0)
    {
        start = 0;
    }
    else if (start > this.getContent().length() * 2)
    {
        start = this.getContent().length() * 2;
    }

    if (!GlobalFlag.getEnabled())
    {
        // With GlobalFlag disabled, odd positions round up to the next even one (5 becomes 6), so
        // the caret never rests between bidi steps; even values are unchanged.
        start = (start + 1) / 2 * 2;
    }

    this.selectionStartRaw = start;

    if (end < 0)
    {
        end = 0;
    }
    else if (end > this.getContent().length() * 2)
    {
        end = this.getContent().length() * 2;
    }

    if (!GlobalFlag.getEnabled())
    {
        end = (end + 1) / 2 * 2;
    }

    this.selectionEndRaw = end;
}

    public final void moveCursorToEnd()
{
    // Puts the caret after the last character, at twice the length in raw units.
    this.setCursor(this.getContent().length());
}

    public void handleTouchHold()
{
    // The owner is used without a null check, so this needs an editor that has an owner.
    ContainerView window = this.getOwner();

    // Acts only when the hardware state is inactive, the owner's content view is visible or the
    // first keyboard flag is on; otherwise a tap does nothing further here.
    if (!window.getStateSource().isHardwareActive()
            || window.getContentView().isVisible() ||
            Keyboard.KeyboardFlags.isEnabledFirst())
    {
        // With the second keyboard flag on and the state on screen, the owner's modifiers are set
        // from the multi-line and masked flags; otherwise a keyboard panel is created and kept for
        // cancelLongPress.
        if (Keyboard.KeyboardFlags.isEnabledSecond() && this.getOwner().getStateSource().isOnscreen())
        {
            window.getStateSource().setModifiers(Keyboard.KeyModifiers.of(this.isMultiLine(), this.getPasswordMask() != '\0'));
        }
        else
        {
            this.scheduleLongPress();
        }
    }
}

    public final void scheduleLongPress()
{
    // Replaces any earlier panel reference without touching that panel.
    this.longPressTask = KeyboardPanel.create(new PopupDismisser(this), this);
}

    @Override
    public CharSequence getText()
{
    // Unlike getTextValue, this returns an empty buffer as it is; it returns null only after
    // setText(null).
    if (this.nullText)
    {
        return null;
    }

    return this.buffer;
}

    @Override
    public Stack getRenderer()
{
    // Treats the superclass renderer as a Stack; any other type throws ClassCastException.
    return (Stack) super.getRenderer();
}

    public enum TouchState
{
    NORMAL, ROLLOVER, PRESSED;

    /**
     * One shared array, unlike values(), which returns a fresh copy on each call; writing into it
     * changes it for every reader.
     */
    public static final TouchState[] ALL = values();
}

    /**
     * Turns only an untyped, unshifted Enter into onAction; its other callbacks are final and
     * empty, so subclasses cannot hook touches, characters, cancels or focus.
     */
    public static abstract class EnterKeyAdapter implements EditListener
{
    @Override
    public final void onTouch(boolean pressed, boolean pendingClick)
    {
    }

    @Override
    public final void onCharTyped(Modifiers inputModifiers, char keyChar)
    {
    }

    @Override
    public final void onKeyPressed(Modifiers inputModifiers, KeyCode code, boolean typed)
    {
        if (!typed)
        {
            switch (code)
            {
                case ENTER:
                    if (!inputModifiers.isShiftDown())
                    {
                        this.onAction();
                    }
                    break;
            }
        }
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onEnabledChanged(boolean selected)
    {
    }

    public abstract void onAction();
}

    /**
     * Calls onAction on every character and every key event, typed or not, including arrows and
     * refused input; the touch, cancel and focus callbacks are empty and can be overridden.
     */
    public static abstract class EditAdapter implements EditListener
{
    @Override
    public void onTouch(boolean pressed, boolean pendingClick)
    {
    }

    @Override
    public void onCharTyped(Modifiers inputModifiers, char keyChar)
    {
        this.onAction();
    }

    @Override
    public void onKeyPressed(Modifiers inputModifiers, KeyCode code, boolean typed)
    {
        this.onAction();
    }

    @Override
    public void onCancel()
    {
    }

    @Override
    public void onEnabledChanged(boolean selected)
    {
    }

    public abstract void onAction();
}

    public static interface EditListener
{
    /**
     * rollover is true at the start of a press and false at its release; pendingClick tells
     * whether the press still counts as a plain click.
     */
    void onTouch(boolean rollover, boolean pendingClick);

    /**
     * Receive some keypress.
     */
    void onCharTyped(Modifiers inputModifiers, char keyChar);

    /**
     * Receive some keypress.
     */
    void onKeyPressed(Modifiers inputModifiers, KeyCode keyCode, boolean typed);

    /**
     * Called when a press ends without a click: on a long press, or on a release with pendingClick
     * false.
     */
    void onCancel();

    /**
     * Receives the focus state from onDirtyChanged.
     */
    void onEnabledChanged(boolean selected);
}

    public static interface InputFilter
{
    /**
     * Returning false drops the character; index is the caret position before insertion.
     * dispatchChar and insertChar both consult it.
     */
    boolean acceptChar(CharSequence input, int index, char keyChar);

    /**
     * Returning false skips the editor's own handling of the key, though the listener is still
     * notified.
     */
    boolean acceptKey(CharSequence input, int cursorPosition, Modifiers inputModifiers, KeyCode keyCode, boolean typed);
}

    /**
     * A filter on pressed keys by their code: filterInput returns the code to let the key through,
     * or 0 to discard it. Characters all pass.
     */
    public static interface KeyCodeFilter extends InputFilter
{
    int filterInput(int input);

    @Override
    default boolean acceptChar(CharSequence input, int index, char keyChar)
    {
        return true;
    }

    @Override
    default boolean acceptKey(CharSequence input, int cursorPosition, Modifiers inputModifiers, KeyCode keyCode, boolean typed)
    {
        // Untyped events always pass, so the Enter handling on them is never filtered here.
        return !typed || this.filterInput(keyCode.getCode()) != 0;
    }
}

    /**
     * Receives the whole text on Enter (see setListener(Listener)).
     */
    public static interface Listener
{
    /**
     * text is null when the editor is empty or holds a null text.
     */
    void onAction(String text);
}

    public static final class DefaultInputFilter implements InputFilter
{
    @Override
    public boolean acceptChar(CharSequence input, int index, char keyChar)
    {
        return keyChar != '\t';
    }

    @Override
    public boolean acceptKey(CharSequence input, int cursorPosition, Modifiers inputModifiers, KeyCode keyCode, boolean typed)
    {
        return keyCode != KeyCode.TAB;
    }
}

    public static final class EditMenu extends MenuView
{
    /**
     * Motion is swallowed until an event arrives with no pointers, so moves of the gesture that
     * opened the menu are not passed on; that event and all later ones reach MenuView.
     */
    public boolean menuActive = true;

    public EditMenu(TextEditor editor)
    {
        super(editor.getRenderer().getHandle());
        // The item order fixes the indexes that EditMenuHandler switches on, from 0 for Cut to 4
        // for Select All.
        this.addItem(PhoneNumberFacade.normalize("Cut[i18n]: Cut"));
        this.addItem(PhoneNumberFacade.normalize("Copy[i18n]: Copy"));
        this.addItem(PhoneNumberFacade.normalize("Paste[i18n]: Paste"));
        this.addItem(PhoneNumberFacade.normalize("Delete[i18n]: Delete"));
        this.addItem(PhoneNumberFacade.normalize("Select All[i18n]: Select All"));
        this.setListener(new EditMenuHandler(this, editor));
    }

    public static void showAt(TextEditor field, int x, int y)
    {
        // x and y are offsets within the field, shifted by the field's left and top before layout.
        field.layoutAt(new EditMenu(field), field.getLeft() + x, field.getTop() + y);
    }

    @Override
    public void dispatchMotion(int hardwareId, boolean gesture, float xVelocity, int offsetX, int offsetY, TouchGesture pointers)
    {
        if (pointers.getPointerCount() == 0)
        {
            this.menuActive = false;
        }

        if (!this.menuActive)
        {
            super.dispatchMotion(hardwareId, gesture, xVelocity, offsetX, offsetY, pointers);
        }
    }
}

    public static final class CopyMenu extends MenuView
{
    /**
     * Gates motion the same way as EditMenu.
     */
    public boolean menuActive = true;

    public CopyMenu(TextEditor editor)
    {
        super(editor.getRenderer().getHandle());
        // This single item is index 0 in CopyMenuHandler.
        this.addItem(PhoneNumberFacade.normalize("Copy[i18n]: Copy"));
        this.setListener(new CopyMenuHandler(this, editor));

    }

    public static void showAt(TextEditor field, int x, int y)
    {
        field.layoutAt(new CopyMenu(field), field.getLeft() + x, field.getTop() + y);
    }

    @Override
    public void dispatchMotion(int hardwareId, boolean gesture, float xVelocity, int offsetX, int offsetY, TouchGesture pointers)
    {
        if (pointers.getPointerCount() == 0)
        {
            this.menuActive = false;
        }

        if (!this.menuActive)
        {
            super.dispatchMotion(hardwareId, gesture, xVelocity, offsetX, offsetY, pointers);
        }
    }
}

    /**
     * A global flag determining the interpretation of cursor positions (i.e. represents the
     * number of steps or between steps).
     */
    public static final class GlobalFlag implements ScopedCaches
{
    /**
     * Null counts as enabled, and setEnabled(null) restores that default.
     */
    public static Boolean ACTIVE;

    public static boolean getEnabled()
    {
        if (ACTIVE == null)
        {
            return true;
        }
        return ACTIVE;
    }

    public static void setEnabled(Boolean enabled)
    {
        ACTIVE = enabled;
    }
}
}
