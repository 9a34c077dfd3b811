/*
 * Empty subclass of PropertyHolder that uses the inherited put and get behaviour unchanged.
 */
package unnamed;

public class PropertyHolderTwo extends PropertyHolder {
}
