package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JTextArea;

class ReportTask implements Runnable {
    final ExportFrame2 app;
    private final HashMap counts;
    private final String label;
    private static final String[] strings;

    static {
        String[] decoded = new String[3];
        int index = 0;
        String encoded = "fj4d(lb/~(-/vb'v77\u000F\u0012r>-2j'#:3b*|1f\u0014\u0003t?-)~b2r>-6w+(n{d\"k";
        int encodedLength = ("fj4d(lb/~(-/vb'v77\u000F\u0012r>-2j'#:3b*|1f\u0014\u0003t?-)~b2r>-6w+(n{d\"k").length();
        char chunkSize = 18;
        int position = -1;
        l1:
        while (true) {
            position++;
            char[] chars = encoded.substring(position, position + chunkSize).toCharArray();
            int charCount = chars.length;
            int k = 0;
            int limit = charCount;
            char[] chars1 = chars;
            int seed = 108;
            int more = charCount > 1 ? 1 : 0;
            while (true) {
                if (more == 0) {
                    int seed2 = seed;
                    char[] chars2 = chars1;
                    int idx = k;
                    while (true) {
                        char[] chars3 = chars2;
                        int idx2 = idx;
                        int seed3 = seed2;
                        char ch = chars2[idx];
                        int mask;
                        switch (k % 7) {
                            case 0:
                                mask = 42;
                                break;
                            case 1:
                                mask = 118;
                                break;
                            case 2:
                                mask = 55;
                                break;
                            case 3:
                                mask = 97;
                                break;
                            case 4:
                                mask = 42;
                                break;
                            case 5:
                                mask = 116;
                                break;
                            default:
                                mask = 46;
                                break;
                        }
                        chars3[idx2] = (char) (ch ^ (seed3 ^ mask));
                        k++;
                        if (seed != 0) break;
                        seed2 = seed;
                        chars2 = chars1;
                        idx = seed;
                    }
                    more = 1;
                    continue;
                }
                int seed2 = limit;
                char[] chars2 = chars1;
                int idx = seed;
                limit = seed2;
                if (seed2 <= k) {
                    String str = new String(chars1).intern();
                    int seed3 = limit;
                    decoded[index++] = str;
                    if ((position += chunkSize) < encodedLength) {
                        chunkSize = encoded.charAt(position);
                        break;
                    } else {
                        strings = decoded;
                        break l1;
                    }
                } else {
                    more = 0;
                }
            }
        }
    }



    ReportTask(ExportFrame2 app, HashMap counts, String label) {
        this.app = app;
        this.counts = counts;
        this.label = label;
    }

    @Override
    public void run() {
        Logger2[] loggers = Config4.loggers();
        try {
            Key key = app.loadedTree.getRoot();
            HashMap counts = this.counts;
            key.visit((container) -> {
                Logger2[] loggers1 = Config4.loggers();
                Key key1 = (Key) container;
                Iterator children = key1.iterator();
                // the first hasNext check is skipped when loggers are present
                boolean checkNext = loggers1 == null;

                while (true) {
                    if (checkNext && !children.hasNext()) {
                        key1.unload();
                        return key1.getLevel() < 2;
                    }

                    Page page = (Page) children.next();
                    if (!counts.containsKey(page.getId())) {
                        counts.put(page.getId(), 1);
                    }
                    checkNext = true;
                }
            });
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        JTextArea area = this.app.logArea;
        area.append(ReportTask.strings[1] + this.counts.size() + ReportTask.strings[0] + this.label);
        Iterator iterator = this.counts.entrySet().iterator();
        boolean checkNext = loggers == null;

        while (true) {
            if (checkNext && !iterator.hasNext()) {
                this.app.logArea.append(ReportTask.strings[2] + this.label);
                return;
            }

            Map.Entry entry = (Map.Entry) iterator.next();
            this.app.logArea.append(((Integer) entry.getKey()).toString() + this.label);
            checkNext = true;
        }
    }
}
