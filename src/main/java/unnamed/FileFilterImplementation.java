package unnamed;

/**
 * Tells what state a shared document is in, as the import list and the class items show it (see
 * {@link Exporter#notifySubscriptions(ProjectItem)}).
 */
public interface FileFilterImplementation {

	/**
	 * @param item a shared document
	 * @return the text that tells its state, null when this filter has nothing to say about it
	 */
	String getStatusText(ProjectItem item);
}
