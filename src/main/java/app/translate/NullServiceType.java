/*
 * A service type with no web page: buildUrl returns null whatever the text.
 */
package app.translate;

import app.translate.TranslatorService.ServiceType;

public final class NullServiceType extends ServiceType {
    public NullServiceType(final String name, final String displayName) {
        super(name, displayName);
    }

    @Override
    public String buildUrl(final String text) {
        return null;
    }
}
