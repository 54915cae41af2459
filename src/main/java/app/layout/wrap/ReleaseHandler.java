/*
 * Reference-counted overlay for a BufferedWidget. When its count reaches zero, it marks the owner
 * releasable under the owner's lock and then calls releaseBuffer, which frees the buffer only if
 * the owner is also hidden.
 */
package app.layout.wrap;

import app.refcount.RefCountedBase;

public class ReleaseHandler extends RefCountedBase {
	
	public final BufferedWidget owner;

	public ReleaseHandler(BufferedWidget owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onZeroRefs() {
		synchronized (owner.lock) {
			owner.releasable = true;
		}
		owner.releaseBuffer();
	}
	
}
