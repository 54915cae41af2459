package app.id;

import app.glyph.error.RuntimeWrapperException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Thin wrapper over a list of identifiable items, with long indexes cast to int.
 */
public class IdList<T extends Identifiable<E>, E extends Box.ComparableBox> {
	public final List<T> items;

	public IdList(final long initialCapacity) {
		// Capacity is capped at 1024; the list still grows past it on demand.
		final long capacity = initialCapacity > 1024L ? 1024L : initialCapacity;
		this.items = new ArrayList<>((int)capacity);
	}

	public IdList(final List<T> items) {
		// Wraps the given list directly, so changes show through both ways.
		this.items = items;
	}

	/**
	 * Gets the object at the specified index.
	 *
	 * @param index The index of the object to retrieve.
	 * @return The object at the specified index.
	 */
	public T get(final long index) {
		// The long index is cast to int; values outside int range wrap rather than fail.
		return this.items.get((int)index);
	}

	/**
	 * Gets the number of items in this list.
	 *
	 * @return The number of items in this list.
	 */
	public long size() {
		return this.items.size();
	}

	public void addAll(final IdList<T, E> results) {
		// The size is read once, so passing this list to itself appends one copy of each item.
		final long count = results.size();
		for (int i = 0; i < count; i++) {
			this.items.add(results.get(i));
		}
	}

	/**
	 * Adds the specified item to this list.
	 *
	 * @param item The item.
	 */
	public void add(final T item) {
		this.items.add(item);
	}

	/**
	 * Inserts an item in the specified index in this list.
	 *
	 * @param item The item.
	 * @param index The index (0 to get a head-first list).
	 */
	public void insertAt(final T item, final long index) {
		this.items.add((int) index, item);
	}

	/**
	 * Removes an item from this list.
	 *
	 * @param item The item.
	 */
	public void remove(final T item) {
		this.items.remove(item);
	}

	public void clear() {
		this.items.clear();
	}

	public void setAt(final T item, final long index) {
		this.items.set((int) index, item);
	}

	public void removeById(final E id) {
		T item = this.find(id);
		// When the id is not found, remove is called with null and removes the first null item, if
		// any.
		this.remove(item);
	}

	public void removeAt(final long index) {
		this.items.remove((int)index);
	}

	public boolean contains(final E id) {
		return this.find(id) != null;
	}

	public T find(final E idToFind) {
		T result = null;

		if (idToFind != null) {
			// Linear search by id equality; null items are skipped and the first match wins.
			for (int i = 0; i < this.items.size(); i++) {
				if (this.items.get(i) != null && idToFind.equals(this.items.get(i)
						.id())) {
					result = this.items.get(i);
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Sorts this list using the specified comparator.
	 *
	 * @param comparator The comparator used for sorting this list.
	 */
	public void sort(final Comparator<T> comparator) {
		Collections.sort(this.items, comparator);
	}

	/**
	 * Copies contents of this list to the given array, then returned the given array.
	 *
	 * @param toArray The array that will hold contents of this list.
	 * @return The supplied array from the given parameter.
	 */
	public T[] toArray(final T[] toArray) {
		// The array must be exactly this list's size; a mismatch throws instead of allocating a
		// new array.
		if (toArray.length != this.items.size()) {
			throw new RuntimeWrapperException("Array sizes don't match.");
		}

		for (int i = 0; i < this.size(); i++) {
			toArray[i] = this.get(i);
		}

		return toArray;
	}

	/**
	 * Simple list of ids.
	 *
	 * @param <E> The underlying type for the collection.
	 */
	public static final class IdListBuilder<E extends Box.ComparableBox> {
		public List<E> elements;

		public IdListBuilder(final List<E> elements) {
			this.elements = elements;
		}

		public IdListBuilder(final long initialCapacity) {
			// Same 1024 cap on initial capacity as IdList.
			final long capacity = initialCapacity > 1024L ? 1024L : initialCapacity;

			this.elements = new ArrayList<>((int)capacity);
		}

		/**
		 * Varargs form copies the items in order into a new list.
		 */
		public IdListBuilder(final E... items) {
			this(items.length);

			for (int i = 0; i < items.length; i++) {
				this.add(items[i]);
			}
		}

		public E at(final long index) {
			return this.elements.get((int) index);
		}

		public long count() {
			return this.elements.size();
		}

		public long indexOf(final E item) {
			return this.elements.indexOf(item);
		}

		/**
		 * Adds the specified item to this list.
		 *
		 * @param item The item.
		 */
		public void add(final E item) {
			this.elements.add(item);
		}

		/**
		 * Copies contents of this list to the given array, then returned the given array.
		 *
		 * @param targetedArray The array that will hold contents of this list.
		 * @return The supplied array from the given parameter.
		 */
		public E[] toArray(final E[] targetedArray) {
			if (targetedArray.length != this.elements.size()) {
				throw new RuntimeWrapperException("Array sizes don't match.");
			}

			for (int i = 0; i < this.elements.size(); i++) {
				targetedArray[i] = this.elements.get(i);
			}

			return targetedArray;
		}

		public boolean containsElement(final E element) {
			return this.elements.contains(element);
		}
	}

	/**
	 * Plain list of objects with long indexes, filled by add.
	 *
	 * @param <E> The type of the objects.
	 */
	public static final class ObjectListCopy<E> {
		public final List<E> elements;

		public ObjectListCopy(final long initialCapacity) {
			// Same 1024 cap on initial capacity as IdList.
			this.elements = new ArrayList<>((int) Math.min(initialCapacity, 1024L));
		}

		public E get(final long index) {
			return this.elements.get((int) index);
		}

		public long size() {
			return this.elements.size();
		}

		public long count() {
			return size();
		}

		public void add(final E item) {
			this.elements.add(item);
		}

		public boolean contains(final E item) {
			return this.elements.contains(item);
		}
	}

}
