package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes of a class item and of the items below it, kept or put back together (see
 * {@link ColumnHandler#apply()} and {@link ColumnHandler#revert()}).
 */
public class ItemCollection {

	private final List<ColumnHandler> members = new ArrayList<>();

	public void add(ColumnHandler member) {
		members.add(member);
	}

	public List<ColumnHandler> getMembers() {
		return members;
	}

	/** Keeps the current placement of each shape. */
	public void apply() {
		for (ColumnHandler member : members) {
			member.apply();
		}
	}

	/** Puts each shape back where it was last kept. */
	public void revert() {
		for (ColumnHandler member : members) {
			member.revert();
		}
	}
}
