package unnamed;

/**
 * Gets the values of one sample, column by column.
 */
public interface ValueVisitor {

	void visit(String column, Number value);
}
