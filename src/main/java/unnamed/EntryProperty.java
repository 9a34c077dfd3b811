package unnamed;

/** A property of a project-tree node that observers can follow. */
public enum EntryProperty {
	/** The path of the image the node shows. */
	IMAGE_PATH
}
