/*
 * Fills a chat message with a translation result. On success the message shows the translated text
 * plus a link that carries the encoded original and the upper-cased language name; on error it
 * logs the cause and shows the original text with the bracketed language name.
 */
package chat.commands;

import static app.richtext.TextUrls.encode;

import app.logging.Logs;
import app.phone.util.StringUtils;
import app.render.task.Callback;
import app.locale.AppLocale;
import app.chat.entry.ChatMessage;

public class TranslationCallback extends Callback {
        public final AppLocale session;
        public final String text;
        public final ChatMessage output;
        public final ChatView owner;

        public TranslationCallback(ChatView owner, ChatMessage msg, String text, AppLocale session) {
            this.owner = owner;
            this.output = msg;
            this.text = text;
            this.session = session;
        }

        public void sendLinkedText(String result) {
            // Example: result "Hallo", original "Hello", language name "German" gives "Hallo
            // [{LINK:" + encode("Hello") + "}GERMAN{/LINK}]".
            output.setText(result + " [{LINK:" + encode(text) + "}" +
                    StringUtils.toUpperCase(session.getLanguage().getName()) + "{/LINK}]");
        }

        public void onSuccess(Object result) {
            // Casts the result to String; a result of any other type throws ClassCastException.
            sendLinkedText((String) result);
        }

        @Override
        public void onError(Exception cause) {
            Logs.error("Error translating text.", cause);
            // The message falls back to the untranslated text, so it is still shown after a
            // failure.
            output.setText(text + " [" + StringUtils.toUpperCase(
                    session.getLanguage().getName()) + "]");
        }
    }
