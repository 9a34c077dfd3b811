import unnamed.FieldType;
import unnamed.ItemState;
import unnamed.Messages;

/**
 * A named property of the items of a table ({@link Column}): the kind of its values, its label, and
 * how an item's value is read, set and may be edited.
 */
public interface Property {

    /** The property's name. */
    String name();

    /** The kind of the property's values. */
    FieldType getValueType();

    /** The property's label. */
    Messages getMessages();

    /**
     * Sets the item's value of the property.
     *
     * @return false when the item can't hold the property
     */
    boolean setValue(Model item, Object value, boolean notify);

    /** How the item's value may be used: edited, only read, ... */
    ItemState getAccess(Model item);

    /** How the source's value may be used. */
    ItemState getAccess(Source2 item);

    /** The source's value of the property. */
    Object getValue(Source2 item);
}
