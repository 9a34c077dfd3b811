package unnamed;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Handles the binding between a template instance and a model.
 *
 */
public abstract class ListBinding extends ModelView
        implements ModelListener
{
    /** Underlying model for this object. */
    protected TemplateModel model;

    /** Strings decoded when the class is loaded. */
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "`\u001E,{\u0005e\u0003:b&";
        int dataLength = "`\u001E,{\u0005e\u0003:b&".length();
        char chunkLength = '\u0004';
        int index = -1;

        while (true) {
            index++;
            char[] chars = data.substring(index, index + chunkLength).toCharArray();
            int pos = 0;

            do {
                int mask;

                switch (pos % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 117;
                    break;
                case 3:
                    mask = 37;
                    break;
                case 4:
                    mask = 127;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 60;
                    break;
                }

                chars[pos] = (char) (chars[pos] ^ (42 ^ mask));
                pos++;
            } while (pos < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((index += chunkLength) < dataLength) {
                chunkLength = data.charAt(index);
                continue;
            }

            break;
        }

        strings = decoded;
    }

    //----------//
    // getModel //
    //----------//

    /**
     * @return the model
     */
    public TemplateModel getModel ()
    {
        return model;
    }

    /**
     * Create a model binding for the given model.
     *
     * @param model the template model to which <code>this</code> should be bound
     */
    public ListBinding (TemplateModel model)
    {
        this.model = model;

        // Set the template
        List<? extends Column2> items = this.model.getItems();
        template = createTemplate();

        // Populate entries, if any
        bindItems(items);

        registerItems();

        if (Logger2.getKey() != null) {
            TemplateModel.setFlags(new String[2]);
        }
    }

    abstract void bindItems (List<? extends Column2> items);

    //--------------//
    // refreshItems //
    //--------------//
    private void refreshItems (PropertyHolder evt)
    {
        // Update the items from the event's list
        List<Column2> items = (List<Column2>) evt.get(strings[1]);
        List products = items.stream()
                .map(Column2::copy)
                .collect(Collectors.toList());
        updateItems(
                products);
        notifyChanged(evt);
    }

    //------------//
    // onItemsSet //
    //------------//

    @Override
    public void onItemsSet (PropertyHolder evt)
    {
        // Rebind the whole list of items
        List<? extends Column2> items = (List<? extends Column2>) evt.get(strings[0]);
        bindItems(
                items);
    }

    //-------//
    // getId //
    //-------//
    @Override
    public String getId ()
    {
        return model.getId();
    }

    //-------------//
    // getPlaceUrl //
    //-------------//
    @Override
    public String getPlaceUrl ()
    {
        return model.getPlaceUrl();
    }

    //---------//
    // getUnit //
    //---------//
    @Override
    public String getUnit ()
    {
        return model.getUnit();
    }

    //---------------//
    // onItemRefresh //
    //---------------//

    @Override
    public void onItemRefresh (PropertyHolder evt)
    {
        notifyChanged(evt);
    }

    //-------------//
    // onItemAdded //
    //-------------//

    @Override
    public void onItemAdded (PropertyHolder evt)
    {
        refreshItems(evt);
    }
}
