package unnamed;

/**
 * Where a document that lists items in a table ({@link Document3}) takes them from: the model
 * whose items it lists (a resource tree, the vertices of a route...), the kind of values the model
 * holds, and the columns the items are listed in.
 */
public interface DocumentSource
{
	/**
	 * @return the kind of values the model holds (e.g. {@link FieldType#VERTEX_LIST})
	 */
	FieldType getValueType();

	/**
	 * @return the model whose items the document lists
	 */
	Object getModel();

	/**
	 * @return the columns the items are listed in
	 */
	Document3.Results getDescriptor();
}
