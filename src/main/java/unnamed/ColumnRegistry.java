package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The columns (items of the scene) that the schedule windows have taken in, each with the window
 * or panel that added it: a window adds the column of the item its user chose.
 */
public class ColumnRegistry {

	private final Entries columns = new Entries();

	/**
	 * @return the columns taken in
	 */
	public Entries getColumns() {
		return columns;
	}

	/**
	 * The columns taken in, in the order they came, each with the one that added it.
	 */
	public static class Entries {

		private final Map<ColumnHandler, Object> owners = new LinkedHashMap<>();

		/**
		 * Takes in a column; a column already taken in keeps the owner that added it first.
		 *
		 * @param column the column (nothing is taken in for null)
		 * @param owner the window or panel that adds it
		 * @return whether the column was new
		 */
		public boolean add(ColumnHandler column, Object owner) {
			if (column == null || owners.containsKey(column)) {
				return false;
			}
			owners.put(column, owner);
			return true;
		}

		/**
		 * @param column a column
		 * @return whether it was taken in (it is taken out)
		 */
		public boolean remove(ColumnHandler column) {
			return owners.remove(column) != null;
		}

		public boolean contains(ColumnHandler column) {
			return owners.containsKey(column);
		}

		/** The one that added the column (null when it was not taken in). */
		public Object getOwner(ColumnHandler column) {
			return owners.get(column);
		}

		public int size() {
			return owners.size();
		}
	}
}
