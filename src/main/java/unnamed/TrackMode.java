package unnamed;

/**
 * How a track of the schedule plays its items: as a sequence of the objects' moves, or as a
 * sequence of the camera's.
 */
public enum TrackMode {
	Sequenceur,
	Sequenceur_Camera
}
