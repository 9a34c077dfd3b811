package unnamed;

/**
 * A page as a tree model keeps it ({@link PageBinding}): the page, whether it is enabled, how many
 * items it holds and the handle its changes are told through.
 */
class PageRecord {

	final Page page;
	final boolean enabled;
	final int count;
	final Handle handle;

	PageRecord(Page page, boolean enabled, int count, Handle handle) {
		this.page = page;
		this.enabled = enabled;
		this.count = count;
		this.handle = handle;
	}
}
