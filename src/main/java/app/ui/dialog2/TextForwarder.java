/*
 * Forwards text from the search-bar peer to the SearchBar's SearchListener, and skips it while no
 * listener is set.
 */
package app.ui.dialog2;

public class TextForwarder implements SearchBar.SearchBarPeer.TextListener {
    public final SearchBar owner;

    public TextForwarder(SearchBar searchBar) {
        owner = searchBar;
    }

    @Override
    public void onText(String s) {
        if (SearchBar.getListener(owner) != null) {
            SearchBar.getListener(owner).onText(s);
        }
    }
}
