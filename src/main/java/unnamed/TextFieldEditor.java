package unnamed;

import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class TextFieldEditor extends Option<Quantity<EnumOption>>
{
    private BoundSpinner editor;
    private DragHandler mouseHandler = null;
    private static final String[] STRINGS;

    static
    {
        String[] decoded = new String[5];
        int count = 0;
        String data = "\u0016O\\E\u001Dr<?\u001AW\u0000\u001Bi<-^Y\u0000\u0019gp1O\nA\u001C&o0EXE\u000B\u0014dCY\u0000\u0001ihdK\nQ\u001Agr0C^YU&\n6O\\E\u001Dr24DM\r\u0010BO\u0000\u0019gp1O\nO\t&";
        int dataLength = "\u0016O\\E\u001Dr<?\u001AW\u0000\u001Bi<-^Y\u0000\u0019gp1O\nA\u001C&o0EXE\u000B\u0014dCY\u0000\u0001ihdK\nQ\u001Agr0C^YU&\n6O\\E\u001Dr24DM\r\u0010BO\u0000\u0019gp1O\nO\t&".length();
        char segmentLength = '!';
        int position = -1;
        int key = 70;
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

            data = "~VWF]gk\"\u0011";
            dataLength = "~VWF]gk\"\u0011".length();
            segmentLength = '\t';
            position = -1;
            key = 84;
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
                    mask = 2;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 108;
                    break;
                case 3:
                    mask = 102;
                    break;
                case 4:
                    mask = 41;
                    break;
                case 5:
                    mask = 64;
                    break;
                default:
                    mask = 90;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        }
        while (index < chars.length);
        return new String(chars).intern();
    }

    public UnitSettings getSettings()
    {
        return this.getBinding().getSettings();
    }

    public PipeSettings getFormat()
    {
        return this.getBinding().getFormat();
    }

    public TextFieldEditor(QuantityBinding owner)
    {
        super(owner);
    }

    @Override
    protected Quantity<EnumOption> fetchValue()
    {
        Object value = this.getStoredValue();

        Quantity<EnumOption> quantity = Quantity.fromValue(value);

        if (quantity == null)
        {
            Log.logger.error(STRINGS[3] + this.getSpec() + STRINGS[1] + value);
        }

        return quantity;
    }

    @Override
    protected void setValue(Quantity<EnumOption> value)
    {
        if (this.editor != null)
        {
            this.editor.setValue(value);
        }
    }

    public void setFont2(Font font)
    {
        this.getRootComponent().setFont(font);
    }

    @Override
    public Quantity<EnumOption> getCurrentValue()
    {
        return this.editor.getQuantity();
    }

    void selectAllText()
    {
        if (this.editor != null)
            this.editor.getEditor().selectAll();
    }

    public void flush()
    {
        this.editor.flushEdit();
    }

    public void acceptValue(Quantity<EnumOption> quantity)
    {
        if (quantity.convertUnits(this.getSettings()))
        {
            this.applyValue(quantity);
        }
    }

    @Override
    protected QuantityBinding getBinding()
    {
        return (QuantityBinding)super.support;
    }

    @Override
    public JComponent getComponent()
    {
        String headless = Environment2.getMode();
        ItemState displayMode = this.getAccess();
        boolean readOnly = (displayMode == ItemState.READ_ONLY);

        if (this.rightView == null && readOnly)
        {
            JTextField textFieldRenderer = new JTextField();
            this.getBinding().outputPath.bind(textFieldRenderer);
            textFieldRenderer.setEditable(false);
            this.rightView = textFieldRenderer;
            this.installComponent(this.rightView);
            if (headless == null)
            {
                return (readOnly ? this.rightView : this.editor);
            }
        }

        if (this.editor == null)
        {
            this.editor = new BoundSpinner(this.getFormat(),
                    this.getBinding().outputPath,
                    this::fetchValue,
                    this::acceptValue);

            if (displayMode == ItemState.ENABLED)
            {
                this.setDragEnabled(true);
            }

            this.editor.setEnabled(this.getAccess() == ItemState.ENABLED && this.getBinding().outputPath.state == ItemState.ENABLED);
        }

        return (readOnly ? this.rightView : this.editor);
    }

    private void setDragEnabled(boolean enabled)
    {
        String headless = Environment2.getMode();
        if (this.leftTitle == null)
            return;

        if (enabled)
        {
            if (this.mouseHandler != null)
                return;

            this.mouseHandler = new DragHandler(this.editor, this.leftTitle);
            this.leftTitle.addMouseListener(this.mouseHandler);
            this.leftTitle.addMouseMotionListener(this.mouseHandler);
            if (headless == null)
                return;
        }

        if (this.mouseHandler == null)
            return;

        this.leftTitle.removeMouseListener(this.mouseHandler);
        this.leftTitle.removeMouseMotionListener(this.mouseHandler);
        this.mouseHandler = null;
    }

    @Deprecated
    @Override
    protected void refresh(FieldPath fieldPath)
    {
        super.refresh(fieldPath);

        String headless = Environment2.getMode();

        ItemState displayMode = this.getAccess();
        if (displayMode != ItemState.READ_ONLY)
        {
            // Edit mode
            this.editor.updateDisplay();
            this.setDragEnabled(displayMode == ItemState.ENABLED);

            if (headless == null)
                return;
        }

        // Read-only mode
        if (this.rightView != null)
        {
            Quantity<EnumOption> quantity = this.get();
            String text = (quantity != null || headless != null ? quantity.toDisplayString() : STRINGS[4]);
            ((JTextField)this.rightView).setText(text);
            this.setDragEnabled(false);
        }
    }

    @Override
    public List<MenuItem> getActions()
    {
        List<MenuItem> options = super.getActions();
        Messages label = new Messages(STRINGS[0], this.getBinding().getSpec().getName());
        options.add(new TextMenuItem(label, true, STRINGS[2], () -> this.runAction(1)));
        return options;
    }

}
