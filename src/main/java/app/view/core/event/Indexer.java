package app.view.core.event;

/**
 * Sorter for a RadioGroup that also hands out a token for its items.
 */
public interface Indexer<T extends app.ui.control.RadioGroup> extends Sorter<T> {

    public interface IndexToken extends app.view.core.control.Token<app.ui.control.RadioGroup.RadioItem> {}

    public IndexToken getIndexer();

    // The names the renderers implement these parts by.
    public interface Holder extends IndexToken {}
}
