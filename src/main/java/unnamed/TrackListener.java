package unnamed;

import java.util.EventListener;

/**
 * Hears of the changes of a track being edited (see {@link TrackEditor}): its keyframes added,
 * removed, changed or picked, and the track's place moved.
 */
public interface TrackListener extends EventListener {

	default void onTrackAdded(PropertyHolderFive event) {
	}

	default void onTrackRemoved(PropertyHolderFive event) {
	}

	default void onTrackUpdated(PropertyHolderFive event) {
	}

	default void onTrackChanged(PropertyHolderFive event) {
	}

	default void onTrackSelected(PropertyHolderFive event) {
	}

	/** The track's place moved: the event holds it under "position". */
	default void onOffsetChanged(PropertyHolderFive event) {
	}

	/** The track changed: its place, as the event holds it, is told as a move of the offset. */
	default void trackChanged(PropertyHolderFive event) {
		onTrackChanged(event);
		onOffsetChanged(event);
	}
}
