/*
 * Shows a popup on-screen keyboard that edits an existing TextEditor. KeyboardPanel is a
 * forwarding drawer over a KeyboardPanelBase taken from the default wrapper cache by TYPE. Its
 * constructor installs an ActionForwarder2 as dismiss listener and attaches the editor as text
 * source. KeyboardPanelContent builds the popup: a ListMenu with an anchored popup holding an
 * input field above a KeyboardWidget. The field, KeyboardInputView, reads and writes through the
 * attached editor and returns fixed defaults when none is attached. Keyboard events come back
 * through KeyboardOptionsListener and re-enter the field's base dispatch.
 */
package app.ui.dialog2;

import app.advice.label.StyledInputUi;
import font.bitmap.Justification;
import app.font.load.ViewFactory;
import app.hotkey.actions.KeyCode;
import app.hotkey.actions.Modifiers;
import app.layout.RouteHolder;
import font.bitmap.TextLayout;
import app.ui.container.Component;
import app.ui.control.ListMenu;
import app.ui.dialog.layout.AnchoredPopup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.GridLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.TextEditor;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.view.container.ContainerView;

public class KeyboardPanel extends ForwardingDrawer
{
    public KeyboardPanel(TextEditor d)
    {
        // Obtains a cached wrapper for TYPE. The cast holds when the cache builds it with a
        // KeyboardPanelFactory, whose final getType returns TYPE.
        this((KeyboardPanelBase)WrapperHost.defaultCache.obtain(KeyboardPanelBase.TYPE), d);
    }
    
    public KeyboardPanel(KeyboardPanelBase base, TextEditor d)
    {
        // The base must be passed to super before it is configured. setTextSource then copies the
        // editor's text and maximum length into the popup's input field, so the base must already
        // have built that field.
        super(base);
        base.setContentListener(new ActionForwarder2(this));
        base.setTextSource(d);
    }
    
    @Override
    public KeyboardPanelBase getWrapper()
    {
        // Narrows the wrapper type; the cast holds because both constructors pass a
        // KeyboardPanelBase to super.
        return (KeyboardPanelBase)super.getWrapper();
    }
    
    /**
     * Returns this so calls can be chained, as create does.
     */
    public KeyboardPanel setListener(OnDoneListener l)
    {
        listener=l;
        return this;
    }
    
    /**
     * Done listener, null until setListener is called; other classes read it through getListener.
     */
    public OnDoneListener listener;
    
    public static OnDoneListener getListener(KeyboardPanel panel)
    {
        return panel.listener;
    }
    
    public static KeyboardPanel create(OnDoneListener l, TextEditor d)
    {
        // Builds the panel, sets its listener and hands it to the shared cached panel with
        // drawWith before returning it.
        KeyboardPanel tmp=new KeyboardPanel(d);
        tmp.setListener(l);
        LayoutFactory.getCachedPanel().drawWith(tmp);
        return tmp;
    }
    
    public void show()
    {
        getWrapper().dispose();
    }
    
    public interface OnDoneListener
    {
        void onDone();
    }
    
    /**
     * Base for factories of keyboard wrappers; the final getType binds every subclass to TYPE, so
     * cache lookups by that key reach its create.
     */
    public abstract static class KeyboardPanelFactory implements WrapperHost.WrapperFactory
    {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType()
        {
            return KeyboardPanelBase.TYPE;
        }
    }
    
    public abstract static class KeyboardPanelBase extends ForwardingDrawer.DrawerWrapper
    {
        /**
         * Single shared key, a PopupMenuKey, used both to obtain wrappers from the cache and as
         * the type of each KeyboardPanelFactory.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE=new PopupMenuKey();
        
        public KeyboardPanelBase(WrapperHost.WrapperCache wpc)
        {
            super(wpc);
        }
        
        /**
         * Receives the listener that is told when the keyboard asks to close.
         */
        public abstract void setContentListener(KeyboardPanelBase.Dismissable i);
        
        public abstract void dispose();
        
        /**
         * Attaches the editor the panel edits; KeyboardPanelContent accepts null here.
         */
        public abstract void setTextSource(TextEditor d);
        
        public interface Dismissable
        {
            void onDismiss();
        }
    }
    
    /**
     * Concrete popup holding the menu, the mirroring input field, the keyboard widget, the dismiss
     * listener and the attached editor. KeyboardOptionsListener reaches these through the static
     * getters.
     */
    public static class KeyboardPanelContent extends KeyboardPanelBase
    {
        public ListMenu view;
        public KeyboardInputView input;
        public KeyboardWidget keyboard;
        public KeyboardPanelBase.Dismissable contentListener;
        /**
         * Attached editor; may be null, in which case the input field falls back to its defaults.
         */
        public TextEditor text;
        
        public KeyboardPanelContent(RouteHolder loc)
        {
            // Uses the shared default cache; the route holder supplies the state for the popup's
            // grid layout.
            this(WrapperHost.defaultCache, loc);
        }
        
        public static KeyboardInputView getInput(KeyboardPanelContent content)
        {
            return content.input;
        }
        
