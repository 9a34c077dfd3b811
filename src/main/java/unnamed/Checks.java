package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiPredicate;
import java.util.function.Function;

import geometry.Box2;

import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Small checks and conversions that many classes share: empty or missing values, equality, numbers
 * as text, lists and arrays.
 */
public final class Checks {

    private Checks() {
    }

    // ---------------------------------------------------------------- empty and missing values

    /** Whether the text is null or has no characters. */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Whether the text is null or reads as no characters. */
    public static boolean isEmpty(Messages text) {
        return text == null || text.toString().isEmpty();
    }

    /** Whether the collection is null or has no elements. */
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** Whether the array is null or has no elements. */
    public static boolean isEmpty(Object[] items) {
        return items == null || items.length == 0;
    }

    /** Whether the path is null or the empty path. */
    public static boolean isEmpty(Path path) {
        return path == null || path.toString().isEmpty();
    }

    /** Same as {@link #isEmpty(String)}. */
    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /** Same as {@link #isEmpty(Collection)}. */
    public static boolean isNullOrEmpty(Collection<?> items) {
        return isEmpty(items);
    }

    /** Whether the map is null or has no entries. */
    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /** Same as {@link #isEmpty(String)}. */
    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    /** Same as {@link #isEmpty(Collection)}. */
    public static boolean isEmptyCollection(Collection<?> items) {
        return isEmpty(items);
    }

