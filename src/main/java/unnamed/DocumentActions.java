package unnamed;

/**
 * What can be done with the documents that wait for validation in the shared store (see
 * {@link ImportManager} and {@link SaveDialog}): whether a document can be validated here, and its
 * confirmation and refresh once it is.
 */
public interface DocumentActions {

	/**
	 * @param item a document of the store
	 * @return whether the document can be validated by this user
	 */
	boolean canValidate(ProjectItem item);

	/**
	 * @return whether the documents are validated at all (the mode is not {@link ValidationMode#DEFAULT})
	 */
	boolean isValidationMode();

	/**
	 * Confirms the validation of a document, with the notes it was given.
	 *
	 * @param item the document
	 */
	void confirm(ProjectItem item);

	/**
	 * Reads a document's state again from the store.
	 *
	 * @param item the document
	 */
	void refresh(ProjectItem item);
}