        public static KeyboardPanelBase.Dismissable getContentListener(KeyboardPanelContent content)
        {
            return content.contentListener;
        }
        
        public static TextEditor getTextSource(KeyboardPanelContent content)
        {
            return content.text;
        }
        
        public static KeyboardWidget getKeyboard(KeyboardPanelContent content)
        {
            return content.keyboard;
        }
        
        // Mirrors the attached text editor so typing on the panel edits it.
        class KeyboardInputView extends MultilineTextField
        {
            public KeyboardInputView()
            {
                // The style uses the ViewFactory singleton's foreground drawable, paddings and
                // large text size, with fixed insets, offset, colour values and empty drawables.
                super(new StyledInputUi(new StyledInputUi.Style(Insets.of(4,4,0,3),Offset.of(0,22),ViewFactory.getInstance().getForegroundDrawable(),ViewFactory.getInstance().getRightPadding(),ViewFactory.getInstance().getTopPadding(),ViewFactory.getInstance().getBottomPadding(),ViewFactory.getInstance().getLargeTextSize(),-2039584,EmptyDrawable.INSTANCE,-2039584,EmptyDrawable.INSTANCE,-2039584,EmptyDrawable.INSTANCE,-2039584,EmptyDrawable.INSTANCE,-2039584,EmptyDrawable.INSTANCE,-14671840,-44785,ViewFactory.getInstance().getLargeTextSize(),822083583)));
            }
            
            /**
             * Set while the view is disposed; nothing sets it yet, so keys go to the base field.
             */
            public boolean disposedState;
            
            public boolean isDisposedState()
            {
                return disposedState;
            }
            
            /**
             * Rebuilds the text layout after an edit so the view redraws the changed text.
             */
            public void refresh()
            {
                updateLayout();
            }
            
            /**
             * Static entry used by KeyboardOptionsListener.onCharacter; it calls typeCharBase so
             * the character reaches the field's base handling.
             */
            public static void typeChar(KeyboardPanelContent.KeyboardInputView inp, Modifiers mods, char c)
            {
                inp.typeCharBase(mods, c);
            }
            
            public final void typeCharBase(Modifiers mods, char c)
            {
                // Calls the superclass dispatchChar directly, skipping this class's override, so a
                // character the override handed to the keyboard listener does not loop back to it.
                super.dispatchChar(mods, c);
            }
            
            public static void keyEvent(KeyboardPanelContent.KeyboardInputView inp, Modifiers mods, KeyCode keyCode, boolean down)
            {
                inp.keyEventBase(mods, keyCode, down);
            }
            
            public final void keyEventBase(Modifiers mods, KeyCode keyCode, boolean down)
            {
                // Same as typeCharBase for key events: the superclass handler is used, so keyEvent
                // cannot re-enter the forwarding branch of dispatchKeyEvent.
                super.dispatchKeyEvent(mods, keyCode, down);
            }
            
            @Override
            public int getMaxLength()
            {
                // Like the other getters below, this reads from the attached editor and returns a
                // default when none is attached; here the default is 0.
                if(text!=null)
                {
                    return text.getMaxLength();
                }
                else
                {
                    return 0;
                }
            }
            
            @Override
            public int getSelectionEndRaw()
            {
                if(text!=null)
                {
                    return text.getSelectionEndRaw();
                }
                else
                {
                    return 0;
                }
            }
            
            @Override
            public String getTextValue()
            {
                // Returns null without an editor, while getContent returns an empty string in the
                // same case.
                if(text!=null)
                {
                    return text.getTextValue();
                }
                else
                {
                    return null;
                }
            }
            
            @Override
            public TextLayout getTypeface()
            {
                if(text!=null)
                {
                    return text.getTypeface();
                }
                else
                {
                    return null;
                }
            }
            
            @Override
            public void onFocus()
            {
                // Focus is forwarded to the attached editor; losing focus, below, is not
                // forwarded.
                if(text!=null)
                {
                    text.onFocus();
                }
            }
            
            @Override
            public void onBlur() {}
            
            @Override
            public void clear()
            {
                if(text!=null)
                {
                    text.clear();
                }
            }
            
            @Override
            public char getPasswordMask()
            {
                if(text!=null)
                {
                    return text.getPasswordMask();
                }
                else
                {
                    return 0;
                }
            }
            
            @Override
            public Justification getDirection()
            {
                if(text!=null)
                {
                    return text.getDirection();
                }
                else
                {
                    return Justification.NATURAL;
                }
            }
            
            @Override
            public CharSequence getPlaceholderText()
            {
                if(text!=null)
                {
                    return text.getPlaceholderText();
                }
                else
                {
                    return null;
                }
            }
            
            @Override
            public void insertChar(char c)
            {
                // Insertions and deletions go straight to the attached editor; with none attached
                // the keystroke changes nothing.
                if(text!=null)
                {
                    text.insertChar(c);
                }
            }
            
            @Override
            public void deleteChar()
            {
                if(text!=null)
                {
                    text.deleteChar();
                }
            }
            
