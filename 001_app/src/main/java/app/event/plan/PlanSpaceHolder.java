package app.event.plan;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder.ValueHolderImpl;

/**
 * Wraps an optional Uid; the no-argument form starts empty.
 */
public final class PlanSpaceHolder extends ValueHolderImpl {
	public static final AbstractSerializer<PlanSpaceHolder> SERIALIZER = new PlanSpaceSerializer();
	public PlanSpaceHolder() {
		super(null);
	}
	public PlanSpaceHolder(Uid preset) {
		super(preset);
	}
}
