/*
 * Key for NamedSection delegates; createFactory pairs it with a new NamedSectionTypeImpl that
 * holds this key.
 */
package app.ui.endgame;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class NamedSectionTypeKey extends OptionType {
    @Override public NamedSection.NamedSectionType createFactory() {
        return new NamedSectionTypeImpl(this);
    }
}
