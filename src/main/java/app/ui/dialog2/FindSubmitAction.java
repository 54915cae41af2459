/*
 * Enter-key handler for the search field: sends the field's current text, as a String, to the
 * peer's TextListener, exactly as the Find button does.
 */
package app.ui.dialog2;

import app.ui.menu2.TextEditor;

public class FindSubmitAction extends TextEditor.EnterKeyAdapter {
        public final SearchBar.DefaultSearchBarPeer owner;

        public FindSubmitAction(SearchBar.DefaultSearchBarPeer defaultSearchBarPeer) {
            owner = defaultSearchBarPeer;
        }

        @Override
        public void onAction() {
            owner.getListener().onText(owner.getTextField().getText().toString());
        }

    }
