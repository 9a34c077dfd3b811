/*
 * Pairs an integer id with a name; both are fixed once constructed.
 */
package unnamed;

class Tag {
	final String name;
	final int id;

	public Tag(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
