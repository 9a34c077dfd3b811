package unnamed;

/**
 * The owner of a Save button ({@link SaveAction}): the window that builds the button and keeps its
 * action. Saving writes the application's settings, whichever window the button is in.
 */
public interface SaveOwner {
}
