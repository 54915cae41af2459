package chat.commands;

import static org.junit.Assert.assertEquals;

import app.chat.entry.ChatMessage;
import app.chat.entry.UserMessage;
import app.i18n.bundle.IdMessageUtil;
import app.locale.AppLocale;
import app.phone.util.StringUtils;
import app.richtext.TextUrls;
import org.junit.Test;

/** The chat view's auto-translation: a message in another language is rewritten once translated. */
public class TranslationCallbackTest {

  @Test
  public void translatedTextLinksItsOriginalAndAFailureKeepsIt() {
    // The chat view reads the source language and the text from the message's id prefix.
    String wire = "[i18ni-de]Hallo Welt";
    AppLocale source = IdMessageUtil.localeFromId(wire);
    String raw = IdMessageUtil.textFromId(wire);
    String tag = StringUtils.toUpperCase(source.getLanguage().getName());
    assertEquals("Hallo Welt", raw);

    ChatMessage translated = UserMessage.create(ChatMessage.Mode.NORM, null, "anna", null);
    new TranslationCallback(null, translated, raw, source).onSuccess("Hello world");
    assertEquals("Hello world [{LINK:" + TextUrls.encode("Hallo Welt") + "}" + tag + "{/LINK}]",
        translated.getText());

    ChatMessage failed = UserMessage.create(ChatMessage.Mode.NORM, null, "anna", null);
    new TranslationCallback(null, failed, raw, source).onError(new Exception("no translator"));
    assertEquals("Hallo Welt [" + tag + "]", failed.getText());
  }
}
