/*
 * Shows a prompt through a wrapper pattern. The TextPrompt facade forwards setText to a
 * TextPromptBase delegate taken from the default cache by TYPE, and the factory for the
 * TextPromptType key builds that delegate as a TextPromptImpl. The Impl only stores the text. Its
 * widget is a PromptView that reads the text when it paints, so a change takes effect on the next
 * paint.
 */
package app.ui.dialog2;

import app.ui.layout.ContentLayout;
import app.ui.container.Widget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class TextPrompt extends ForwardingView {

    public static abstract class TextPromptBase extends ForwardingWrapper {
        public static final WrapperKey TYPE = new TextPromptType();

        public abstract void setText(CharSequence text);

        public TextPromptBase(WrapperCache owner) {
            super(owner);
        }
    }

    /**
     * Because getType is final, the factory always reports TextPromptBase.TYPE.
     */
    public static abstract class TextPromptTypeBase implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return TextPromptBase.TYPE;
        }
    }

    public static class TextPromptImpl extends TextPromptBase {
        public CharSequence text;
        /**
         * Each Impl owns one PromptView, built with a reference back to that Impl.
         */
        public ContentLayout promptView = new PromptView(this);

        public TextPromptImpl(WrapperCache owner) {
            super(owner);
        }

        public static CharSequence getText(TextPromptImpl prompt) {
            return prompt.text;
        }

        @Override
        public Widget getDelegate() {
            return this.promptView;
        }

        @Override
        public void setText(CharSequence text) {
            this.text = text;
        }
    }

    /**
     * Constructors without a text pass null, so the view shows only its icon.
     */
    public TextPrompt() {
        this((TextPromptBase) WrapperHost.defaultCache.obtain(TextPromptBase.TYPE));
    }

    public TextPrompt(CharSequence text) {
        this((TextPromptBase) WrapperHost.defaultCache.obtain(TextPromptBase.TYPE), text);
    }

    public TextPrompt(TextPromptBase delegate) {
        this(delegate, null);
    }

    public TextPrompt(TextPromptBase delegate, CharSequence text) {
        super(delegate);
        setText(text);
    }

    /**
     * The facade keeps no copy; the text lives only in the delegate.
     */
    public void setText(CharSequence text) {
        getDelegate().setText(text);
    }

    public TextPromptBase getDelegate() {
        return (TextPromptBase) super.getHost();
    }
}
