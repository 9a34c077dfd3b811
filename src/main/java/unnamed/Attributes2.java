package unnamed;

/**
 * Named values of a shape read from its property text, or kept while it is dragged.
 */
public class Attributes2 extends PropertyMap {

	private static final long serialVersionUID = 1L;
}
