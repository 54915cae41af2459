/*
 * Rewrites a properties text before handing it on. Each value is shortened to the fragments found
 * on its lines, then the document is reformatted and passed to the wrapped callback. Errors pass
 * through unchanged.
 */
package app.i18n.bundle;

import app.cache.PropertiesDocument;
import app.cache.Settings2;
import app.phone.util.StringUtils;
import app.render.task.Callback;

public final class LocalizedStringCallback extends Callback<String> {
    public final Callback delegate;

    public LocalizedStringCallback(Callback callback) {
        this.delegate = callback;
    }

    @Override
    public void onSuccess(String text) {
        PropertiesDocument<Settings2> document = PropertiesDocument.parse(text);
        for (int i = 0; i < document.size(); i++) {
            String key = document.keyAt(i);
            String value = document.getValue(key);
            if (value != null) {
                String[] lines = StringUtils.splitLines(value);
                String joined = "";
                for (String line : lines) {
                    // Take each line from its first upper-case letter up to the next '.'
                    int start = StringUtils.indexOfAny(line, "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                    if (start >= 0) {
                        if (joined.length() >= 1) {
                            joined = joined + ", ";
                        }
                        joined = joined + line.substring(start, StringUtils.indexOfCharOrLength(line, '.', start));
                    }
                }
                // A value with no upper-case letter on any line keeps its text. For example, "1.
                // Open file.\n2. Save it." becomes "Open file, Save it".
                if (joined.length() >= 1) {
                    document.setValue(key, joined);
                }
            }
        }
        // sameOptions is always true, since it compares loaderOptions with itself.
        this.delegate.onSuccess(document.format(MessageBundle.sameOptions, true));
    }

    @Override
    public void onError(Exception e) {
        this.delegate.onError(e);
    }
}
