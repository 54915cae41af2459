/*
 * Persists a Luid as its counter int; reading builds a new Luid and sets its counter from the
 * stream.
 */
package app.id;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SeqAdapter extends AbstractSerializer<Luid> {

	@Override
	public void writeObject(TaggedDataWriter w, Luid luid) {
		w.writeInt(Luid.counterOf(luid));
	}

	@Override
	public Luid readObject(ControlAwareReader r, int version) {
		// The constructor ignores its adapter argument, so null is accepted.
		Luid result = new Luid(null);
		Luid.setCounter(result, r.readInt());
		return result;
	}

	@Override
	public int getVersion() {
		return 1;
	}
}
