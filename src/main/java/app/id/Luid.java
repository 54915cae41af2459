/*
 * Keeps an int counter that hands out Count ids: allocate moves it to the next value equal to
 * shift modulo interval, returns that value and steps past it. reserve and observe let ids seen
 * elsewhere move the counter, and SeqAdapter stores only the counter.
 */
package app.id;

import app.loader2.AbstractSerializer;
import app.glyph.error.RuntimeWrapperException;

/**
 * Counter that allocates local ids.
 */
public final class Luid {
	public static final AbstractSerializer<Luid> SERIALIZER = new SeqAdapter();
	public static final AbstractSerializer<Luid> LuidCodec = SERIALIZER;

	public int counter;

	/**
	 * The adapter is unused; the counter starts at 0, while create starts it at 1.
	 */
	public Luid(SeqAdapter adapter) {
		this();
	}

	public Luid() {
	}
	
	public static int counterOf(Luid luid) {
		return luid.counter;
	}

	public static int setCounter(Luid luid, int counter) {
		return luid.counter = counter;
	}

	public Count current() {
		return Count.of(this.counter);
	}

	public Count next() {
		return this.allocate(1, 0);
	}

	public synchronized void observe(Count observedId) {
		this.counter = observedId.getValue();
	}

	public static Luid create() {
		Luid result = new Luid();
		result.counter = 1;
		return result;
	}

	public synchronized Count allocate(int interval, int shift) {
		Count result;

		if (interval < 1 || shift >= interval) {
			throw new IllegalArgumentException(
					"Illegal count or index value (index=" + shift + ", count=" + interval + ").");
		}

		// Move the counter to the next value that equals shift modulo interval
		final int mod = this.counter % interval;
		// Example: interval 4, shift 1, counter 6 gives mod 2, so the counter moves by 3 to 9;
		// counter 5 is used as is.
		if (mod != shift) {
			if (mod < shift) {
				this.counter += shift - mod;
			} else {
				this.counter += interval - (mod - shift);
			}
		}

		// This check runs after the move, so a refused call still leaves the counter moved.
		if (this.counter < 0 || this.counter > Integer.MAX_VALUE >> 1) {
			throw new RuntimeWrapperException("LUID is too large (or negative): " + this.counter);
		}

		result = Count.of(this.counter);
		this.counter++;

		return result;
	}

	public synchronized void reserve(Count value) {
		if (value != null) {
			int valueIndex = value.getValue();
			// reserve only raises the counter, whereas observe sets it outright.
			if (valueIndex >= this.counter) {
				this.counter = valueIndex + 1;
			}
		}
	}

}
