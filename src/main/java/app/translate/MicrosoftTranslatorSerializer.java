/*
 * Writes a MicrosoftTranslator as just its API key string, which readObject reads back to build a
 * new instance. The version argument is ignored and getVersion reports 1.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MicrosoftTranslatorSerializer extends AbstractSerializer<MicrosoftTranslator> {
    @Override
    public void writeObject(final TaggedDataWriter out, final MicrosoftTranslator value) {
        out.writeString(MicrosoftTranslator.getApiKey(value));
    }

    @Override
    public MicrosoftTranslator readObject(final ControlAwareReader in, final int version) {
        return new MicrosoftTranslator(in.readString());
    }

    public int getVersion() {
        return 1;
    }
}
