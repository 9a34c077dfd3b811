package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.io.File;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import app.image.AbstractCache;
import app.image.BaseImageResource;
import app.image.CacheValue;
import app.image.Fetcher;

public class ThumbnailBrowser extends JFrame implements Fetcher<BufferedImage> {

    private static final long serialVersionUID = 1L;
    static final JLabel placeholderLabel;
    static final Map<String, BufferedImage> imageCache;
    static final Map<String, Dimension> sizeCache;
    private static final Executor loaderExecutor;
    private static int[] probeData;
    private static final String[] strings;
    private final AtomicBoolean refreshPending = new AtomicBoolean(false);
    Dimension defaultSize = new Dimension(800, 400);
    Dimension thumbnailSize = new Dimension(800, 375);
    String filterText = strings[4];
    final LinkedList<File> files = new LinkedList<>();
    JCheckBox optionCheckBox;
    JList<File> fileList;
    private JToolBar toolBar;
    private ImageListModel model = new ImageListModel(this);
    private JRadioButton appendButton;
    private JCheckBox scaleCheckBox;
    private JCheckBox effectCheckBox;

    public ThumbnailBrowser() throws HeadlessException {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setMinimumSize(new Dimension(800, 600));
        toolBar = new JToolBar();
        toolBar.add(createButton(strings[5], this::onClearFiles));
        int[] probeData = getProbeData();
        appendButton = new JRadioButton(strings[11]);
        JRadioButton replaceButton = new JRadioButton(strings[1]);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(appendButton);
        buttonGroup.add(replaceButton);
        appendButton.setSelected(true);
        scaleCheckBox = new JCheckBox(strings[6]);
        scaleCheckBox.addActionListener(this::onOptionChanged);
        scaleCheckBox.setSelected(true);

        optionCheckBox = new JCheckBox(strings[16]);
        optionCheckBox.addActionListener(this::onOptionChanged);
        optionCheckBox.setSelected(true);

        effectCheckBox = new JCheckBox(strings[14]);
        effectCheckBox.addActionListener(this::onOptionChanged);
        effectCheckBox.setSelected(false);
        effectCheckBox.addActionListener(e -> {
            effectCheckBox.isSelected();
        });

        toolBar.add(appendButton);
        toolBar.add(replaceButton);
        toolBar.add(scaleCheckBox);
        toolBar.add(optionCheckBox);
        toolBar.add(effectCheckBox);
        fileList = new JList<>(model);
        fileList.setCellRenderer(new FileCellRenderer(this));
        fileList.setVisibleRowCount(5);
        JScrollPane scrollPane = new JScrollPane(fileList,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.addComponentListener(new ScrollPaneListener(this, scrollPane));

        scrollPane.getViewport().addChangeListener(e -> {
            int first = fileList.getFirstVisibleIndex();
            int[] data = ThumbnailBrowser.getProbeData();
            int last = fileList.getLastVisibleIndex();
            int[] selectedIndices = new int[last - first + 1];
            int i = 0;
            while (data == null) {
                if (i > last - first)
                    break;
                selectedIndices[i] = first + i;
                i++;

            }
            fileList.setSelectedIndices(selectedIndices);
        });
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(toolBar, strings[3]);
        contentPane.add(scrollPane, strings[2]);
        new ActionBinder(fileList, this::addFiles);
        pack();
        if (probeData != null) {
            Diagnostics.trace("");
        }
    }

    private JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.addActionListener(listener);
        return button;
    }

    synchronized void refreshThumbnails() {
        refreshPending.set(false);
        if (filterText.equals(strings[10]))
            filterText = "";
        filterText = "" + filterText;
        int firstIndex = fileList.getFirstVisibleIndex() - 1;
        int lastIndex = fileList.getLastVisibleIndex() + 1;
        model.refreshRange(firstIndex, lastIndex);
        updateTitle();
    }

    void scheduleRefresh() {
        if (refreshPending.compareAndSet(false, true)) {
            DelayedTaskScheduler.schedule(this::refreshThumbnails, 500_000_000L, 1000L);
        }
    }

    void onOptionChanged(ActionEvent ev) {
        if (ev.getSource() == scaleCheckBox)
            imageCache.clear();
        int firstIndex = fileList.getFirstVisibleIndex() - 5;
        int lastIndex = fileList.getLastVisibleIndex() + 5;
        model.refreshRange(firstIndex, lastIndex);
        scheduleRefresh();
    }

    void onClearFiles(ActionEvent ev) {
        int firstIndex = fileList.getFirstVisibleIndex();
        int lastIndex = fileList.getLastVisibleIndex();
        files.clear();
        model.refreshRange(firstIndex, lastIndex);
        scheduleRefresh();
    }

