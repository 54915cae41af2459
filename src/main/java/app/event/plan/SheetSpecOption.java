package app.event.plan;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder.ValueHolderImpl;

/**
 * Wraps an optional Uid; the no-argument form starts empty.
 */
public final class SheetSpecOption extends ValueHolderImpl {
	public static final AbstractSerializer<SheetSpecOption> SERIALIZER = new PlanSpaceSerializer();
	public static final AbstractSerializer<SheetSpecOption> serializer = SERIALIZER;
	public SheetSpecOption() {
		super(null);
	}
	public SheetSpecOption(Uid preset) {
		super(preset);
	}
}
