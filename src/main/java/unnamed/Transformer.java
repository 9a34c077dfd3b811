package unnamed;

import geometry.Event;

/**
 * What applies the transformation of an edit to the matrix of the edited object; the highlight
 * overlay shows which one is at work.
 */
public interface Transformer {

	/** Applies the transformation to the matrix. */
	void transform(Event matrix);
}
