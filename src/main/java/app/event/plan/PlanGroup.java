package app.event.plan;

import app.glyph.error.RuntimeWrapperException;
import app.game.model.Checkpoint;
import app.game.model.Page;
import app.id.Identifiable;
import app.id.Stamp;
import app.id.Uid;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

/**
 * Holds the current plan record, page and checkpoint for one plan-space ID;
 * the stamp is renewed on every change.
 */
public final class PlanGroup implements Identifiable<PlanRecord.SpaceSpecV2Option> {
	public Stamp      stamp;
	public PlanRecord plan;
	public Page       page;
	public Checkpoint checkpoint;
	public final PlanRecord.SpaceSpecV2Option id;
	public PlanGroup(PlanRecord.SpaceSpecV2Option id) {
		this.id = id;
	}
	/** Returns a reset instance. */
	public static PlanGroup create(PlanRecord.SpaceSpecV2Option id) {
		PlanGroup result = new PlanGroup(id);
		result.plan = null;
		result.page = null;
		result.checkpoint = null;
		return result;
	}
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof PlanGroup)) { return false; }
		PlanGroup b = (PlanGroup)o;
		if (this.id == null) { return b.id == null; }
		return this.id.equals(b.id);
	} 
	@Override
	public int hashCode() {
		return (this.id == null) ? 0 : this.id.hashCode();
	}
	public Stamp getStamp() {
		return stamp;
	}
	public PlanRecord getRecord() {
		return plan;
	}
	// The match list and the enrollment panels read the record as the entry's details.
	public PlanRecord getDetails() {
		return plan;
	}
	public Checkpoint getCheckpoint() {
		return checkpoint;
	}
	public Page getPage() {
		return page;
	}
	/**
	 * A fresh Uid per change lets holders of the old stamp detect that the space changed.
	 */
	public final void initStamp() {
		stamp = new Stamp(Uid.create());
	}
	@Override
	public String toString() {
		return localize(AppLocale.getDefault());
	}
	@Override
	public PlanRecord.SpaceSpecV2Option id() {
		return id;
	}
	public void setRecord(PlanRecord plan) {
		// Rejects a plan whose spec differs from this space's ID, so a space only ever holds its
		// own plan; a null plan fails here with an exception.
		if (!id.equals(plan.id())) {
			throw new RuntimeWrapperException("Wrong plan-space ID.");
		}
		this.plan = plan;
		initStamp();
	}
	public void setPage(Page page) {
		// A non-null page is accepted only if its key, a location, equals the plan's location, and is
		// otherwise dropped silently; this needs plan set first, or a non-null page throws.
		if (page == null || page.getKey().equals(plan.getLocation())) {
			this.page = page;
			initStamp();
		}
	}
	public void setCheckpoint(Checkpoint checkpoint) {
		// Same owner check as pages: a checkpoint from another location is ignored without error,
		// and plan must already be set.
		if (checkpoint == null || checkpoint.getLocation().equals(plan.getLocation())) {
			this.checkpoint = checkpoint;
			initStamp();
		}
	}
	public String localize(AppLocale locale) {
		// Without a plan there is no name, so a fixed placeholder is shown.
		return (plan != null) ? plan.localize(locale) : PhoneNumberFacade.normalize("na[i18n]: n/a");
	}
}
