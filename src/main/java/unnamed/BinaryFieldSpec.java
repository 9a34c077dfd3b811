package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;
import java.util.function.Supplier;

import org.w3c.dom.Element;

class BinaryFieldSpec
{
    static final boolean assertionsDisabled;
    private static final String[] strings;

    String nodeName;
    private String         type;
    private boolean        negative;
    long divisor;
    double scale;
    long offset;
    private int            bits;
    private Number value;
    private double         shift;

    // The string table is stored as length-prefixed chunks in two blocks, each under its own key.
    static {
        final String[] decoded = new String[24];
        int count = 0;
        String packed = "\u0015Q\u0002\u0015\u0007(F\u0006\u0015\u0014\u0015s\u0004\u0015Q\u0002\u0015\u0006\u000EN\u0014\u0003\u0016\u0004\u0007\fI\n\u0019\u001E\u0005l\u0006\u0012A\u001C\u0017\u001F\u0015\u0007(F\u0006\u0015\u0014\u0015s\u0019\u0014F\u0019\u001E\u001C\u0007oAN\u001E\u001F\u0012\u0004!\u0011Z\u0017\u0013\u001A\u0003h\u000EFHP\u0005'D\u001D\u0011\u0007\t\u0011Z\u0017\u0013\u001A\u0003h\u000EF\u0007\fI\n\u0019\u001E\u0005l\u0006\u000EN\u0014\u0003\u0016\u0004";
        int key = 69;
        int chunkLength = 4;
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
            packed = "G\u001EFIC0g\u001EFICA\u001DZ\tBBCWtZ\u0018BAU\u00059]\u0013NHSHx\u0014\u0010F]OH!Y]FKB\u0005'W\u001CK@\u001C\u0005\u0005r\u0011HDR\tD\u000FBFOV=[\u0013\u0014A\u0013LKIR:\u0014\u001BN@JAt@\u0004W@\u001C\u0005\u0007Y\u0014ILKP9\u0019r\u0011HDR\u0005:Q\u0018CV\u0006\u0016f\u0014\u0012U\u0005\u0010\u0011tV\u0014SV\rg\u001EFICA\u001DZ\tBBCW\u0007Y\u0014ILKP9\u0006P\u0012RGJ@\u0005G\u001EFIC\rg\u001EFICA\u001DZ\tBBCW";
            key = 16;
            chunkLength = 5;
            position = -1;
        }
        strings = decoded;
        assertionsDisabled = !SampleLoader.class.desiredAssertionStatus();
    }

    private static String decode(final String chunk, final int key) {
        final char[] chars = chunk.toCharArray();
        for (int index = 0; index < chars.length; ++index) {
            final int mask;
            switch (index % 7) {
                case 0: {
                    mask = 36;
                    break;
                }
                case 1: {
                    mask = 109;
                    break;
                }
                case 2: {
                    mask = 55;
                    break;
                }
                case 3: {
                    mask = 53;
                    break;
                }
                case 4: {
                    mask = 54;
                    break;
                }
                case 5: {
                    mask = 53;
                    break;
                }
                default: {
                    mask = 68;
                    break;
                }
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    public BinaryFieldSpec(final Element element) {
        this.bits = 0;
        this.scale = 1.0;
        this.offset = 0;
        this.divisor = 0;
        this.shift = 0.0;
        this.negative = false;
        this.nodeName = element.getNodeName();
        this.value = 0;
        if (!element.hasAttribute(BinaryFieldSpec.strings[0])) {
            return;
        }
        this.type = element.getAttribute(BinaryFieldSpec.strings[2]);
        final String textContent = element.getTextContent();
        if (element.hasAttribute(BinaryFieldSpec.strings[3])) {
            this.shift = Double.valueOf(element.getAttribute(BinaryFieldSpec.strings[11]));
        }
        final String type = this.type;
        switch (type.hashCode()) {
            case -1296765084: {
                if (!type.equals(BinaryFieldSpec.strings[23])) {
                    break;
                }
                // scaled integer
                if (element.hasAttribute(BinaryFieldSpec.strings[20]) && element.hasAttribute(BinaryFieldSpec.strings[4]) && element.hasAttribute(BinaryFieldSpec.strings[12])) {
                    this.offset = Long.parseLong(element.getAttribute(BinaryFieldSpec.strings[20]));
                    this.divisor = Long.parseLong(element.getAttribute(BinaryFieldSpec.strings[4]));
                    if (this.offset < 0) {
                        this.negative = true;
                    }
                    this.scale = Double.parseDouble(element.getAttribute(BinaryFieldSpec.strings[22]));
                    this.bits = SampleLoader.trailingZeros(this.offset, this.divisor);
                    if (textContent == null || textContent.length() <= 0) {
                        return;
                    }
                    this.value = Long.parseLong(textContent) * this.scale + this.shift;
                    return;
                }
                Log.logger.warn(BinaryFieldSpec.strings[13] + element.toString());
                return;
            }
            case -672261858: {
                if (!type.equals(BinaryFieldSpec.strings[6])) {
                    break;
                }
                // plain integer
                if (element.hasAttribute(BinaryFieldSpec.strings[17]) && element.hasAttribute(BinaryFieldSpec.strings[10])) {
                    this.offset = Long.parseLong(element.getAttribute(BinaryFieldSpec.strings[20]));
                    this.divisor = Long.parseLong(element.getAttribute(BinaryFieldSpec.strings[4]));
                    this.bits = SampleLoader.trailingZeros(this.offset, this.divisor);
                    if (Long.parseLong(element.getAttribute(BinaryFieldSpec.strings[20])) < 0) {
                        this.negative = true;
                    }
                }
                if (textContent == null || textContent.length() <= 0) {
                    return;
                }
                this.value = Long.parseLong(textContent);
                return;
            }
            case 67973692: {
                if (!type.equals(BinaryFieldSpec.strings[8])) {
                    break;
                }
                // floating point
                if (element.hasAttribute(BinaryFieldSpec.strings[15])) {
                    final String attribute = element.getAttribute(BinaryFieldSpec.strings[9]);
                    if (attribute.equals(BinaryFieldSpec.strings[5])) {
                        this.bits = 32;
                    }
                    else if (attribute.equals(BinaryFieldSpec.strings[21])) {
                        this.bits = 0x40;
                    }
                    else {
                        this.bits = 0x40;
                        Log.logger.warn(BinaryFieldSpec.strings[7] + attribute);
                    }
                }
                else {
                    this.bits = 0x40;
                }
                this.value = SampleLoader.parseFloat(textContent, this.nodeName + BinaryFieldSpec.strings[14], false);
                this.negative = true;
                return;
            }
            default: {
                break;
            }
        }
        Log.logger.warn(BinaryFieldSpec.strings[16] + this.type);
    }

    public LazyValueSource createReader(final ByteBuffer buffer, final LazyValueSource previous) throws IOException {
        final String type = this.type;
        switch (type.hashCode()) {
            case -1296765084: {
                if (!type.equals(BinaryFieldSpec.strings[19])) {
                    return null;
                }
                break;
            }
            case -672261858: {
                if (!type.equals(BinaryFieldSpec.strings[1])) {
                    return null;
                }
                break;
            }
            case 67973692: {
                if (!type.equals(BinaryFieldSpec.strings[14])) {
                    return null;
                }
                if (this.bits == 32) {
                    final FloatBuffer floats = buffer.asFloatBuffer();
                    return new LazyValueSource(() -> this.applyScale(floats.get()), floats.capacity());
                }
                if (this.bits == 64) {
                    final DoubleBuffer doubles = buffer.asDoubleBuffer();
                    return new LazyValueSource(() -> this.applyScale(doubles.get()), doubles.capacity());
                }
                if (!assertionsDisabled) {
                    throw new AssertionError(BinaryFieldSpec.strings[18]);
                }
                return null;
            }
            default: {
                return null;
            }
        }
        final Supplier supplier;
        final int limit;
        switch (this.bits) {
            case 8: {
                supplier = () -> buffer.get() & 0xFF;
                limit = buffer.limit();
                break;
            }
            case 16: {
                final ShortBuffer shorts = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                supplier = () -> shorts.get();
                limit = shorts.limit();
                break;
            }
            case 32: {
                final IntBuffer ints = buffer.order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
                supplier = () -> Integer.toUnsignedLong(ints.get());
                limit = ints.limit();
                break;
            }
            case 64: {
                final LongBuffer longs = buffer.asLongBuffer();
                supplier = () -> longs.get();
                limit = longs.limit();
                break;
            }
            default: {
                // other widths are unpacked from the smallest word type that holds them
                final Supplier wordSupplier;
                final int wordBits;
                if (this.bits < 8) {
                    wordSupplier = () -> buffer.get() & 0xFF;
                    wordBits = 8;
                }
                else if (this.bits < 16) {
                    final ShortBuffer shorts = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                    wordSupplier = () -> shorts.get() & 0xFFFF;
                    wordBits = 16;
                }
                else if (this.bits < 32) {
                    final IntBuffer ints = buffer.asIntBuffer();
                    wordSupplier = () -> ints.get() & 0xFFFFFFFF;
                    wordBits = 32;
                }
                else {
                    final LongBuffer longs = buffer.asLongBuffer();
                    wordSupplier = () -> new BigInteger(Long.toUnsignedString(longs.get()));
                    wordBits = 64;
                }
                BitPackedReader previousReader = null;
                final int count;
                if (previous instanceof BitPackedReader) {
                    previousReader = (BitPackedReader)previous;
                    count = (8 * buffer.limit() + previousReader.leftoverBits) / this.bits + (this.negative ? 1 : 0);
                }
                else {
                    count = 8 * buffer.limit() / this.bits + (this.negative ? 1 : 0);
                }
                return new BitPackedReader(this.bits, wordSupplier, count, wordBits, previousReader, this.shift, this.scale);
            }
        }
        if (BinaryFieldSpec.strings[19].equals(this.type)) {
            return new LazyValueSource(() -> this.applyShift(this.applyScale((Number)supplier.get())), limit);
        }
        return new LazyValueSource(() -> this.applyScale((Number)supplier.get()), limit);
    }

    public Number applyScale(final Number raw) {
        return (this.offset + raw.doubleValue()) * this.scale;
    }

    public Number applyShift(final Number scaled) {
        return scaled.doubleValue() + this.shift;
    }

    public Number isAvailable() {
        return this.value;
    }
}