    void addFiles(File[] newFiles) {
        int previousSize = model.getSize();
        if (!appendButton.isSelected())
            files.clear();
        CompletableFuture.completedFuture(newFiles)
                .thenAcceptAsync(this::collectFiles)
                .thenRun(() -> {
                    if (previousSize == files.size() && !appendButton.isSelected())
                        return;
                    model.refreshRange(previousSize, files.size() - 1);
                    fileList.ensureIndexIsVisible(previousSize + 1);
                });
    }

    void collectFiles(File[] newFiles) {
        // listFiles() yields null for unreadable directories
        if (newFiles == null)
            return;
        boolean end = getProbeData() == null;
        int i = 0;
        while (end) {
            if (i >= newFiles.length)
                break;
            File file = newFiles[i];
            if (file.isDirectory()) {
                collectFiles(file.listFiles());
            } else if (isImageFile(file)) {
                files.add(file);
            }
            Dimension tmp = ImageIo.readSize(file);
            if (tmp != null) {
                sizeCache.put(AbstractCache.FileKeyFactory.forFile(file).toString(), tmp);
            }
            i++;

        }
    }

    private boolean isImageFile(File file) {
        String[] extensions = {strings[9], strings[15], strings[0], strings[7]};
        int[] probeData = getProbeData();
        String lowerCase = file.getName().toLowerCase();
        int i = 0;
        while (probeData == null) {
            if (i >= extensions.length)
                break;
            if (lowerCase.endsWith(extensions[i])) {
                return true;
            }
            i++;
        }
        return false;
    }

    public static void main(String[] args) {
        Log.init(strings[12]);
        ThumbnailBrowser ui = new ThumbnailBrowser();
        File[] files = new File[args.length];
        int[] data = getProbeData();
        int i = 0;
        while (data == null) {
            if (i >= args.length)
                break;
            files[i] = Paths.get(args[i]).toFile();
            i++;
        }
        ui.setVisible(true);
        SwingUtilities.invokeLater(() -> ui.collectFiles(files));
    }

    private void loadThumbnailAsync(int index, BaseImageResource fileKey) {
        CompletableFuture.supplyAsync(() -> loadThumbnail(fileKey, index), loaderExecutor);
    }

    public void sumFileSizes(BufferedImage image, CacheValue<? extends BufferedImage> fileKey) {
        int[] data = getProbeData();
        long totalSize = 0;
        int i = 0;
        while (data == null) {
            if (i >= files.size())
                break;
            File file = files.get(i);
            totalSize += AbstractCache.FileKeyFactory.forFile(file).fileSize(false);
            i++;
        }
        showTotalSize(totalSize);
    }

    Void loadThumbnail(CacheValue<BufferedImage> fileKey, int index) {
        int[] probeData = getProbeData();
        BufferedImage image = imageCache.get(fileKey.toString());
        if (image != null)
            return null;
        BufferedImage source = fileKey.load();
        sumFileSizes(source, fileKey);
        if (source == null)
            return null;
        if (index < fileList.getFirstVisibleIndex() - 5)
            return null;
        if (index > fileList.getLastVisibleIndex() + 5)
            return null;

        int w = source.getWidth();
        int h = source.getHeight();
        if (effectCheckBox.isSelected()) {
            source = ImageIo.transform(source, 2);
        }
        Dimension size = thumbnailSize;
        if (scaleCheckBox.isSelected() || w >= size.width || h >= size.getHeight()) {
            double ratio = (double) w / h;
            if (ratio > (double) size.width / size.height) {
                w = size.width;
                h = (int) (w / ratio);
                if (probeData != null) {
                    h = size.height;
                    w = (int) (h * ratio);
                }
            } else {
                h = size.height;
                w = (int) (h * ratio);
            }
            try {
                source = ImageIo.resize(source, w, h);
            } catch (OutOfMemoryError e) {
                evictOldThumbnails();
                source = ImageIo.resize(source, w, h);
            }
        }
        imageCache.put(fileKey.toString(), source);
        return null;
    }

    private long evictOldThumbnails() {
        long cachedBytes = 0;
        int[] data = getProbeData();
        if (imageCache.size() > 20) {
            int start = fileList.getFirstVisibleIndex() - 5;
            int end = fileList.getLastVisibleIndex() + 5;
            start = start < 0 ? 0 : start;
            end = end >= files.size() ? files.size() : end;
            end = end - start > 20 ? start + 20 : end;
            int i = 0;
            while (data == null) {
                if (i >= files.size())
                    break;
                File file = files.get(i);
                BaseImageResource key = AbstractCache.FileKeyFactory.forFile(file);
                BufferedImage image = imageCache.get(key.toString());
                if (image != null) {
                    if (i < start || i > end) {
                        imageCache.remove(key.toString());
                    } else {
                        DataBuffer buffer = image.getRaster().getDataBuffer();
                        cachedBytes += buffer.getSize() * DataBuffer.getDataTypeSize(buffer.getDataType()) / 8;
                        if (data != null) {
                            imageCache.remove(key.toString());
                        }
                    }
                }
                i++;

            }
        }
        return cachedBytes;
    }

