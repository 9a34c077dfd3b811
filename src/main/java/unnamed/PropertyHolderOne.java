/*
 * Empty subclass of PropertyHolder that relies entirely on the inherited property map.
 */
package unnamed;

public class PropertyHolderOne extends PropertyHolder {
}
