package unnamed;

/**
 * An item of the scene that holds text: a {@link Preview} draws it behind the other items, with
 * the layers below them.
 */
public interface TextLayer extends BaseItem {
}