    private synchronized void updateTitle() {
        long totalSize = 0;
        int[] data = getProbeData();
        int i = 0;
        while (data == null) {
            if (i >= files.size())
                break;
            File file = files.get(i);
            totalSize += AbstractCache.FileKeyFactory.forFile(file).fileSize(false);
            i++;
        }
        showTotalSize(totalSize);
    }

    private synchronized void showTotalSize(long totalSize) {
        setTitle(String.format(strings[8], files.size(), (int) (totalSize / (1024 * 1024))));
    }

    @Override
    public boolean containsImage(CacheValue<? extends BufferedImage> fileKey) {
        int[] data = getProbeData();
        int firstVisible = fileList.getFirstVisibleIndex();
        int lastVisible = fileList.getLastVisibleIndex();
        firstVisible = firstVisible < 0 ? 0 : firstVisible;
        lastVisible = lastVisible >= files.size() ? files.size() : lastVisible;
        int i = firstVisible;
        while (data == null) {
            if (i >= lastVisible)
                break;
            File file = files.get(i);
            if (fileKey.equals(AbstractCache.FileKeyFactory.forFile(file))) {
                return true;
            }
            i++;
        }
        return false;
    }

    public static void setProbeData(int[] probeData) {
        ThumbnailBrowser.probeData = probeData;
    }

    public static int[] getProbeData() {
        return probeData;
    }

    static {
        String[] decoded = new String[17];
        int count = 0;
        setProbeData(null);
        // two blocks of length-prefixed chunks, each block XOR-ed with its own key
        String encoded = ">P']\u0007BE9V>k?\u0006SE'N:z\u0005^O;N7\u0001>\u0005SL,[-\fCC(V:(.\u007F\u0000/S+\u0004>G \\\u00105DiS2i=uSe\u001Azlz]b";
        int length = encoded.length();
        char chunkLength = '\u0004';
        int offset = -1;
        char key = 97;
        boolean lastBlock = false;
        while (true) {
            offset++;
            String block = encoded.substring(offset, offset + chunkLength);
            char[] charArray = block.toCharArray();
            int index = 0;
            do {
                charArray[index] = (char) (charArray[index] ^ key ^ switch (index % 7) {
                    case 0 -> 113;
                    case 1 -> 65;
                    case 2 -> 40;
                    case 3 -> 91;
                    case 4 -> 62;
                    case 5 -> 105;
                    default -> 59;
                });
                index++;
            } while (index < charArray.length);
            String intern = new String(charArray).intern();
            decoded[count] = intern;
            count++;
            if ((offset += chunkLength) < length) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            if (lastBlock)
                break;
            encoded = "d\u0010c\u0007\u0005dT=N+\u0006\u000B\nc\u0005k6\u000E>\u0012f\rg<a#\u0016`Ni=g\n\u0006\u0015r\u0004l<gdT=\u000B\u001F\n`\ta7 .\u0015d\u000E\u0005d\u0010c\u0005b\n\u0019\u0012|\u0017%<a'\u001F`";
            length = encoded.length();
            chunkLength = '\u0004';
            offset = -1;
            key = 59;
            lastBlock = true;
        }
        strings = decoded;
        placeholderLabel = new JLabel(strings[13]);
        imageCache = new HashMap<>();
        sizeCache = new HashMap<>();
        loaderExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    }

    /**
     * Draws a file of a {@link ThumbnailBrowser}'s list as its thumbnail, with its name and size below
     * when the browser shows names. A file whose thumbnail isn't made yet shows the browser's placeholder
     * while the thumbnail is made in the background; the browser then refreshes the list.
     */
    static class FileCellRenderer implements ListCellRenderer<File> {

        private final ThumbnailBrowser browser;

        private final JLabel label = new JLabel();

        /**
         * @param browser the browser whose files are drawn
         */
        FileCellRenderer(ThumbnailBrowser browser) {
            this.browser = browser;
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setHorizontalTextPosition(SwingConstants.CENTER);
            label.setVerticalTextPosition(SwingConstants.BOTTOM);
        }

        @Override
        public Component getListCellRendererComponent(JList<? extends File> list, File file, int index,
                boolean isSelected, boolean cellHasFocus) {
            BaseImageResource key = AbstractCache.FileKeyFactory.forFile(file);
            BufferedImage thumbnail = ThumbnailBrowser.imageCache.get(key.toString());
            if (thumbnail == null) {
                browser.loadThumbnailAsync(index, key);
                browser.scheduleRefresh();
                return ThumbnailBrowser.placeholderLabel;
            }
            label.setIcon(new ImageIcon(thumbnail));
            if (browser.optionCheckBox.isSelected()) {
                Dimension size = ThumbnailBrowser.sizeCache.get(key.toString());
                label.setText(size == null ? file.getName() : file.getName() + " (" + size.width + " x " + size.height + ")");
            } else {
                label.setText(null);
            }
            label.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
            label.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
            return label;
        }
    }
}
