package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

/**
 * The console implementation of the application.
 *
 */
public class ConsoleApp extends AppContext3 {
    private static final boolean enabled = true;
    private static final String[] stringTable;

    // Decodes the string table.
    static {
        String[] table = new String[33];
        int count = 0;
        String data = "`rC\u0017t\r*\u001AP\u0001ev\n0\u001BQ\u00131!\u0002d\u0010Q\b6n\u000F!I\u001E\u0007+r\u0014!\u0001MF$s\u0006d\u0001[\u0007!!\u00056\u001CSF1i\u0006d\u0000J\u0007+e\u00026\u0017\u001E\u000F+q\u00160\u0012\u000Bn\u0017d\u0012\u001E\u0010$m\n SN\u00071iYd\u0001<!\u0017d\u0002 \n\u0010F\u0011x\u0013!SV\u0003)qC\"\u001CLF1i\u0006d\u0010Q\u000B(`\r \u0000)\u0006n\u000E)\u0012P\u00026;C2\u0016L\u0015,n\rhS]\t+w\u00066\u0007[\u0014i!\u0000,\u0016]\ri!\u000B!\u001FN\u000Bi!\u00176\n\u001E\u0007\"`\n*\t&n\r2\u0016L\u0012 s\u0017\u0011i\u0006d\u0010Q\b3d\u00110\u0016LF,rC%\u0010J\u000F3d%\u000Bt\u000E&\u0016LF*gC0\u001B[F5s\f.\u0016]\u0012i!\f6SW\u00126!\u0005+\u001FZ\u00037;\u0010&n\r7\u001CR\u0003hb\f)\u001E_\b!r\u0011\u0010o\b*\u001CI\beb\f)\u001E_\b!;C\u0011/`\u0015%]_\u00111/\u000B!\u0012Z\n r\u00101\u0015s\f.\u0016]\u0012eg\f(\u0017[\u0014i!\f6S{\b1d\u0011d\u0007QF&i\f+\u0000[F#s\f)SJ\u000E !\u000F-\u0000J\\\u0005&i\u0006'\u0018\u00073d\u00117\u001AQ\b\r&n\r7\u001CR\u0003hh\r4\u0006J";
        int dataLength = data.length();
        char chunkLength = '\u0002';
        int position = -1;
        int key = 39;
        boolean secondPart = false;

        while (true) {
            position++;
            final char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                switch (index % 7) {
                    case 0:
                        chars[index] = (char) (chars[index] ^ (key ^ 'b'));
                        break;
                    case 1:
                        chars[index] = (char) (chars[index] ^ (key ^ '&'));
                        break;
                    case 2:
                        chars[index] = (char) (chars[index] ^ (key ^ 'D'));
                        break;
                    case 3:
                        chars[index] = (char) (chars[index] ^ (key ^ 'c'));
                        break;
                    case 4:
                        chars[index] = (char) (chars[index] ^ (key ^ 'T'));
                        break;
                    case 5:
                        chars[index] = (char) (chars[index] ^ (key ^ 25));
                        break;
                    default:
                        chars[index] = (char) (chars[index] ^ (key ^ 'A'));
                }
                index++;
            } while (index < chars.length);

            table[count++] = new String(chars).intern();

            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
            } else if (!secondPart) {
                data = "\ta\u00028\u0013]\fjc\u0003/\u0019\u000E\u0018k\r/\u0005\u0011\u001D%.\u000E>\u0015]\r\u001C\u001Ef\tk\u001DA\u0019&g\u000F*\bX\u0006$.\u00058\\_\u0006>.\u001E.\u001DU\u0010\u0004\"k\u0000;\bgm\u0003%\u000F^\u0005/\tg#\u000F$\u0012B\u0006&k\t1>\u0011kTHF$'\u00033k\u001F\u0004>|\u0019.\u0002p.\b\u0019z\r?\tBSj\u0004o}I%7\u001A|\u0003!\u0019R\u001Djh\u0003'\u0018T\u001Bf.\u00039\\t\u0007>k\u001Ek\b^I)f\u0003$\u000FTI,|\u0003&\\E\u0001/.\u0000\"\u000FEI\u0011u\\6!\u000B\u0002t.\t\u001Ck\u001E8\u0015^\u0007p.\u000B\ta\u0002=\u0019C\u001D/|Vk";
                dataLength = data.length();
                chunkLength = '\f';
                position = -1;
                key = 40;
                secondPart = true;
            } else {
                break;
            }
        }

        stringTable = table;
    }

    private boolean running;
    private BlockingQueue < String > commandQueue;

    private Thread[] workers;

    /**
     * Get a factory method for the app accepting the given arguments.
     *
     * @param args  The command-line arguments.
     * @return The factory, if applicable, null otherwise.
     */
    public static Supplier< ConsoleApp > factoryFor(final String[] args) {
        for (String arg : args) {
            if (stringTable[21].equalsIgnoreCase(arg)) {
                return ConsoleApp::new;
            }

            if (stringTable[22].equalsIgnoreCase(
                arg)) {
                return ConsoleApp::new;
            }
        }

        return null;
    }

    /**
     * Prints the given messages.
     *
     * @param visible  The user-visible message.
     * @param internal The internal message. May be null.
     * @param level    The log level.
     * @param icon     An optional icon to display.
     */
    @Override
    public void printMessages(final Messages visible, final Messages internal,
                              final LogLevel level, final Icon icon) {
        if (internal != null) {
            printLine(internal.toString());
        }

        confirm(visible.toString());
    }

    private boolean confirm(@SuppressWarnings("TypeMayBeWeakened") final String message) {
        final Console console = System.console();
        if (console != null) {
            printLine(message);

            try {
                return console.reader().read() != -1;
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
                return false;
            }
        }

        return ConsolePrompt.confirm(System.in, message, System.out);
    }

    private String readLine(@SuppressWarnings("TypeMayBeWeakened") final String question)
        throws IOException {
        printLine(question);

        final Console console = System.console();

        if (console != null) {
            printLine(question);
            final StringBuilder buffer = new StringBuilder();

            while (true) {
                final int ret = console.reader().read();

                if (ret != -1) {
                    final char ch = (char) ret;

                    if (ch == '\n') {
                        return buffer.toString().trim();
                    } else {
                        buffer.append(ch);
                    }
                } else {
                    return buffer.length() == 0 ? null : buffer.toString().trim();
                }

                Thread.yield();
            }
        }

        return ConsolePrompt.readLine(System.in);
    }

    private void printLine(final String text) {
        if (System.console() != null) {
            System.console().printf(stringTable[28], text);
        } else {
            System.out.println(text);
        }
    }

    private void printText(final String text) {
        if (System.console() != null) {
            System.console().printf(stringTable[0], text);
        } else {
            System.out.print(text);
        }
    }

    /**
     * Switches to headless mode and prints a note for the console.
     */
    @Override
    public boolean configureHeadless() {
        System.setProperty(stringTable[12], stringTable[25]);
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsEnvironment.isHeadless();

        if (System.console() != null) {
            printLine(stringTable[17]);
        } else {
            printLine(stringTable[1]);
        }

        return true;
    }

    /**
     * Asks the given question and reads the answer.
     *
     * @param question     The question to ask.
     * @param options      A message printed before the question. May be null.
     * @param defaultValue The message level.
     * @return True if the answer was affirmative, false otherwise.
     */
    @Override
    public boolean confirmAnswer(final Messages question, final Messages options,
                                 final LogLevel defaultValue) {
        if (options != null) {
            printLine(options.toString());
        }

        try {
            final String answer = readLine(new Messages(stringTable[23],
                question).toString()).toLowerCase();

            return answer.equals(stringTable[3]) || answer.equals(stringTable[24]);
        } catch (IOException e) {
            printLine(Log.describe(e));
            return false;
        }
    }

    @Override
    public boolean isGraphical() {
        return false;
    }

    @Override
    protected ProgressView createSession(final Settings settings, final String name,
                                         final AppInstall target) {
        return new ConsoleProgressView(this);
    }

    @Override
    protected AppInstall selectTarget(final Settings settings, final BuildContext projects,
                                      final AppInstall currentInstall) {
        String answer = "";

        try {
            final List < Builder > targets = projects.sortedValues();

            Path selected = DefaultPaths.DEFAULT_PATH;

            if (!Checks.isEmptyCollection(targets)) {
                selected = targets.get(0).getPath();
            }

            if (!Checks.isEmptyPath(selected)) {
                answer = readLine(new Messages(stringTable[29],
                    selected).toString());
            } else {
                answer = readLine(new Messages(stringTable[13]).toString());
            }

            if ("".equalsIgnoreCase(answer)) {
                int index = 1;

                for (final Builder target : targets) {
                    printLine(index++ +
                        stringTable[26] + target.getPath());
                }

                String input =
                    readLine(new Messages(stringTable[9]).toString());

                if (NumberUtil.isNumber(input)) {
                    index = NumberParser.parseInteger(input, 1) - 1;

                    if (index >= 0 && index < targets.size()) {
                        answer = targets.get(index).getPath().toString();
                    }
                } else {
                    answer = input;
                }
            }

            if (Checks.isEmptyText(answer)) {
                answer = selected.toString();
            }

            return AppInstall.open(Paths.get(answer), true);
        } catch (InvalidPathException e) {
            printLine(stringTable[2] +
                answer + stringTable[6]);
            return selectTarget(settings, projects, currentInstall);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Performs various checking on App readiness.
     *
     * @return True on valid state, false otherwise.
     */
    @Override
    public boolean checkReady() {
        final boolean ready = super.checkReady();

        return ready;
    }

    /**
     * Handles state transitions.
     *
     * @param type  The type.
     * @param value The value.
     */
    @Override
    public void onStateChanged(final EventType type, final Object value) {
        super.onStateChanged(type, value);

        if (type == EventType.APP_READY) {
            printLine(stringTable[4]);
            startWorkers();
        }
    }

    /**
     * Stops the running workers.
     */
    @Override
    public void stopWorkers() {
        super.stopWorkers();
        running = false;

        for (final Thread worker : workers) {
            worker.interrupt();
        }
    }

    private void processCommands() {
        while (running) {
            final String command = commandQueue.poll();

            if (command != null) {
                handleCommand(command.trim());
            }

            Thread.yield();
        }
    }

    private void handleCommand(String command) {
        if (stringTable[15]
            .equalsIgnoreCase(command)) {
            printLine(stringTable[31] +
                BuildInfo.getSummary());
        } else if (stringTable[7]
            .equalsIgnoreCase(command)) {
            final Converter converter = AppContext2.getInstance().getConverter();
            printLine(stringTable[32] +
                converter.getDescription());
            printLine(stringTable[27] +
                converter.getStatus().toString());

            if (converter.isActive()) {
                printLine(stringTable[8]);
            }
        } else if (stringTable[14]
                       .equalsIgnoreCase(command)) {
            if (checkReady()) {
                confirm(stringTable[18]);
            } else {
                postMessage(Messages.DEFAULT, new Expression(
                    stringTable[19]), LogLevel.ERROR,
                    null);
                System.exit(1);
            }
        } else if (stringTable[20]
                       .equalsIgnoreCase(command)) {
            printLine(stringTable[5]);
        } else {
            printLine(stringTable[11] +
                command);
        }
    }

    private void readInput() {
        while (running) {
            try {
                commandQueue.add(readLine(stringTable[30]));
            } catch (IOException e) {
                Log.logger.error(Log.describe(e));
            }

            Thread.yield();
        }
    }

    /**
     * Start workers.
     */
    private void startWorkers() {
        commandQueue = new ArrayBlockingQueue <>(100);
        workers = new Thread[2];
        workers[0] = new Thread(this::readInput);
        workers[1] = new Thread(this::processCommands);

        workers[0].setName(stringTable[16]);
        workers[1].setName(stringTable[10]);

        running = true;

        for (final Thread worker : workers) {
            worker.start();
        }
    }
}
