package unnamed;

import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.LongConsumer;
import java.util.function.ObjLongConsumer;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class BucketReport {
    private long start;
    private long end;
    private int bucketCount;

    private static final String[] labels;

    static {
        String[] decoded = new String[4];
        int count = unpack("w{q", 3, 46, decoded, 0);
        unpack("\b\u0004\u000E$\u0005.\u0013\u0007\b\u0004\u000E$\u0005.\u0013\u000B1A\u0010F\u001BkN\u0015F\u001C@", 7, 81, decoded, count);
        labels = decoded;
    }

    // splits a packed block into length-prefixed parts and decodes each into out
    private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            out[count++] = decode(packed.substring(pos, pos + length), key);
            pos += length;
            if (pos >= packed.length()) {
                return count;
            }
            length = packed.charAt(pos);
            pos++;
        }
    }

    // xor-decodes a string with the given key and a rotating seven-value mask
    private static String decode(String text, int key) {
        char[] chars = text.toCharArray();
        int i = 0;
        do {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 34;
                    break;
                case 1:
                    mask = 101;
                    break;
                case 2:
                    mask = 34;
                    break;
                case 3:
                    mask = 124;
                    break;
                case 4:
                    mask = 47;
                    break;
                case 5:
                    mask = 78;
                    break;
                default:
                    mask = 63;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        } while (++i < chars.length);
        return new String(chars).intern();
    }

    public BucketReport(int bucketCount, long end, long start) {
        this.bucketCount = bucketCount;
        this.start = start;
        this.end = end + 1; // stored as an exclusive bound
    }

    public void printBuckets(final PrintWriter writer) {
        double bucketSize = (double) (end - start) / (bucketCount - 1);
        IntFunction<String> mapper = i -> MessageFormat.format(
                labels[0], (int) Math.ceil(start + i * bucketSize),
                (int) Math.floor(start + bucketSize + i * bucketSize)
        );
        List<String> joinList = IntStream.range(-1, bucketCount).mapToObj(mapper).collect(Collectors.toList());
        joinList.set(0, labels[3]);
        String line = String.join("\t", joinList);
        writer.println(line);
    }

    public void printSums(final PrintWriter writer, List<Long> items, String label) {
        List<String> sums = bucketize(items, AtomicLong::addAndGet);
        writer.println(MessageFormat.format(labels[2], label, String.join("\t", sums)));
    }

    public void printCounts(final PrintWriter writer, List<Long> items, String label) {
        List<String> sums = bucketize(items, (bucket, i) -> bucket.incrementAndGet());
        writer.println(MessageFormat.format(labels[1], label, String.join("\t", sums)));
    }

    private List<String> bucketize(List<Long> items, ObjLongConsumer<AtomicLong> addFunction) {
        AtomicLong[] buckets = IntStream
                .range(0, bucketCount)
                .mapToObj(i -> new AtomicLong(0l))
                .toArray(AtomicLong[]::new);
        double bucketSize = (end - start);

        LongConsumer consumer = item -> addFunction.accept(buckets[(int) (((item - start) / bucketSize) * (bucketCount))], item);
        StatsReporter.toLongStream(items).forEach(consumer);
        Function<AtomicLong, String> transform = AtomicLong::toString;
        List<String> sums = Stream.of(buckets).map(transform).collect(Collectors.toList());
        return sums;
    }


}
