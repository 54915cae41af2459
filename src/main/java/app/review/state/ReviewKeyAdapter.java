/*
 * Serializes a CardDetails.Key as the string from getValue and rebuilds it on read with
 * Key.fromValue, so a key round-trips through its string value.
 */
package app.review.state;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ReviewKeyAdapter extends AbstractSerializer<CardDetails.Key> {

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public CardDetails.Key readObject(ControlAwareReader in, int version) {
		return CardDetails.Key.fromValue(in.readString());
	}

	@Override
	public void writeObject(TaggedDataWriter out, CardDetails.Key value) {
		out.writeString(value.getValue());
	}
}
