package unnamed;

/**
 * What a {@link ListHolder} message asks of the document that lists the items.
 */
public enum ListAction
{
    /** select the item at the message's index */
    SELECT_INDEX,

    /** list all the items */
    FULL_LIST
}
