/*
 * Provides a one-line search field with a Find button that reports the entered text. SearchBar
 * wraps a SearchBarPeer and installs a TextForwarder on it, so text the peer reports reaches the
 * bar's SearchListener. DefaultSearchBarPeer lays out the field and the button in a horizontal
 * group. Pressing Enter in the field and clicking the button both send the field's current text,
 * as a String, to the peer's TextListener.
 */
package app.ui.dialog2;

import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;

public class SearchBar extends ForwardingView {
    public SearchListener listener;

    public SearchBar(SearchBarPeer searchBarPeer) {
        super(searchBarPeer);

        // The default peer's Enter and Find handlers call this listener directly, so it must be in
        // place before the user can submit.
        searchBarPeer.setListener(new TextForwarder(this));
    }

    public static SearchListener getListener(SearchBar searchBar) {
        return searchBar.listener;
    }

    /**
     * In the default peer this sets the field's placeholder text, not its contents.
     */
    public void setText(CharSequence charSequence) {
        getPeer().setText(charSequence);
    }

    public SearchBar setListener(SearchListener findBarListener) {
        listener = findBarListener;
        return this;
    }

    public SearchBarPeer getPeer() {
        return (SearchBarPeer) super.getHost();
    }


    public static class DefaultSearchBarPeer extends SearchBarPeer {
        public WeightedLinearLayout layout;
        public SinglelineTextField textField;
        public TextListener listener;

        public DefaultSearchBarPeer() {
            this(WrapperHost.defaultCache);
        }

        public DefaultSearchBarPeer(WrapperHost.WrapperCache cache) {
            super(cache);

            // The horizontal group is built with 3; the field takes the spare width, and the
            // button keeps a minimum width of 120.
            layout = LayoutFactory.createHorizontalGroup(3);
            textField = new SinglelineTextField(getContext().createBadgeLabel(), "", 64);
            // The Enter handler here and the Find click handler below share the same submit path.
            textField.setListener(new FindSubmitAction(this));
            layout.addExpanded(textField);

            Button button = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Find[i18n]: Find"));
            button.setListener(new FindActionListener(this));
            layout.appendChild(LayoutFactory.withMinWidth(button, 120));
        }

        @Override
        public void setListener(TextListener textListener) {
            listener = textListener;
        }

        @Override
        public Widget getDelegate() {
            return layout;
        }

        @Override
        public void setText(CharSequence charSequence) {
            textField.setPlaceholderText(charSequence);
        }

        public TextListener getListener() {
            return listener;
        }

        public SinglelineTextField getTextField() {
            return textField;
        }

    }

    public interface SearchListener {
        void onText(String str);
    }

    public abstract static class SearchBarPeer extends ForwardingWrapper
    {

        /**
         * Key returned by SearchBarType.getType; its instance is a DateInputType.
         */
        public static final WrapperHost.Wrapper.WrapperKey TYPE = new DateInputType();

        public SearchBarPeer(WrapperHost.WrapperCache cache)
        {
            super(cache);
        }
        public abstract void setListener(SearchBar.SearchBarPeer.TextListener textListener);
        public interface TextListener {
            void onText(String str);
        }

        public abstract void setText(CharSequence paramCharSequence);
    }

    public abstract static class SearchBarType implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return SearchBarPeer.TYPE;
        }
    }

}
