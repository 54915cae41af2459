/*
 * Writes an Entry as its Proficiency and then its Language, each through that type's own ADAPTER.
 * Reading takes them back in the same order into a fresh Entry.
 */
package app.person.attributes;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.attributes.Entry.Proficiency;
import app.text.digits.Language;

public final class EntryAdapter extends AbstractSerializer<Entry> {
    @Override
    public void writeObject(final TaggedDataWriter writer, final Entry value) {
        Proficiency.ADAPTER.writeValue(writer, Entry.getProficiency(value));
        Language.ADAPTER.writeValue(writer, Entry.getLanguage(value));
    }

    @Override
    public Entry readObject(final ControlAwareReader reader, final int version) {
        Entry target = new Entry();
        // Reads must follow the write order exactly. Swapping these two lines would hand the
        // language data to the proficiency reader, and the proficiency data to the language
        // reader.
        Entry.setProficiency(target, Proficiency.ADAPTER.readValue(reader));
        Entry.setLanguage(target, Language.ADAPTER.readValue(reader));
        return target;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
