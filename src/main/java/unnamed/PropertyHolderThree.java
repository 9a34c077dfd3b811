/*
 * Empty subclass of PropertyHolder that adds no state beyond the inherited property map.
 */
package unnamed;

public class PropertyHolderThree extends PropertyHolder {
}
