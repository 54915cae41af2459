/*
 * Base for the web translation services. translate splits a message into text segments, starts one
 * asynchronous doTranslate per segment, and attaches a TranslateTask that rebuilds the message
 * from the results. translateSegments and renderText walk the same MessageNode tree in the same
 * order. The first appends one result holder per text node and the second removes them from the
 * front, so each result returns to its own segment. Subclasses supply doTranslate and a
 * ServiceType, and api lets every service URL point at another host through a system property.
 */
package app.translate;

import app.glyph.error.GeneralError;
import app.loader2.AbstractSerializer;
import app.loader2.Loader2;
import app.locale.AppLocale;
import app.message.parse.MessageNode;
import app.message.parse.PlaceholderParser;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.render.task.Callback;
import app.text.digits.Language;

import java.util.ArrayList;
import java.util.List;

public abstract class TranslatorService extends Translator.TranslatorBase {
    public static final AbstractSerializer<TranslatorService> serializer = new TranslatorSerializer();
    /**
     * Filled lazily by getServices. It is also the list findByName searches, so a type must be in
     * it to be read back by name.
     */
    public static ServiceType[] services = null;
    /**
     * Address that takes the place of scheme and host in the translation web APIs' URLs, such as
     * "http://127.0.0.1:8099" for a stand-in on this machine; null keeps the APIs' own hosts.
     */
    public static String apiBase = System.getProperty("app.translate.apiBase");

    /**
     * Keeps everything from the first slash after the scheme, e.g. the Google URL becomes apiBase
     * followed by /language/translate/v2?key=. A URL with no path yields apiBase alone.
     */
    public static String api(final String url) {
        if (apiBase == null) return url;
        final int path = url.indexOf('/', url.indexOf("://") + 3);
        return apiBase + (path < 0 ? "" : url.substring(path));
    }

    /**
     * Static entry point used by TranslateTask to reach renderText.
     */
    public static String renderTextOf(final TranslatorService translatorService, final MessageNode node, final List parts, final AppLocale from, final AppLocale to) {
        return translatorService.renderText(node, parts, from, to);
    }
    
    public static ServiceType[] getServices() {
        if (services == null) {
            services = new ServiceType[]{GoogleTranslator.serviceType, YandexTranslator.INFO, MicrosoftTranslator.serviceType, MyMemoryTranslator.INFO};
        }
        return services;
    }

    public abstract ServiceType getType();
    
    @Override
    public String toString() {
        return getType().toString();
    }

