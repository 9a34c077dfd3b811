/*
 * Empty subclass of PropertyHolder that adds nothing to the inherited property store.
 */
package unnamed;

public class PropertyHolderFour extends PropertyHolder {
}
