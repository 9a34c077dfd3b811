package unnamed;

import java.util.List;

/**
 * The findings of a file check, by the part of the check that made them ({@link Category2}).
 */
public interface FindingSource {

	/**
	 * @param category a part of the check
	 * @return the findings of that part, in the order they were made; empty when there are none
	 */
	List<Finding> getFindings(Category2 category);
}