    /** Same as {@link #isEmpty(Object[])}. */
    public static boolean isEmptyArray(Object[] items) {
        return isEmpty(items);
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isEmptyPath(Path path) {
        return isEmpty(path);
    }

    /** Whether the collection has elements. */
    public static boolean isNotEmpty(Collection<?> items) {
        return !isEmpty(items);
    }

    /** Whether the text is null or holds only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.isBlank();
    }

    /** Same as {@link #isEmpty(String)}. */
    public static boolean isMissing(String text) {
        return isEmpty(text);
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isMissing(Path path) {
        return isEmpty(path);
    }

    /** Whether the file is null or has an empty path. */
    public static boolean isMissing(File file) {
        return file == null || file.getPath().isEmpty();
    }

    /** Whether no extension is given (null, or one without text). */
    public static boolean isMissingExtension(FileExtension extension) {
        return extension == null || isEmpty(extension.getExtension());
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isAbsent(Path path) {
        return isEmpty(path);
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isUnset(Path path) {
        return isEmpty(path);
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isInvalid(Path path) {
        return isEmpty(path);
    }

    /** Same as {@link #isEmpty(Path)}. */
    public static boolean isNull(Path path) {
        return isEmpty(path);
    }

    /** Same as {@link #isMissing(File)}. */
    public static boolean isNull(File file) {
        return isMissing(file);
    }

    /** Whether no target file is set yet (null or an empty path), so that one has to be chosen. */
    public static boolean isValidTarget(File target) {
        return isMissing(target);
    }

    /** Whether the file is to be passed over: not given or not there. */
    public static boolean isIgnored(File file) {
        // Asks the file system each time, so the answer can change between calls.
        return file == null || !file.exists();
    }

    /** Whether the path is to be passed over: not given or not there. */
    public static boolean isIgnored(Path path) {
        return path == null || !Files.exists(path);
    }

    /**
     * Whether the path is not on a local drive: it has no root, or its root is a network share
     * ({@code \\server\share}).
     */
    public static boolean isRemote(Path path) {
        // Null and relative paths (no root) count as remote too; only a root starting with two
        // backslashes marks a share.
        return path == null || path.getRoot() == null || path.getRoot().toString().startsWith("\\\\");
    }

    /** The version of the program, as its package names it ({@link AppConfig#getDefaultVersion()}). */
    public static String version() {
        return AppConfig.getDefaultVersion();
    }

    /** Whether a block type (a count of bytes) is valid: not negative. */
    public static boolean isValidLength(int length) {
        return length >= 0;
    }

    /** Whether the two values are equal (both null counts as equal). */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    // ---------------------------------------------------------------- numbers

    /** The value limited to the range {@code [min, max]}. */
    public static double clamp(double value, double min, double max) {
        // If min is above max the result is min; a NaN value comes back as NaN.
        return Math.max(min, Math.min(max, value));
    }

    /** The value limited to the range {@code [min, max]}. */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** The value limited to the range {@code [min, max]}. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Ten to the power {@code n}. */
    public static double pow10(int n) {
        return Math.pow(10, n);
    }

    /** The value rounded (half up) to that many decimals. */
    public static double round(double value, int decimals) {
        // Rounds the shortest decimal text of the double: 1.005 to 2 decimals gives 1.01.
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The number in the text (white space around it is ignored). */
    public static double parseDouble(String text) {
        // Null text throws NullPointerException; text that is not a number throws
        // NumberFormatException.
        return Double.parseDouble(text.trim());
    }

    /** The bits of {@code mask} set in or cleared from {@code bits}. */
    public static int withBits(int bits, int mask, boolean set) {
        // With bits 0b1010 and mask 0b0011, setting gives 0b1011 and clearing gives 0b1000.
        return set ? bits | mask : bits & ~mask;
    }

    // ---------------------------------------------------------------- text

    /**
     * A length given in a unit, in the user's unit with its symbol ({@link LengthUnit#getDefault()}).
     *
     * @param value the length
     * @param unit the unit the length is given in
     */
    public static String format(double value, LengthUnit unit) {
        LengthUnit shown = LengthUnit.getDefault();
        // The value is first brought to the common measure of the scales, then into the shown
        // unit. 2 in a unit of scale 1, shown in one of scale 0.001, gives "2000".
        return format(value * unit.getScale() / shown.getScale()) + " " + shown.symbol();
    }

    /** The format string ({@link String#format}) filled with the arguments. */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The number with up to three decimals. */
    public static String format(double value) {
        return formatNumber(value, 3, 0);
    }

    /** The number with at most {@code maxDecimals} and at least {@code minDecimals} decimals. */
    public static String format(double value, int maxDecimals, int minDecimals) {
        return formatNumber(value, maxDecimals, minDecimals);
    }

    /** An angle given in the unit, as a number with the unit's symbol ("12.5°"). */
    public static String formatAngle(double value, AngleUnit unit) {
        return format(value) + unit.symbol();
    }

    /** Same as {@link #format(double)}. */
    public static String formatNumber(Double value) {
        return format(value.doubleValue());
    }

    /** The number with exactly that many decimals. */
    public static String formatNumber(double value, int decimals) {
        return formatNumber(value, decimals, decimals);
    }

    /** The number with at most {@code maxDecimals} and at least {@code minDecimals} decimals. */
    public static String formatNumber(double value, int maxDecimals, int minDecimals) {
        // Uses the default locale, so the decimal separator may be a comma. Without grouping,
        // 12345.6 stays "12345.6". NumberFormat rounds half-even, and a minimum above the maximum
        // raises the maximum to match.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(maxDecimals);
        format.setMinimumFractionDigits(minDecimals);
        return format.format(value);
    }

    /** Same as {@link #formatNumber(double, int, int)}. */
    public static String formatValue(double value, int maxDecimals, int minDecimals) {
        return formatNumber(value, maxDecimals, minDecimals);
    }

    /** A point as {@code label(x, y, z)} with three decimals. */
    public static String formatPoint(double x, double y, double z, String label) {
        return label + "(" + formatNumber(x, 3) + ", " + formatNumber(y, 3) + ", " + formatNumber(z, 3) + ")";
    }

    /**
     * A vector given in metres as {@code label(x, y, z) symbol} in the unit, with three decimals;
     * without a unit, in metres and without a symbol.
     */
    public static String formatMeasurement(double x, double y, double z, String label, Quantity.Unit unit) {
        if (unit == null) {
            return formatPoint(x, y, z, label);
        }
        double scale = unit.getScale();
        // Input is in metres: 1.5 with a unit of scale 0.01 reads 150.000.
        return formatPoint(x / scale, y / scale, z / scale, label) + " " + unit.symbol();
    }

    /** A count with thousands separators. */
    public static String formatCount(long count) {
        return NumberFormat.getIntegerInstance().format(count);
    }

    /** A number of bytes in B, KB, MB, GB or TB (units of 1024), with up to one decimal. */
    public static String formatSize(long bytes) {
        String[] units = { "B", "KB", "MB", "GB", "TB" };
        double size = bytes;
        int unit = 0;
        // Stops at TB, so larger counts stay in TB. Math.abs lets negative counts scale too. 1536
        // gives "1.5 KB"; 1023 stays "1023 B".
        while (Math.abs(size) >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return new DecimalFormat("0.#").format(size) + " " + units[unit];
    }

    /**
     * Appends the value rounded to that many decimals, with a decimal point; trailing zeros are kept
     * only when {@code padded}.
     */
    public static void appendRounded(double value, int decimals, StringBuilder text, boolean padded) {
        // valueOf goes through the double's shortest decimal text, so 0.125 to 2 decimals rounds
        // up to 0.13 rather than following its binary value.
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP);
        if (!padded) {
            rounded = rounded.stripTrailingZeros();
            // Stripping zeros from a whole number that ends in zeros gives a negative scale (100
            // becomes 1E+2); scale 0 puts it back to a plain integer. With 2 decimals, 2.5 gives
            // "2.50" padded and "2.5" unpadded.
            if (rounded.scale() < 0) {
                rounded = rounded.setScale(0);
            }
        }
        text.append(rounded.toPlainString());
    }

    /** The text trimmed, without control characters (line breaks, tabs...). */
    public static String clean(String text) {
        // \p{Cntrl} takes out ASCII control characters anywhere, so "a\nb" becomes "ab" with no
        // space between.
        return text.replaceAll("\\p{Cntrl}", "").trim();
    }

    /**
     * The text in its compatibility form (NFKC): special spaces such as the no-break spaces of
     * formatted numbers become plain spaces.
     */
    public static String normalize(String text) {
        // NFKC also changes other compatibility characters: the ligature "ﬁ" becomes "fi" and "²"
        // becomes "2".
        return Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    /** The items' texts joined by the separator. */
    public static String join(String separator, Collection<?> items) {
        return join(separator, items.toArray());
    }

    /** The items' texts joined by the separator. */
    public static String join(String separator, Object[] items) {
        StringBuilder text = new StringBuilder();
        // Null items appear as "null"; the separator goes only between items.
        for (Object item : items) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(item);
        }
        return text.toString();
    }

    /** Appends a line to a text file (created if missing), or replaces its text when {@code append} is false. */
    public static void record(String file, String line, boolean append) {
        try {
            // CREATE with TRUNCATE_EXISTING replaces the text; with APPEND adds to it. Failures
            // are logged and never reach the caller.
            Files.writeString(Paths.get(file), line + System.lineSeparator(), StandardOpenOption.CREATE,
                    StandardOpenOption.WRITE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
        }
    }

    // ---------------------------------------------------------------- lists, arrays, types

    /** A new modifiable list of the items. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Copied, so the list can grow and changes don't write into the caller's array.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Same as {@link #listOf}. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return listOf(items);
    }

    /** Same as {@link #listOf}. */
    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return listOf(items);
    }

    /** The elements of {@code first} followed by those of {@code second}. */
    public static <T> T[] concat(T[] first, T[] second) {
        // The result keeps the component type of first, so an element of second that does not fit
        // it throws ArrayStoreException.
        T[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }

    /** The function's results for the items, without the null results when {@code skipNull}. */
    public static <T, R> List<R> mapAll(Collection<T> items, Function<? super T, ? extends R> function, boolean skipNull) {
        List<R> results = new ArrayList<>();
        for (T item : items) {
            R result = function.apply(item);
            // With skipNull false, null results are kept in their places, so the result matches
            // the items one for one.
            if (result != null || !skipNull) {
                results.add(result);
            }
        }
        return results;
    }

    /** The function's result for the value, or {@code fallback} when the value is null. */
    public static <T, R> R map(T value, Function<? super T, ? extends R> function, R fallback) {
        // The function is never called with null.
        return value == null ? fallback : function.apply(value);
    }

    /** Same as {@link #map}. */
    public static <T, R> R apply(T value, Function<? super T, ? extends R> function, R fallback) {
        return map(value, function, fallback);
    }

    /** A future that completes when all the futures have completed. */
    public static CompletableFuture<Void> allOf(List<CompletableFuture<?>> futures) {
        // An empty list gives a future that is already complete.
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]));
    }

    /** The value as that type, or null when it is not one. */
    public static <T> T cast(Object value, Class<T> type) {
        // A null value gives null.
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** The value as the type the caller takes it for (an event's item whose type the event's kind tells). */
    @SuppressWarnings("unchecked")
    public static <T> T validate(Object value) {
        // Unchecked: a wrong type shows up as a ClassCastException only where the caller uses the
        // result.
        return (T) value;
    }

    /**
     * The value as that type; when it is not one, null, or an {@link IllegalArgumentException} when the
     * value is {@code required}.
     */
    public static <T> T parse(Object value, Class<T> type, boolean required) {
        // A null value is never an instance, so it gives null, or an exception reading "null is
        // not a ..." when required.
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        if (required) {
            throw new IllegalArgumentException(value + " is not a " + type.getSimpleName());
        }
        return null;
    }

    /** The value as a size (a {@link Box2}): a tuple's x, y and z; null for anything else. */
    public static Box2 toPoint(Object value) {
        if (value instanceof Tuple3f) {
            return new Box2((Tuple3f) value);
        }
        if (value instanceof Tuple3d) {
            return new Box2((Tuple3d) value);
        }
        return null;
    }

    /** The constant of that name (case ignored), or null. */
    public static <E extends Enum<E>> E toEnum(Class<E> type, String name) {
        if (name != null) {
            for (E constant : type.getEnumConstants()) {
                // The name is trimmed, so " lookat " matches LOOKAT. If two constants differ only
                // in case, the first declared wins.
                if (constant.name().equalsIgnoreCase(name.trim())) {
                    return constant;
                }
            }
        }
        return null;
    }

    /** The constant of that name (case ignored), or {@code fallback}. */
    public static <E extends Enum<E>> E parseEnum(Class<E> type, String name, E fallback) {
        E constant = toEnum(type, name);
        return constant != null ? constant : fallback;
    }

    /** Same as {@link #parseEnum}. */
    public static <E extends Enum<E>> E parse(Class<E> type, String name, E fallback) {
        return parseEnum(type, name, fallback);
    }

    /**
     * A test that copies the x, y and z of a point (a vecmath tuple or a {@code double[]}) into the
     * buffer, false for anything else; null when the list holds no such point.
     */
    public static BiPredicate<Object, double[]> predicateFor(List<?> points) {
        // The probe writes into a throwaway buffer. The predicate is returned as soon as any one
        // element is a point, so other elements may still make it return false. An empty list
        // gives null.
        BiPredicate<Object, double[]> predicate = Checks::copyPoint;
        for (Object point : points) {
            if (predicate.test(point, new double[3])) {
                return predicate;
            }
        }
        return null;
    }

    /** Same as {@link #predicateFor}. */
    public static BiPredicate<Object, double[]> createPredicate(List<?> points) {
        return predicateFor(points);
    }

    private static boolean copyPoint(Object point, double[] xyz) {
        if (point instanceof Tuple3d) {
            Tuple3d t = (Tuple3d) point;
            xyz[0] = t.x;
            xyz[1] = t.y;
            xyz[2] = t.z;
        } else if (point instanceof Tuple3f) {
            Tuple3f t = (Tuple3f) point;
            xyz[0] = t.x;
            xyz[1] = t.y;
            xyz[2] = t.z;
        } else if (point instanceof double[] && ((double[]) point).length >= 3) {
            System.arraycopy((double[]) point, 0, xyz, 0, 3);
        } else {
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- streams

    /** A reader of the file's data. */
    public static ArchiveReader toInput(File file) throws IOException {
        return toInput(new FileInputStream(file));
    }

    /** A reader of the stream's data. */
    public static ArchiveReader toInput(InputStream input) {
        return new ArchiveReader(input);
    }

    /** A reader of the bytes. */
    public static ArchiveReader toInput(byte[] bytes) {
        return toInput(new ByteArrayInputStream(bytes));
    }

    /** A reader of the buffer's remaining bytes. */
    public static ArchiveReader toInput(ByteBuffer buffer) {
        // Consumes the buffer: its position ends at its limit.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return toInput(bytes);
    }

    /** A data writer to the stream. */
    public static DataOutputStream toOutput(OutputStream output) {
        return new DataOutputStream(output);
    }

    /** A data writer to the file, from its current position. */
    public static DataOutputStream toOutput(RandomAccessFile file) {
        // The stream writes at the channel's position, which the file shares, so writing also
        // moves the file pointer.
        return toOutput(Channels.newOutputStream(file.getChannel()));
    }

    /** A data writer into the buffer, from its position. */
    public static DataOutputStream toOutput(ByteBuffer buffer) {
        // Overflowing the buffer throws an unchecked BufferOverflowException out of the write
        // call. The bulk write is overridden so that arrays go in with one put rather than byte by
        // byte.
        return toOutput(new OutputStream() {
            @Override
            public void write(int b) {
                buffer.put((byte) b);
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                buffer.put(bytes, offset, length);
            }
        });
    }

    /** A data writer into the array, from its start. */
    public static DataOutputStream toOutput(byte[] bytes) {
        // Writing past the array's end throws BufferOverflowException.
        return toOutput(ByteBuffer.wrap(bytes));
    }

    /**
     * The scene item a selection stands for: the item itself, else the first item of a collection
     * or an array; null when it holds none.
     */
    public static ColumnHandler resolve(Object selection) {
        if (selection instanceof ColumnHandler)
            return (ColumnHandler) selection;
        // A collection is turned into an array so both go through one loop; the first
        // ColumnHandler in iteration order wins and other items are skipped.
        if (selection instanceof java.util.Collection)
            selection = ((java.util.Collection<?>) selection).toArray();
        if (selection instanceof Object[]) {
            for (Object item : (Object[]) selection) {
                if (item instanceof ColumnHandler)
                    return (ColumnHandler) item;
            }
        }
        return null;
    }

	/** Whether a part of a window is missing or switched off: null, or a component that is not enabled. */
	public static boolean isDisabled(Object part) {
		// && binds tighter than ||: a non-null part that is not a Component never counts as
		// disabled.
		return part == null || part instanceof java.awt.Component && !((java.awt.Component) part).isEnabled();
	}
}
