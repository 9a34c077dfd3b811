/*
 * Empty subclass of PropertyHolder that keeps its map-backed property access unchanged.
 */
package unnamed;

public class PropertyHolderFive extends PropertyHolder {
}
