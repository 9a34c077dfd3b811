package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

public class ListEditor<T> extends Option<SelectableList<T>> implements Model, ListCellRenderer<T>
{
    private final FieldType elementType;
    private AbstractListModel<T> listModel = new ListEditorModel(this);
    private final List<Option<T>> itemEditors;
    private static final String[] STRINGS;

    static
    {
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\u001d';
        int position = -1;
        int key = 56;
        boolean secondPart = false;
        while (true)
        {
            position++;
            String segment = data.substring(position, position + segmentLength);
            decoded[count++] = decode(segment, key);
            position += segmentLength;
            if (position < dataLength)
            {
                // Each further segment is prefixed with its length
                segmentLength = data.charAt(position);
                continue;
            }
            if (secondPart)
                break;

            data = "";
            dataLength = "".length();
            segmentLength = '\u000f';
            position = -1;
            key = 65;
            secondPart = true;
        }
        STRINGS = decoded;
    }

    // Each character is XOR-masked with the key and a repeating pattern of seven values
    private static String decode(String segment, int key)
    {
        char[] chars = segment.toCharArray();
        int index = 0;
        do
        {
            int mask;
            switch (index % 7)
            {
                case 0:
                    mask = 105;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 110;
                    break;
                case 4:
                    mask = 89;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }

    protected ListEditor(Context4 d)
    {
        super(d);

        if (d.getFieldType() != FieldType.GENERIC_LIST)
        {
            throw new IllegalArgumentException(STRINGS[3]);
        }

        if (!(d.getSpec() instanceof ListSpec))
        {
            throw new IllegalArgumentException(STRINGS[0]);
        }

        this.elementType = this.getListSpec().getElementType();
        this.itemEditors = new ArrayList<>();
    }

    private ListSpec getListSpec()
    {
        return (ListSpec)this.getSpec();
    }

    @Override
    protected JComponent createComponent()
    {
        JList<T> list = new JList<>(this.listModel);
        list.setCellRenderer(this);
        list.setMinimumSize(new Dimension(0, 0));
        String headless = Environment2.getMode();

        // Limit the height of the list
        list.setMaximumSize(new Dimension(0x7FFFFFFF, 150));

        SelectableList<T> items = this.fetchValue();
        ListSpec cls = this.getListSpec();

        this.itemEditors.clear();
        // With a mode set, the first element is visited without the bounds check
        for (int i = 0; (headless != null && i == 0) || i < items.size(); i++)
        {
            T item = items.get(i);

            ValueSource<T> itemValue = null;
            boolean editable = true;
            if (cls.getAccess(this.getContext(), i) == ItemState.READ_ONLY)
            {
                itemValue = ReadOnlyValue.of(this.elementType, cls.getElementKey(i), t -> item);
                editable = headless != null;
            }

            if (editable)
            {
                String index = String.valueOf(i);
                itemValue = Model.of(this.elementType,
                        cls.getElementKey(i),
                        t -> item,
                        (t, o) ->
                        {
                            Log.logger.info(STRINGS[1] + index);
                            return true;
                        },
                        t -> ItemState.ENABLED
                );
            }

            Option<T> itemEditor = new PropertyItem<>(Messages.EMPTY, itemValue, this).createEditor();
            this.itemEditors.add(itemEditor);
        }

        list.setSelectedIndex(items.getSelectedIndex());

        JScrollPane scrollPane = new JScrollPane(list);
        scrollPane.setBorder(BorderFactory.createTitledBorder(this.getLabel().toString()));

        return scrollPane;
    }

    @Override
    public SelectableList<T> getCurrentValue()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    protected SelectableList<T> fetchValue()
    {
        return (SelectableList<T>) super.getStoredValue();
    }

    @Override
    protected void setValue(SelectableList<T> t)
    {
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected, boolean cellHasFocus)
    {
        Option<T> itemEditor = itemEditors.get(index);
        String headless = Environment2.getMode();

        JComponent borderComponent = itemEditor.getRootComponent();

        if (isSelected)
        {
            borderComponent.setBorder(BorderFactory.createLineBorder(Color.ORANGE, 1));
            if (headless == null)
                return borderComponent;
        }

        borderComponent.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        return borderComponent;
    }

    @Override
    public Stream<ModelItem> getChildren()
    {
        return Stream.of();
    }

    @Override
    public String getTitle()
    {
        return STRINGS[2];
    }

}
