/*
 * Empty subclass of PropertyHolder that keeps all property access through the inherited store.
 */
package unnamed;

public class PropertyHolderSix extends PropertyHolder {
}
