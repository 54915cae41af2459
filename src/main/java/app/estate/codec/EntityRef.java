/*
 * Holds a Count id that can be assigned only once, encoded by EntityRefSerializer, and nests
 * EntityRefPair, a reference-counted holder of a primary and an optional secondary Picture.
 * Equality and hashing use only the id; the pair forwards retain, release and clearData to
 * whichever pictures it holds.
 */
package app.estate.codec;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.nav.AppContext;
import app.refcount.RefCounted;

/**
 * Holds a {@link Count} id that can be assigned only once.
 */
@Deprecated
public final class EntityRef implements ValueSupplier {

	public static final AbstractSerializer<EntityRef> serializer = new EntityRefSerializer();

	Count id;

	public EntityRef() {
	}

	public static EntityRef empty() {
		// The id stays unset, so a single later assignId call is still allowed.
		return EntityRef.of(null);
	}

	public void assignId(Count id) {
		// A null argument leaves the id unset and does not block a later call.
		if (this.id != null) {
			throw new RuntimeWrapperException("ID already set.");
		}
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof EntityRef)) {
			return false;
		}
		EntityRef rhs = (EntityRef) other;
		return id.equals(rhs.id);
	}

	@Override
	public Count getValue() {
		return id;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public static EntityRef of(Count id) {
		EntityRef entityRef = new EntityRef();
		entityRef.assignId(id);
		return entityRef;
	}

	public static final class EntityRefPair implements RefCounted {

		public static final AbstractSerializer<EntityRefPair> serializer = new EntityRefPairSerializer();

		Picture primary;

		Picture secondary;

		public static EntityRefPair create() {
			EntityRefPair pair = new EntityRefPair();
			pair.primary = null;
			pair.secondary = null;
			return pair;
		}
		public void setPrimary(Picture primary) {
			this.primary = primary;
		}
		/**
		 * Returns the secondary picture when preferred and present, else the primary one.
		 */
		public Picture select(boolean prefer) {
			if (prefer && secondary != null) {
				return secondary;
			} else {
				return primary;
			}
		}
		public void show() {
			// Primary must be set before show, release or retain, since it is used without a null
			// check.
			primary.clearData();
			if (secondary != null) {
				secondary.clearData();
			}
		}
		public void setSecondary(Picture secondary) {
			this.secondary = secondary;
		}

		@Override
		public void release() {
			// Mirrors retain: the primary is always released, the secondary only while it is still
			// held.
			primary.release();
			if (secondary != null) {
				secondary.release();
			}
		}

		// The secondary picture is dropped when the current config does not keep it.
		@Override
		public void retain() {
			primary.retain();
			if (secondary != null) {
				if (AppContext.current().getConfig().isRetained()) {
					secondary.retain();
				} else {
					// Dropping the reference means release will not release a secondary that was
					// never retained here.
					secondary = null;
				}
			}
		}
	}
}
