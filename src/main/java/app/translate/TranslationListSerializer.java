/*
 * Writes a TranslatorChain as a translator count followed by each translator through
 * TranslatorService.serializer. Reading gives the translators back in the same order, adding each
 * to a new chain built with that count. The version argument is not used when reading.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TranslationListSerializer extends AbstractSerializer<TranslatorChain> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(final TaggedDataWriter out, final TranslatorChain object) {
        out.writeInt(object.translators.size());
        for (int i = 0; i < object.translators.size(); i++) {
            TranslatorService.serializer.writeValue(out, object.translators.get(i));
        }
    }

    @Override
    public TranslatorChain readObject(final ControlAwareReader in, final int version) {
        final int translatorCount = in.readInt();
        final TranslatorChain object = new TranslatorChain(translatorCount);
        for (int i = 0; i < translatorCount; i++) {
            object.addTranslator(TranslatorService.serializer.readValue(in));
        }
        return object;
    }
}
