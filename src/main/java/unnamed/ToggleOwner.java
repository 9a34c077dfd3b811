package unnamed;

/**
 * The owner of the toggle and reset actions ({@link ToggleAction}, {@link ResetAction}) that a menu
 * offers for a connection: the component that builds the menu and keeps the actions.
 */
public interface ToggleOwner {
}