    /**
     * @param forceTo variable with language to target, source language is ignored.
     */
    @Override
    public void translate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo) {
        try {
            // Equal locales without forceTo return the text at once, with no parsing and no
            // request. With forceTo the text is always translated.
            if (!forceTo && from != null && from.equals(to)) {
                callback.onSuccess(text);
            } else {
                //parse text into separate blocks
                final MessageNode node = MessageNode.parse(PlaceholderParser.INSTANCE, text);
                final List<Loader2.ResultHolderNumber<String>> parts = new ArrayList<Loader2.ResultHolderNumber<String>>(16);
                Loader2.RootLoader rootloader;
                // rootloader and rootLoader name the same root, so the task below is attached to
                // the loader the segment requests were started on.
                final Loader2.RootLoader rootLoader = rootloader = Loader2.RootLoader.createRoot();

                //translate all segments
                translateSegments(rootLoader, node, parts, from, to, forceTo);

                //finish when all are translated
                rootloader.attachCallDone(new TranslateTask(this, callback, node, parts, from, to));
            }
        } catch (final Exception ex) {
            // Only exceptions thrown here, such as from parsing or from starting a request, reach
            // the caller through this catch.
            callback.onError(ex);
        }
    }

    /**
     * Walks the tree depth-first, a node's own text before its children. For each non-container
     * node it adds a result holder before starting the request, keeping holders in the order
     * renderText removes them.
     */
    public final void translateSegments(final Loader2 loader, final MessageNode node, final List<Loader2.ResultHolderNumber<String>> parts, final AppLocale from, final AppLocale to, final boolean forceTo) {
        for (int u = 0; u < node.childCount(); u++) {
            final MessageNode child = node.getChild(u);
            if (!child.isContainer()) {
                String text = child.getText();
                // Pads placeholders 0 to 99, e.g. {3} becomes {00003} and {42} becomes {000042}.
                // Numbers of 100 or more are left as they are.
                for (int v = 0; v < 100; v++) {
                    //prepare text for web translate
                    text = StringUtils.replace(text, "{" + v + "}", "{0000" + v + "}");
                }
                parts.add(new Loader2.ResultHolderNumber<String>());
                
                //start asynchronous translation
                doTranslate(loader.toValueFuture(parts.get(parts.size() - 1)), text, from, to, forceTo);
            }
            translateSegments(loader, child, parts, from, to, forceTo);
        }
    }

    public final String renderText(final MessageNode node, final List<Loader2.ResultHolderNumber<String>> parts, final AppLocale from, final AppLocale to) {
        final StringBuilder translation = new StringBuilder(256);
        for (int u = 0; u < node.childCount(); u++) {
            final MessageNode child = node.getChild(u);
            if (!child.isContainer()) {
                // Each text node takes the next result from the front of parts, consuming the list
                // in the order translateSegments filled it.
                String translated = (String) ((Loader2.Holder) (Object) parts.remove(0)).value;
                // An empty source or an empty translation adds nothing for this node, so a segment
                // that translated to empty text is left out of the output.
                if (child.getText().length() > 0 && translated.length() > 0) {
                    //copy leading whitespace of the source segment unless the target language is excluded
                    if (to.getLanguage() != Language.NO_SPACING && to.getLanguage() != Language.NO_SPACING_VARIANT) {
                        if (child.getText().charAt(0)
                                == ' ' && translated.charAt(0) != ' ') {
                            translation.append(' ');
                        }
                    }
                    // Undoes the padding, e.g. {00003} back to {3}, for placeholders 0 to 99.
                    for (int u2 = 0; u2 < 100; u2++) {
                        //restore the original placeholders
                        translated = StringUtils.replace(translated, "{0000" + u2 + "}", "{" + u2 + "}");
                    }
                    translation.append(translated);
                    // Restores a trailing space that the source had and the translation lost:
                    // source "Hello " with result "Hallo" gives "Hallo ". Sources shorter than two
                    // characters are skipped, and the no-spacing languages never get a space
                    // added.
                    if (child.getText().length() >= 2 && to.getLanguage() != Language.NO_SPACING && to.getLanguage() != Language.NO_SPACING_VARIANT
                            && child.getText().charAt(child.getText().length() - 1) == ' '
                            && translated.charAt(translated.length() - 1) != ' ') {
                        translation.append(' ');
                    }
                }
            } else {
                //copy parameters
                translation.append(child.getText());
            }
            // Children are rendered after the node's own text and before its suffix, the same
            // order translateSegments used, so the holder order still matches.
            translation.append(renderText(child, parts, from, to));
            if (child.getSuffix() != null) {
                translation.append(child.getSuffix());
            }
        }
        return translation.toString();
    }

    public abstract void doTranslate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo);
    
    /**
     * Service used when a stored type is missing or unknown: every doTranslate fails with a
     * GeneralError.
     */
    public static final class UnavailableTranslator extends TranslatorService {

        @Override
        public ServiceType getType() {
            return UNAVAILABLE;
        }

        @Override
        public void doTranslate(final Callback<String> callback, final String text, final AppLocale from, final AppLocale to, final boolean forceTo) {
            callback.onError(new GeneralError("Not supported for 'dummy'."));
        }
        /**
         * Its name is null, so findByName never returns it; it is recognized only by identity.
         */
        public static final ServiceType UNAVAILABLE = new NullServiceType(null, "na[i18n]: n/a");

        /**
         * Returns a new instance on each call.
         */
        public static UnavailableTranslator getDummy() {
            return createDummy();
        }

        public static UnavailableTranslator createDummy() {
            return new UnavailableTranslator();
        }
    }

    /**
     * Describes one service. Instances are compared by identity, which the final equals and
     * hashCode enforce for every subclass, and the serializers rely on that when dispatching.
     */
    public abstract static class ServiceType {
        public String name;
        public String displayName;

        public ServiceType(final String name, final String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public final String getName() {
            return name;
        }

        public final String getDisplayName() {
            return displayName;
        }

        //prevent override of equals and hashCode
        @Override
        public final int hashCode() {
            return super.hashCode();
        }

        /**
         * Returns the first service in getServices whose name equals str ignoring case. A null or
         * empty str gives null.
         */
        public static ServiceType findByName(final String str) {
            if (str != null && !"".equals(str)) {
                for (int u = 0; u < getServices().length; u++) {
                    if (getServices()[u].getName().equalsIgnoreCase(str)) {
                        return getServices()[u];
                    }
                }
            }
            return null;
        }

        /**
         * Asks the subclass's buildUrl for the address and hands it to the platform to open.
         */
        public final void openInBrowser(final String text) {
            AppContext.getPlatform().openUrl(buildUrl(text));
        }

        public abstract String buildUrl(String text);

        @Override
        public final boolean equals(final Object obj) {
            return this == obj;
        }

        @Override
        public final String toString() {
            // Uses the default locale at the time of the call, so the result changes with that
            // locale.
            return getLocalizedName(AppLocale.getDefault());
        }

        public final String getLocalizedName(final AppLocale codepage) {
            return PhoneNumberFacade.formatFor(codepage, displayName);
        }
    }
}
