/*
 * Factory for search-bar peers. create builds a DefaultSearchBarPeer through its no-argument
 * constructor, so the peer is tied to WrapperHost.defaultCache whatever cache is passed in.
 */
package app.ui.dialog2;

import app.ui.widget.wrapper.WrapperHost;

public class SearchBarFactory extends SearchBar.SearchBarType {
        public final DateInputType owner;

        public SearchBarFactory(DateInputType dateInputType) {
            owner = dateInputType;
        }

        @Override
        public SearchBar.SearchBarPeer create(WrapperHost.WrapperCache modelCache)
        {
            return new SearchBar.DefaultSearchBarPeer();
        }

    }
