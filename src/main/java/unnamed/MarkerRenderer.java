package unnamed;

/**
 * Gets a marker of an image panel each time the user has moved it.
 */
public interface MarkerRenderer {

	void render(ImageOffset marker);
}
