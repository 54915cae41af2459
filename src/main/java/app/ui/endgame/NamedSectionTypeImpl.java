/*
 * Factory whose create method builds a new NamedSectionImpl for each context; it keeps the key it
 * was made from.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class NamedSectionTypeImpl extends NamedSection.NamedSectionType {
    public final NamedSectionTypeKey key;

    @Override public NamedSection.NamedSectionBase create(FormContext context) {
        return new NamedSection.NamedSectionImpl(context);
    }

    public NamedSectionTypeImpl(NamedSectionTypeKey key) {
        this.key = key;
    }
}
