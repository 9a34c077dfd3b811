package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class StatsReporter {

    private static final long emptyValue = 0L;
    private Path directory;
    private final List<List<Long>> levelValues = new ArrayList<>();
    private final List<Long> allValues = this.newList();
    private static final String[] strings;

    static {
        String[] decoded = new String[18];
        int index = 0;
        String encoded = "\u001C33V2b\n\u0011:)\u00132'm5:6\"\u00137+]16;'$,G;bo83e@*#o9%1Z=1;\"35\\,6\n\u0011:)\u00132'm5:6\u0019\u00137+]16;\"35\\,6;?8eR~$t<2 A'\u0012/1V-bt6v1[;bu?2 @~+up3$P6bh9, \u0013<7x;31\t\u0006\u001C33V2b\r3:*F:143:*F:s\u000E\u001E91\u0013?b}?:!V,x;\r3:*F:143:*F:p\r3:*F:143:*F:v\r3:*F:143:*F:q\n\u000F%1R*15$.1";
        int encodedLength = ("\u001C33V2b\n\u0011:)\u00132'm5:6\"\u00137+]16;'$,G;bo83e@*#o9%1Z=1;\"35\\,6\n\u0011:)\u00132'm5:6\u0019\u00137+]16;\"35\\,6;?8eR~$t<2 A'\u0012/1V-bt6v1[;bu?2 @~+up3$P6bh9, \u0013<7x;31\t\u0006\u001C33V2b\r3:*F:143:*F:s\u000E\u001E91\u0013?b}?:!V,x;\r3:*F:143:*F:p\r3:*F:143:*F:v\r3:*F:143:*F:q\n\u000F%1R*15$.1").length();
        char chunkSize = 6;
        int position = -1;
        l1:
        while (true) {
            int seed = 76;
            position++;
            String chunk = encoded.substring(position, position + chunkSize);
            int start = -1;
            while (true) {
                int mode = start;
                int spare = start;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int k = 0;
                int limit = charCount;
                char[] chars1 = chars;
                int seed2 = seed;
                int more = charCount > 1 ? 1 : 0;
                while (true) {
                    if (more != 0) {
                        int seed3 = limit;
                        char[] chars2 = chars1;
                        int index2 = seed2;
                        limit = seed3;
                        if (seed3 <= k) {
                            String str = new String(chars1).intern();
                            int index3 = limit;
                            switch (mode) {
                                case 0:
                                    decoded[index++] = str;
                                    if ((position += chunkSize) < encodedLength) {
                                        chunkSize = encoded.charAt(position);
                                        break;
                                    } else {
                                        strings = decoded;
                                        break l1;
                                    }
                                default:
                                    decoded[index++] = str;
                                    if ((position += chunkSize) < encodedLength) {
                                        chunkSize = encoded.charAt(position);
                                        continue l1;
                                    }
                                    encoded = "^pk\u001Foxx|s&\u0004udx\u007Fzg\u0014xex}zb\u0015n!1}5d\tid+3=e\u001Fho,?5u\u0005p-x~|h\\=`.t9&\u001D|yq)\rpyi\u0005yrwpyi\u0005y4$]`k\u0012xsx|s&\u001Ere=`5o\u001E=d9p}&\u0003t{=3ws\u0013vd,)\rpyi\u0005yrwpyi\u0005y7\u000E_pp\u0015q!##h<Pf0%";
                                    encodedLength = ("^pk\u001Foxx|s&\u0004udx\u007Fzg\u0014xex}zb\u0015n!1}5d\tid+3=e\u001Fho,?5u\u0005p-x~|h\\=`.t9&\u001D|yq)\rpyi\u0005yrwpyi\u0005y4$]`k\u0012xsx|s&\u001Ere=`5o\u001E=d9p}&\u0003t{=3ws\u0013vd,)\rpyi\u0005yrwpyi\u0005y7\u000E_pp\u0015q!##h<Pf0%").length();
                                    chunkSize = 64;
                                    position = -1;
                                    break;
                            }
                            seed = 15;
                            position++;
                            chunk = encoded.substring(position, position + chunkSize);
                            start = 0;
                            break;
                        }
                    } else {
                        int seed3 = seed2;
                        char[] chars2 = chars1;
                        int index2 = k;
                        while (true) {
                            char[] chars3 = chars2;
                            int index3 = index2;
                            int seed4 = seed3;
                            char ch = chars2[index2];
                            int mask;
                            switch (k % 7) {
                                case 0:
                                    mask = 28;
                                    break;
                                case 1:
                                    mask = 26;
                                    break;
                                case 2:
                                    mask = 9;
                                    break;
                                case 3:
                                    mask = 127;
                                    break;
                                case 4:
                                    mask = 18;
                                    break;
                                case 5:
                                    mask = 14;
                                    break;
                                default:
                                    mask = 87;
                                    break;
                            }
                            chars3[index3] = (char) (ch ^ (seed4 ^ mask));
                            k++;
                            if (seed != 0) break;
                            seed3 = seed;
                            chars2 = chars1;
                            index2 = seed;
                        }
                        more = 1;
                        continue;
                    }
                    more = 0;
                }
            }
        }
    }

    StatsReporter(Path directory) {
        if (!directory.toFile().isDirectory()) {
            throw new IllegalArgumentException(strings[8] + directory);
        } else {
            this.directory = directory;
        }
    }

    public static void main(String[] args) {
        Stream.of(strings[7], strings[9], strings[11], strings[10], strings[14], strings[16]).map((s) -> {
            return Paths.get(s);
        }).forEach((path) -> {
            try {
                Path report = path.getParent().resolve(path.getFileName() + strings[12]);
                StatsReporter reporter = new StatsReporter(path);
                reporter.traverse();
                reporter.writeReport(report);
            } catch (Exception e) {
                Log.logger.error(strings[4]);
                Log.logger.error(Log.stackTrace(e));
            }

        });
    }

    private static LongSummaryStatistics summarize(List<Long> list) {
        return toLongStream(list).summaryStatistics();
    }

    private void writeReport(Path reportPath) {
        Logger2[] loggers = Config4.loggers();

        File reportFile = reportPath.toFile();
        DefaultPaths.prepare(reportFile);

        try (PrintWriter writer = new PrintWriter(new FileWriter(reportFile))) {
            LongSummaryStatistics stats = summarize(this.allValues);
            BucketReport buckets = new BucketReport(100, stats.getMax(), stats.getMin());
            writer.println(strings[13]);
            writer.println(stats);

            // each loop skips its first bound check when loggers are present
            boolean checkBound = loggers == null;
            int idx = 0;
            while (!checkBound || idx < this.levelValues.size()) {
                writer.println(MessageFormat.format(strings[17], idx, summarize(this.levelValues.get(idx))));
                ++idx;
                checkBound = true;
            }

            writer.println();
            writer.println(strings[5]);
            buckets.printBuckets(writer);
            checkBound = loggers == null;
            idx = 0;
            while (!checkBound || idx < this.levelValues.size()) {
                buckets.printSums(writer, this.levelValues.get(idx), strings[0] + idx);
                ++idx;
                checkBound = true;
            }

            writer.println();
            buckets.printSums(writer, this.allValues, strings[3]);
            writer.println();
            writer.println(strings[15]);
            buckets.printBuckets(writer);
            checkBound = loggers == null;
            idx = 0;
            while (!checkBound || idx < this.levelValues.size()) {
                buckets.printCounts(writer, this.levelValues.get(idx), strings[6] + idx);
                ++idx;
                checkBound = true;
            }

            writer.println();
            buckets.printCounts(writer, this.allValues, strings[1]);
        } catch (IOException e) {
            Log.logger.error(strings[2]);
            Log.logger.error(Log.stackTrace(e));
        }
    }

    static LongStream toLongStream(List<Long> list) {
        return list.parallelStream().mapToLong(Long::longValue);
    }

    private void traverse() {
        ModelLoader<Document3D> loader = new ModelLoader<>(Document3D.class, this.directory);
        Document3D document = loader.load();
        this.levelValues.addAll(IntStream.range(0, document.getMaxLevel() + 1).mapToObj(this::newBucket).collect(Collectors.toList()));
        document.getRoot().traverse(Strategy.DEPTH_FIRST, this::collectNode, new Range2(), false);
    }

    private List<Long> newBucket(int i) {
        return Collections.synchronizedList(new ArrayList<>());
    }

    private List<Long> newList() {
        return Collections.synchronizedList(new ArrayList<>());
    }

    private boolean collectNode(Config4 codec) {
        Key key = (Key) codec;
        long memSize = key.getMemorySize();
        if (memSize > 0L) {
            this.allValues.add(memSize);
            this.levelValues.get(key.getLevel()).add(memSize);
        }

        return true;
    }
}
