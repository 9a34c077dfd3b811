package unnamed;

public class ValueSet {
    final Number[] values;
    final ColumnSet schema;
    private static final String[] strings;

    public ValueSet(final ColumnSet schema) {
        super();
        this.schema = schema;
        this.values = new Number[schema.columnNames.size()];

    }

    public Number getByName(final String name) {
        return this.values[this.schema.columnNames.indexOf(name)];
    }

    public Number getByIndex(final int index) {
        return this.values[index];
    }

    @Override
    public String toString() {
        final StringBuffer buffer = new StringBuffer(this.schema.name);
        buffer.append(ValueSet.strings[0x0]);
        for (int i = 0x0; i < this.schema.columnCount(); ++i) {
            if (i > 0x0) {
                buffer.append(ValueSet.strings[0x3]);
            }
            buffer.append(this.schema.columnNames.get(i));
            buffer.append(ValueSet.strings[0x1]);
            buffer.append(this.values[i]);
        }
        buffer.append(ValueSet.strings[0x2]);
        return buffer.toString();
    }

    // The string table is stored as length-prefixed chunks in two blocks, each under its own key.
    static {
        final String[] decoded = new String[4];
        int count = 0;
        String packed = "Z@\u0001G\u0001'";
        int key = 35;
        int chunkLength = 2;
        int position = -1;
        boolean lastBlock = false;
        while (true) {
            position++;
            decoded[count++] = decode(packed.substring(position, position + chunkLength), key);
            position += chunkLength;
            if (position < packed.length()) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            packed = "\u0010}";
            key = 101;
            chunkLength = 2;
            position = -1;
        }
        strings = decoded;
    }

    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            final int mask;
            switch (index % 7) {
                case 0: {
                    mask = 89;
                    break;
                }
                case 1: {
                    mask = 56;
                    break;
                }
                case 2: {
                    mask = 47;
                    break;
                }
                case 3: {
                    mask = 1;
                    break;
                }
                case 4: {
                    mask = 69;
                    break;
                }
                case 5: {
                    mask = 102;
                    break;
                }
                default: {
                    mask = 92;
                    break;
                }
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
