package unnamed;

/**
 * A place on a schedule's time line where the items dragged from a source can be dropped: an
 * interval of an item that is lit up while a drag passes over it (see {@link EditParams#highlighted}).
 */
public interface SourceDropTarget2 {
}
