/*
 * Serializes the Translator interface as a tag byte followed by the delegate's data. Tag 1 marks a
 * TranslatorService, written by TranslatorSerializer. Tag 2 marks anything else, which is cast to
 * TranslatorChain. On reading, 1 selects the service reader and every other byte the chain reader.
 */
package app.translate;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TranslatorOrChainSerializer extends AbstractSerializer<Translator> {

    @Override
    public void writeObject(final TaggedDataWriter out, final Translator value) {
        if (value instanceof TranslatorService) {
            out.writeByte((byte) 0x1);
            TranslatorService.serializer.writeValue(out, (TranslatorService) value);
        } else {
            out.writeByte((byte) 0x2);
            TranslatorChain.serializer.writeValue(out, (TranslatorChain) value);
        }
    }

    @Override
    public Translator readObject(final ControlAwareReader in, final int version) {
        return in.readByte() == 0x1 ? (Translator) TranslatorService.serializer.readValue(in) : (Translator) TranslatorChain.serializer.readValue(in);
    }

    public int getVersion() {
        return 1;
    }
}
