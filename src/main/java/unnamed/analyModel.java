package unnamed;

/**
 * The data source of a project's connection (see {@link ConnectionRegistry#getDataRow()}): the
 * connection whose folder the data windows list; a {@link FrameController}'s data model points at it.
 */
public class analyModel {

	private final ConnectionRegistry connection;

	public analyModel(ConnectionRegistry connection) {
		this.connection = connection;
	}

	@Override
	public String toString() {
		return connection.getKey();
	}
}
