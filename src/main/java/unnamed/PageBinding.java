/*
 * Gives read-only access to a page record's page, enabled flag, count and handle, alongside the
 * owning tree model and a context fixed at construction.
 */
package unnamed;

class PageBinding {
	
	private final PageRecord record;
	public final Context context;
	final DataTreeModel owner;
	
	public Page getPage() {
		return record.page;
	}
	public boolean isEnabled() {
		return record.enabled;
	}
	PageBinding(DataTreeModel owner, PageRecord record, Context context) {
		this.owner = owner;
		this.record = record;
		this.context = context;
	}
	public int getCount() {
		return record.count;
	}
	public Handle getHandle() {
		return record.handle;
	}
}
