/*
 * Holds an ordered list of meshes and keeps each element's retain count in step with the group's,
 * tracked by attachCount. Adding retains the new mesh attachCount times and removing releases it
 * as many times, so elements added after attachment stay balanced.
 */
package app.ui.layout2;

import app.mesh.Mesh;
import app.refcount.RefCounted;
import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup extends DrawableWrapper.WrapperImpl {

	// how often this group is retained; every element is retained as often
	public int attachCount = 0;
	public final List<Mesh> elements;
	
	public ElementGroup(int capacity) {
		elements = new ArrayList<>(capacity);
	}
	
	public void add(Mesh m) {
		insert(m, elements.size());
	}
	
	/**
	 * Releases the old element before retaining the new one. The index must already exist, or
	 * removeAt throws.
	 */
	public void set(Mesh m, int index) {
		removeAt(index);
		insert(m, index);
	}

	// removes the drawable at index and releases it once per attach
	public void removeAt(int index) {
		RefCounted trash = elements.remove(index);
		if (trash != null) {
			for (int i = 0; i < attachCount; i++) {
				trash.release();
			}
		}
	}
	
	public final Mesh get(int ndx) {
		return elements.get(ndx);
	}
	
	@Override
	public void release() {
		attachCount--;
		for (int i = 0; i < elements.size(); i++) {
			elements.get(i).release();
		}
	}
	
	@Override
	public void retain() {
		attachCount++;
		for (int i = 0; i < elements.size(); i++) {
			elements.get(i).retain();
		}
	}
	
	public void insert(Mesh drawable, int index) {
		for (int i = 0; i < attachCount; i++) {
			drawable.retain();
		}
		elements.add(index, drawable);
	}
	
	public final int size() {
		return elements.size();
	}
	
	public void remove(Mesh drawable) {
		if (elements.remove(drawable)) {
			for (int i = 0; i < attachCount; i++) {
				drawable.release();
			}
		}
	}
	
	/**
	 * Each pass removes one element from the end and releases it attachCount times; an empty list
	 * is left as is.
	 */
	public void clear() {
		while (elements.size() > 0) {
			remove(elements.get(elements.size() - 1));
		}
	}
}
