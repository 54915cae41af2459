/*
 * Stores a YandexTranslator as its key string alone and rebuilds one from that string; readObject
 * ignores the version, and getVersion always reports 1.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MyMemorySerializer extends AbstractSerializer<YandexTranslator> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(final TaggedDataWriter out, final YandexTranslator object) {
        out.writeString(object.key);
    }

    @Override
    public YandexTranslator readObject(final ControlAwareReader in, final int version) {
        final String key = in.readString();
        return new YandexTranslator(key);
    }
}
