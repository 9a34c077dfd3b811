package unnamed;

import support.NotNull;
import support.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PointerRecord extends BaseNode2 {
    protected NodeKind type;
    protected int index;
    private static final String[] STRINGS;
    static {
        // Decodes the string table from length-prefixed segments.
        String[] strings = new String[2];
        int count = 0;
        String stringData = "7{Bk\u0013OF\u00047?\u0012/";
        int expectedLength = "7{Bk\u0013OF\u00047?\u0012/".length();
        char segmentLength = '\u0007';
        int cycle = -1;
        while (true) {
            final char[] charArray = stringData.substring(++cycle, cycle + segmentLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 125;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 70;
                        break;
                    case 3:
                        mask = 101;
                        break;
                    case 4:
                        mask = 28;
                        break;
                    case 5:
                        mask = 93;
                        break;
                    default:
                        mask = 12;
                        break;
                }
                charArray[position] = (char) (charArray[position] ^ (106 ^ mask));
                position++;
            } while (position < charArray.length);
            strings[count++] = new String(charArray).intern();
            if ((cycle += segmentLength) < expectedLength) {
                segmentLength = stringData.charAt(cycle);
                continue;
            }
            break;
        }
        STRINGS = strings;
    }

    public PointerRecord(NodeKind typ, int depth) {
        this(typ, depth, 0L, 0L);
    }

    public PointerRecord() {
        this(NodeKind.UNDEFINED);
    }

    public PointerRecord(NodeKind typ) {
        this(typ, -1);
    }

    public PointerRecord(NodeKind typ, int depth, long flags, long start) {
        super(flags, start);
        this.type = typ;
        this.index = depth;
    }

    public PointerRecord(@NotNull PointerRecord other) {
        super(other);
        this.type = other.type;
        this.index = other.index;
    }

    @Override
    public PointerRecord copy() {
        return new PointerRecord(this);
    }

    @Override
    @NotNull
    public NodeKind getType() {
        return NodeKind.POINTER;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int n) {
        this.index = n;
    }

    public boolean setIndexFrom(@Nullable BaseNode2 node) {
        if (node == null) {
            return false;
        }
        this.index = (int) node.getOffset();
        return true;
    }

    public boolean setIndexFromRef(@Nullable NodeCursor cursor) {
        if (cursor == null) return false;
        return this.setIndexFrom(cursor.getNode());
    }

    @Override
    public boolean readFields(ArchiveReader reader) throws IOException {
        if (!super.readFields(reader)) return false;
        this.index = reader.readInt();
        this.type = BlockFile.readTag((DataInputStream) reader);
        return true;
    }

    @Override
    public boolean writeFields(DataOutputStream dataOutputStream) throws IOException {
        if (!super.writeFields(dataOutputStream)) return false;
        dataOutputStream.writeInt(this.index);
        BlockFile.writeTag(dataOutputStream, this.type);
        return true;
    }

    @Override
    public String toString() {
        return super.toString() + STRINGS[1] + this.type + STRINGS[0] + this.index + "";
    }
}
