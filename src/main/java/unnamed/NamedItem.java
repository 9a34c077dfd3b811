/*
 * Extends PickTargets with accessors for a name and a description string.
 */
package unnamed;

public interface NamedItem extends PickTargets {

    String getName();

    String getDescription();
}
