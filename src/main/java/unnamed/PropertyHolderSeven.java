/*
 * Empty subclass of PropertyHolder that inherits the property map and its accessors unchanged.
 */
package unnamed;

public class PropertyHolderSeven extends PropertyHolder {
}
