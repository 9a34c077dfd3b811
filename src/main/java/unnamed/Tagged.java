package unnamed;

/**
 * Something that the program lists under a name, with a label to show.
 */
public interface Tagged {

	String getName();

	String getLabel();
}
