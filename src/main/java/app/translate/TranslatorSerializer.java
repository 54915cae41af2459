/*
 * Writes a TranslatorService as its service type name followed by that type's own payload. The
 * payload writer is chosen by comparing the type with each class's ServiceType singleton.
 * readObject looks the name up in TranslatorService.getServices, so the name alone decides how the
 * following bytes are read and both sides must pair the same serializer with each type. The
 * unavailable type and names that are not found yield a fresh UnavailableTranslator.
 */
package app.translate;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;
import app.translate.TranslatorService.ServiceType;

public final class TranslatorSerializer extends AbstractSerializer<TranslatorService> {

    @Override
    public void writeObject(final TaggedDataWriter out, final TranslatorService value) {
        final ServiceType type = value.getType();
        out.writeString(type.getName());
        // The unavailable type writes only its name, matching readObject, which reads nothing more
        // for it.
        if (type != null && type != TranslatorService.UnavailableTranslator.UNAVAILABLE) {
            if (type == GoogleTranslator.serviceType) {
                GoogleTranslator.serializer9.writeValue(out, (GoogleTranslator) value);
            } else if (type == YandexTranslator.INFO) {
                YandexTranslator.SERIALIZER.writeValue(out, (YandexTranslator) value);
            } else if (type == MicrosoftTranslator.serviceType) {
                MicrosoftTranslator.serializer10.writeValue(out, (MicrosoftTranslator) value);
            } else if (type == MyMemoryTranslator.INFO) {
                MyMemoryTranslator.SERIALIZER.writeValue(out, (MyMemoryTranslator) value);
            } else {
                // Any other type cannot be written and aborts with a RuntimeWrapperException.
                throw new RuntimeWrapperException("Class not serializable: " + value);
            }
        }
    }

    @Override
    public TranslatorService readObject(final ControlAwareReader in, final int version) {
        // findByName compares ignoring case and returns null for a null or empty name, e.g.
        // "google" still finds the Google type.
        final ServiceType type = ServiceType.findByName(in.readString());
        final TranslatorService service;
        if (type == null || type == TranslatorService.UnavailableTranslator.UNAVAILABLE) {
            service = TranslatorService.UnavailableTranslator.getDummy();
        } else if (type == GoogleTranslator.serviceType) {
            service = GoogleTranslator.serializer9.readValue(in);
        } else if (type == YandexTranslator.INFO) {
            service = YandexTranslator.SERIALIZER.readValue(in);
        } else if (type == MicrosoftTranslator.serviceType) {
            service = MicrosoftTranslator.serializer10.readValue(in);
        } else if (type == MyMemoryTranslator.INFO) {
            service = MyMemoryTranslator.SERIALIZER.readValue(in);
        } else {
            // A type listed in getServices but with no branch here is logged and replaced by the
            // dummy.
            Logs.warn("Version not up-do-date; using dummy for translate type " + type + ".");
            service = TranslatorService.UnavailableTranslator.getDummy();
        }
        return service;
    }

    public int getVersion() {
        return 1;
    }
}