            @Override
            public void setText(CharSequence text)
            {
                // The parameter shadows the outer field, so the qualified form is needed to reach
                // the attached editor.
                if(KeyboardPanelContent.this.text!=null)
                {
                    KeyboardPanelContent.this.text.setText(text);
                }
            }
            
            @Override
            public void setSelectionRange(int start, int end)
            {
                if(text!=null)
                {
                    text.setSelectionRange(start, end);
                }
            }
            
            @Override
            public boolean isMultiLine()
            {
                if(text!=null)
                {
                    return text.isMultiLine();
                }
                else
                {
                    // Without an editor the field acts as multi-line.
                    return true;
                }
            }
            
            @Override
            public int getSelectionStartRaw()
            {
                if(text!=null)
                {
                    return text.getSelectionStartRaw();
                }
                else
                {
                    return 0;
                }
            }
            
            @Override
            public CharSequence getContent()
            {
                if(text!=null)
                {
                    return text.getContent();
                }
                else
                {
                    return "";
                }
            }
            
            @Override
            public TextEditor.EditListener getListener()
            {
                if(text!=null)
                {
                    return text.getListener();
                }
                else
                {
                    // Without an editor the base field's own edit listener is used, and likewise
                    // its own input filter below.
                    return super.getListener();
                }
            }
            
            @Override
            public TextEditor.InputFilter getInputFilter()
            {
                if(text!=null)
                {
                    return text.getInputFilter();
                }
                else
                {
                    return super.getInputFilter();
                }
            }
            
            @Override
            public CharSequence getText()
            {
                if(text!=null)
                {
                    return text.getText();
                }
                else
                {
                    return null;
                }
            }
            
            @Override
            public boolean dispatchChar(Modifiers mods, char chr)
            {
                // When the disposed flag is set, the character goes to the keyboard widget's
                // listener, which applies it through typeChar and the base dispatch; returning
                // true marks it as consumed.
                if(isDisposedState())
                {
                    keyboard.getListener().onCharacter(mods,chr);
                    return true;
                }
                else
                {
                    return super.dispatchChar(mods, chr);
                }
            }
            
            @Override
            public boolean dispatchKeyEvent(Modifiers mods, KeyCode keyCode, boolean down)
            {
                if(isDisposedState())
                {
                    // Mirrors dispatchChar for key events, routing through the listener's
                    // onKeyAction.
                    keyboard.getListener().onKeyAction(mods,keyCode,down);
                    return true;
                }
                else
                {
                    return super.dispatchKeyEvent(mods, keyCode, down);
                }
            }
        }
        
        @Override
        public void paint(Component view, int x, int y)
        {
            // The parameter view shadows the field, so the popup menu is read through this; x and
            // y are not used.
            ListMenu m=this.view;
            // Lays the menu out at half the shared panel's width and at its full height, after
            // validate so the height is current. For example, a panel 960 wide and 540 high gives
            // the point 480, 540.
            int sx=LayoutFactory.getCachedPanel().getW()/2;
            ContainerView pl=LayoutFactory.getCachedPanel();
            pl.validate();
            view.layoutAt(m,sx,pl.getHeight());
            // Focus goes to the input field so key input reaches it once the popup is laid out.
            input.requestFocus();
        }
        
        @Override
        public void dispose()
        {
            view.dismiss();
        }
        
        @Override
        public void setContentListener(Dismissable d)
        {
            contentListener=d;
        }
        
        @Override
        public void setTextSource(TextEditor text)
        {
            // The field is set before the input is updated, so input.setText forwards to the new
            // editor and writes its own text back into it.
            this.text=text;
            if(text!=null)
            {
                input.setText(text.getText());
                input.setMaxLength(text.getMaxLength());
            }
            else
            {
                // With no editor, the setText call changes nothing because the forwarding finds no
                // editor, and the maximum length falls back to 512.
                input.setText("");
                input.setMaxLength(512);
            }
        }
        
        public KeyboardPanelContent(WrapperHost.WrapperCache cache,RouteHolder ctx)
        {
            super(cache);
            // Vertical content with spacing 8, wrapped in EventFilter: the input field first, then
            // the keyboard, whose listener is a KeyboardOptionsListener bound to this panel.
            WeightedLinearLayout content=new EventFilter(this, 8);
            input=new KeyboardInputView();
            content.add(input);
            keyboard=new KeyboardWidget();
            keyboard.setListener(new KeyboardOptionsListener(this));
            content.add(keyboard);
            // The popup anchors through a grid layout built from the route holder's state with
            // fixed cell values, plus fixed insets, zero offset, no size limit and no background
            // drawable.
            view=new ListMenu(new AnchoredPopup(new AnchoredPopup.Config(ViewFactory.POPPER_TRANSITION,new GridLayout(ctx.getState(),0,33,34,72,0,36,37,40),Insets.of(8,16,22,6),Offset.zero(),MaxSize.unbounded(),EmptyDrawable.INSTANCE)));
            view.setChild(content);
        }
    }
}
