/*
 * Serializes CardDetails as a fixed sequence of fields: name, key, date, title, text, section.
 * Strings go through the reader and writer directly, and the other fields through their own
 * ADAPTER. readObject consumes the fields in the same order writeObject emits them, so reordering
 * either side alone breaks reading of written data.
 */
package app.review.state;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.person.contact.Section;

public final class ReviewDataAdapter extends AbstractSerializer<CardDetails> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public CardDetails readObject(ControlAwareReader in, int version) {
		// Every stored version is read with this same field layout, since the version argument is
		// not consulted.
		CardDetails value = new CardDetails();
		CardDetails.setName(value, in.readString());
		CardDetails.setKey(value, CardDetails.Key.ADAPTER.read(in));
		CardDetails.setDate(value, DateFormatter.ADAPTER.read(in));
		CardDetails.setTitle(value, in.readString());
		CardDetails.setText(value, in.readString());
		CardDetails.setSection(value, Section.ADAPTER.read(in));
		return value;
	}

	@Override
	public void writeObject(TaggedDataWriter out, CardDetails value) {
		out.writeString(CardDetails.getName(value));
		CardDetails.Key.ADAPTER.write(out, CardDetails.getKey(value));
		DateFormatter.ADAPTER.write(out, CardDetails.getDate(value));
		out.writeString(CardDetails.getTitle(value));
		out.writeString(CardDetails.getText(value));
		Section.ADAPTER.write(out, CardDetails.getSection(value));
	}
}
