package unnamed;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class ProgressFrame2 extends JFrame {

    JProgressBar progressBar;
    JLabel statusLabel;

    private JButton actionButton;

    private JToolBar toolBar;

    // Пул потоков по числу доступных процессоров
    static final ExecutorService executor;

    private static final FileFilter fileFilter;

    private static final String[] texts;

    // Строки интерфейса хранятся закодированными и раскодируются при загрузке класса
    static {
        String[] decoded = new String[13];
        int count = 0;
        String data = "\u000B\u0016{5i0\tf\u0001p7\".\"+\u0018 \u000B\u001Bz.\u007F'm<\u001Bpaj-!,\u0016gac$m<\u001Bpai,9:\u001Ap2\f\r\u001Da3ub88\u0017t5i\u0006\u000B\u001Bz.\u007F'\u0005\u0004\u001Cv*,!\u0018\u0001p2\u007Fb\u001E<\u0012g5,6\"h\u0006e%m6(h\u0007}$,'#<\u0001|$\u007F\u0005\u0006\u001Cg5d";
        int dataLength = data.length();
        int chunkLength = '\u0006';
        int position = -1;
        int key = 106;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 34;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 43;
                        break;
                    case 4:
                        mask = 102;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 39;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                // Длина следующего фрагмента записана сразу за текущим
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "1\u001Dh9)%)$\bc\n{'h?#'\u0005\u0010\f\u007F8s\t6\u000B{8)!).\u001D\t6\u000B{8)!).\u001D";
            dataLength = data.length();
            chunkLength = '\b';
            position = -1;
            key = 97;
            lastPart = true;
        }
        texts = decoded;
        executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        fileFilter = new EntryFileFilter();
    }

    public ProgressFrame2() throws HeadlessException {

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        // Создаем горизонтальную панель инструментов
        JToolBar toolBar = new JToolBar(SwingConstants.HORIZONTAL);
        actionButton = createButton(texts[10], "", e -> startWork());
        toolBar.add(actionButton);
        this.toolBar = toolBar;

        toolBar.setFloatable(false);

        // Добавляем панель инструментов в окно
        this.getContentPane().add(texts[7], toolBar);

        progressBar = new JProgressBar(0, 1000);

        statusLabel = new JLabel(texts[6]);

        progressBar.setMinimumSize(new Dimension(400, (int) progressBar.getMinimumSize().getHeight()));
        statusLabel.setMinimumSize(new Dimension(400, (int) statusLabel.getMinimumSize().getHeight()));

        // Добавляем компоненты в панель
        panel.add(statusLabel); // Добавить надпись состояния
        panel.add(progressBar); // Добавить индикатор выполнения

        // Добавляем основную панель в окно

        this.getContentPane().add(texts[0], panel);

        progressBar.setValue(0);

        pack();
    }

    private void startWork() {

        UpdateTask task = new UpdateTask(this, this);
        new Thread(task).start();
    }

    final File chooseFile() {

        AppFileChooser fileChooser = new AppFileChooser();
        fileChooser.setDialogTitle(texts[2]);
        fileChooser.setFileSelectionMode(AppFileChooser.DIRECTORIES_ONLY);
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setCurrentDirectory(new File(System.getProperty(texts[11])));
        int chd = fileChooser.showDialog(this, texts[4]);
        if (chd == AppFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }
        return null; // Возвращаем null, если выбор не подтвержден
    }

    private JButton createButton(String name, String description, final ActionListener actionListener) {
        JButton button = new JButton(name);
        button.setToolTipText(description);
        button.addActionListener(actionListener);
        return button;
    }

    public static void main(String[] args) {
        Log.init(texts[8]);
        ProgressFrame2 frame = new ProgressFrame2();
        frame.setTitle(texts[3]);
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.setSize(new Dimension(400, 300));
        frame.setVisible(true);

        String[] updateData = Config3.getUpdates();
        Path marker =
                Paths.get(System.getProperty(texts[12], "")).resolve(texts[1]);

        /*
         * Ждем, пока окно не будет закрыто; если данных нет, первая проверка выполняется без ожидания.
         * После закрытия окна при наличии файла-метки завершаем работу и удаляем метку.
         */
        boolean resume = updateData != null;

        while (true) {
            if (resume) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.logger.debug(Log.format(e));
                }
            }

            if (frame.isVisible()) {
                resume = true;
                continue;
            }

            if (marker.toFile().exists()) {
                Log.logger.info(new StringBuilder(texts[5]).append(marker).append(texts[9]).toString());
                Log.finish();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    Log.logger.debug(Log.format(e));
                }

                try {
                    Files.deleteIfExists(marker);
                } catch (IOException e) {
                    Log.logger.debug(Log.format(e));
                }
                return;
            } else {
                return;
            }
        }
    }
}
