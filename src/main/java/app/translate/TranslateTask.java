/*
 * Final step of TranslatorService.translate. It is attached to the root loader the segment
 * requests were started on. onDone rebuilds the text from the segment tree and the per-segment
 * results and passes it to the caller. renderText removes results from the front of parts, so
 * rendering consumes the list.
 */
package app.translate;

import app.locale.AppLocale;
import app.message.parse.MessageNode;
import app.render.task.Action;
import app.render.task.Callback;
import java.util.List;

public class TranslateTask extends Action {
    public final TranslatorService translator;
    public final Callback callback;
    public final MessageNode segment;
    public final List parts;
    public final AppLocale sourceLang;
    public final AppLocale targetLang;

    public TranslateTask(final TranslatorService translator, final Callback callback, final MessageNode segment, final List parts, final AppLocale sourceLang, final AppLocale targetLang) {
        this.translator = translator;
        this.callback = callback;
        this.segment = segment;
        this.parts = parts;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
    }

    @Override
    public void onDone() {
        callback.onSuccess(TranslatorService.renderTextOf(translator, segment, parts, sourceLang, targetLang));
    }

    @Override
    public void onError(final Exception error) {
        callback.onError(error);
    }
}
