package unnamed;

/**
 * Is told when a marker on a page is moved.
 */
public interface PageListener {

	void pageChanged(ChangeEvent2 event);
}
