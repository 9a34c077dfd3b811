/*
 * Base record holding one public, mutable PovWindow value that the constructor sets.
 */
package unnamed;

public class ValueHolder extends BaseRecord {
	public PovWindow data;

	public ValueHolder(final PovWindow v) { data = v; }
}
