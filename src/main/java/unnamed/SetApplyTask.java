/*
 * Applies the given entries through the render node in one background call with the flag true, and
 * returns 0.
 */
package unnamed;

import java.util.Set;

class SetApplyTask extends ProgressWorker {
	private final RenderNode applier;
	private final Set entries;
	final Session owner;
	
	SetApplyTask(Session owner, RenderNode applier, Set entries) {
		this.owner = owner;
		this.applier = applier;
		this.entries = entries;
	}
	
	@Override
	public Integer doInBackground() {
		applier.apply(entries, true);
		return 0;
	}
	
}
