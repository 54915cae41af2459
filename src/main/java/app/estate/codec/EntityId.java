/*
 * Holds a Count id that can be assigned only once and nests two value holders, each class exposing
 * a static serializer instance. EntityOrders keeps a primary and an optional secondary Picture
 * plus level, order, slot, row and column, and forwards retain, release and clearData to those
 * pictures. EntityPlacement pairs an EntityId with a rank and a score and is filled only through
 * its factory or by code in the same package.
 */
package app.estate.codec;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueSupplier;
import app.glyph.error.RuntimeWrapperException;
import app.nav.AppContext;
import app.refcount.RefCounted;
import app.film.Picture;

/**
 * Holds a {@link Count} id that can be assigned only once.
 */
@Deprecated
public final class EntityId implements ValueSupplier {

	public static final AbstractSerializer<EntityId> serializer = new HandleCodec();

	Count id;

	public EntityId() {
	}

	public static EntityId empty() {
		// Passing null through of leaves the id unset, so assignId can still be called once
		// afterwards.
		return EntityId.of(null);
	}

	public void assignId(Count id) {
		// Only a non-null id blocks reassignment; assigning null keeps the holder open for a later
		// assignment.
		if (this.id != null) {
			throw new RuntimeWrapperException("ID already set.");
		}
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null || !(other instanceof EntityId)) {
			return false;
		}
		EntityId rhs = (EntityId) other;
		return id.equals(rhs.id);
	}

	@Override
	public Count getValue() {
		return id;
	}

	/**
	 * Uses the id's hash so it agrees with equals, which also compares only the id.
	 */
	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public static EntityId of(Count id) {
		EntityId entityId = new EntityId();
		entityId.assignId(id);
		return entityId;
	}

	public static final class EntityOrders implements RefCounted {

		public static final AbstractSerializer<EntityOrders> serializer = new ProgressCodec();

		int level;

		int order;

		int slot;

		int row, column;

		Picture primary;

		Picture secondary;

		public static EntityOrders create() {
			EntityOrders orders = new EntityOrders();
			orders.primary = null;
			orders.secondary = null;
			// Level starts at -1 instead of the int default 0; row, column, slot and order stay 0
			// until their setters run.
			orders.level = -1;
			return orders;
		}

		public void setRow(int row) {
			this.row = row;
		}

		public void setColumn(int column) {
			this.column = column;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public void setSlot(int slot) {
			this.slot = slot;
		}
		public void setPrimary(Picture primary) {
			this.primary = primary;
		}

		public void setLevel(int level) {
			this.level = level;
		}
		// The secondary picture is dropped when the current config does not keep it.
		@Override
		public void retain() {
			// Primary is dereferenced without a null check, so it must be set before retain,
			// release or show is called.
			primary.retain();
			if (secondary != null) {
				if (AppContext.current().getConfig().isRetained()) {
					secondary.retain();
				} else {
					// Nulling the unretained secondary keeps release balanced, since release skips
					// a null secondary.
					secondary = null;
				}
			}
		}

		public Picture select(boolean prefer) {
			if (prefer && secondary != null) {
				return secondary;
			} else {
				return primary;
			}
		}

		public void setSecondary(Picture secondary) {
			this.secondary = secondary;
		}

		@Override
		public void release() {
			primary.release();
			if (secondary != null) {
				secondary.release();
			}
		}

		public void show() {
			primary.clearData();
			if (secondary != null) {
				secondary.clearData();
			}
		}
	}

	public static final class EntityPlacement {

		public static final AbstractSerializer<EntityPlacement> serializer = new EntityPlacementSerializer();

		EntityId entityId;

		int rank;

		int score;

		public static EntityPlacement of(EntityId entityId, int rank, int score) {
			EntityPlacement entityPlacement = new EntityPlacement();
			entityPlacement.entityId = entityId;
			entityPlacement.rank = rank;
			entityPlacement.score = score;
			return entityPlacement;
		}

		public EntityId getEntityId() {
			return entityId;
		}

		public int getRank() {
			return rank;
		}

		public int getScore() {
			return score;
		}
	}
}
