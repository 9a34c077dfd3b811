package unnamed;

import java.util.ArrayList;
import java.util.List;

class ShapeMergeTask extends ProgressWorker {

    /** 待合并的形状列表 */
    private final List shapes;

    /**
     * 构造函数
     *
     * @param panel  进度面板
     * @param shapes 待合并的形状列表
     */
    ShapeMergeTask(ProgressPanel panel, List<Curve> shapes) {
        super(panel);

        this.shapes = shapes;
    }

    /**
     * 合并图形
     */
    @Override
    public Integer doInBackground() {
        // 初始化
        super.doInBackground();
        ProgressPanel panel = getCallback();
        ProgressPanel.restart(panel, Messages.get(messages[1]));
        if (panel != null) {
            panel.setIndeterminate(false);
        }
        // 完成的百分比
        int done = 0;
        advance(done);
        /* 路径直线最大偏差 */
        double maxDeviation = 0.8;
        /* 路径网格最短距离 */
        double maxPath = 5;
        /* 细化百分比 */
        double refinementPercent = 0.2;
        // 标记已被合并到其他形状的形状
        boolean[] tagged = new boolean[shapes.size()];
        // 循环形状
        for (int index = 0; index < shapes.size(); ++index) {
            // 获取形状
            Curve main = (Curve) shapes.get(index);
            // 细化形状
            main.refine(refinementPercent, true);
            // 尝试与后续形状合并
            if (index < (shapes.size() - 1)) {
                for (int n = index + 1; n < shapes.size(); ++n) {
                    // 跳过已合并的形状
                    if (tagged[n]) continue;
                    // 获得形状
                    Curve next = (Curve) shapes.get(n);
                    // 合并形状
                    List path = ShapeMerger.merge(main, next, maxDeviation, maxPath);
                    // 连接成功
                    if (path != null) {
                        // 标记
                        tagged[n] = true;
                        // 采用合并后的图形数据
                        main.setPoints(path);
                        // 取两条路径长度的平均值
                        double radius = (main.getLength(false) + next.getLength(false)) * 0.5;
                        main.setRadius(radius);
                        // 重建
                        main.rebuild();
                        // 结束构建
                        main.finish();
                        // 通知形状需要重新计算
                        main.fireChange(ChangeType.RECALCULATE_SHAPE, false);
                    }
                }
            }
        }
        // 收集已并入其他形状的形状
        List<Curve> unmergeds = new ArrayList<Curve>();
        for (int index = 0; index < shapes.size(); ++index) {
            // 获取形状
            Curve main = (Curve) shapes.get(index);
            if (tagged[index]) {
                unmergeds.add(main);
            } else {
                // 细化形状
                main.refine(refinementPercent, true);
            }
        }
        // 发布已并入的形状
        if (!Checks.isEmpty(unmergeds)) {
            PropertyMap data = new PropertyMap();
            data.put(messages[2], unmergeds);
            data.put(messages[3], true);
            AppContext.current().post(data);
        }
        // 最终处理
        Log.logger.debug(messages[0]);
        // 报告 100% 完成
        advance(Math.min(100, 100));
        // 隐藏进度控件
        ProgressPanel.hideControls(panel);

        return null;
    }

    /**
     * 字符串堆
     */
    private static final String[] messages;

    static {
        String[] decoded = new String[4];
        int count = 0;
        String packed = "NB\u001Ac\u000EGH\u0006aXj/*^\u001CgAa;";
        int packedLength = "NB\u001Ac\u000EGH\u0006aXj/*^\u001CgAa;".length();
        char chunkLength = '\u0004';
        int offset = -1;
        outer:
        while (true) {
            int mask = 31;
            offset++;
            String chunk = packed.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int state;
                if (charCount <= 1) {
                    state = 0;
                } else {
                    state = 1;
                }
                while (true) {
                    if (state != 0) {
                        if (charCount <= position) {
                            String value = new String(chars).intern();
                            switch (pass) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        break;
                                    }
                                    messages = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((offset += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(offset);
                                        continue outer;
                                    }
                                    packed = "\u000B1y\u0003*\u0006\u0010 q\u0001/\t";
                                    packedLength = "\u000B1y\u0003*\u0006\u0010 q\u0001/\t".length();
                                    chunkLength = '\u0005';
                                    offset = -1;
                                    break;
                            }
                            mask = 119;
                            offset++;
                            chunk = packed.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        state = 0;
                        continue;
                    }
                    int xorKey = mask;
                    char[] buffer = chars;
                    int index = position;
                    while (true) {
                        char current = buffer[index];
                        int salt;
                        switch (position % 7) {
                            case 0:
                                salt = 21;
                                break;
                            case 1:
                                salt = 50;
                                break;
                            case 2:
                                salt = 107;
                                break;
                            case 3:
                                salt = 25;
                                break;
                            case 4:
                                salt = 46;
                                break;
                            case 5:
                                salt = 27;
                                break;
                            default:
                                salt = 87;
                                break;
                        }
                        buffer[index] = (char) (current ^ (xorKey ^ salt));
                        position++;
                        if (mask != 0) {
                            state = 1;
                            break;
                        }
                        xorKey = mask;
                        buffer = chars;
                        index = mask;
                    }
                }
            }
        }
    }

}
