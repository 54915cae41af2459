/*
 * Stores a GoogleTranslator as just its API key string and rebuilds it from that string. The
 * version argument is not consulted, and getVersion reports 1.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class GoogleTranslatorSerializer extends AbstractSerializer<GoogleTranslator> {

    @Override
    public void writeObject(final TaggedDataWriter out, final GoogleTranslator value) {
        out.writeString(value.getApiKey());
    }

    @Override
    public GoogleTranslator readObject(final ControlAwareReader in, final int version) {
        return new GoogleTranslator(in.readString());
    }

    public int getVersion() {
        return 1;
    }
}
