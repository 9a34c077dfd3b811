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
        String data = "";
        int dataLength = data.length();
        char chunkLength = 2;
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
                data = "";
                dataLength = data.length();
                chunkLength = 27;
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
    protected AppInstall selectTarget(final Settings settings, final ProfileStore projects,
                                      final AppInstall currentInstall) {
        String answer = "";

        try {
            final List < ProjectEntry > targets = projects.sortedValues();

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

                for (final ProjectEntry target : targets) {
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
                postMessage(Messages.DEFAULT, new Message(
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
