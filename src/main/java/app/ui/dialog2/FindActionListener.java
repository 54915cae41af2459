/*
 * Find button handler: reads the peer's text field contents as a String and passes them to the
 * peer's TextListener, the same way pressing Enter does.
 */
package app.ui.dialog2;

import app.ui.menu2.Button;

public class FindActionListener extends Button.ClickAdapter {
        public final SearchBar.DefaultSearchBarPeer owner;

        public FindActionListener(SearchBar.DefaultSearchBarPeer defaultSearchBarPeer) {
            owner = defaultSearchBarPeer;
        }

        @Override
        public void onClick() {
            owner.getListener().onText(owner.getTextField().getText().toString());
        }
    }
