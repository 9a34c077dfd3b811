package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads numbers from text typed by the user or read from files: a decimal point or a decimal comma,
 * white space around the number ignored.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The number in the text; a {@link NumberFormatException} when it holds none. */
    public static Double parse(String text) {
        return Double.valueOf(text.trim().replace(',', '.'));
    }

    /** The number in the text, or {@code fallback} when it holds none. */
    public static Double parseOrDefault(String text, double fallback) {
        try {
            return parse(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Same as {@link #parseOrDefault}. */
    public static double parse(String text, double fallback) {
        return parseOrDefault(text, fallback);
    }

    /** Same as {@link #parseOrDefault}. */
    public static Double parseDouble(String text, Double fallback) {
        return parseOrDefault(text, fallback);
    }

    /** The number in the text limited to {@code [min, max]}; a {@link NumberFormatException} when it holds none. */
    public static Double parse(String text, double min, double max) {
        return Math.max(min, Math.min(max, parse(text)));
    }

    /** Same as {@link #parse(String)}. */
    public static Double parseNumber(String text) {
        return parse(text);
    }

    /** Same as {@link #parse(String)}. */
    public static Double parseDecimal(String text) {
        return parse(text);
    }

    /** The whole number in the text, or {@code fallback} when it holds none. */
    public static int parseInteger(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A tokenizer that splits the text at white space into words (numbers too are words) and reports
     * the ends of lines.
     */
    public static StreamTokenizer createTokenizer(Reader reader) {
        StreamTokenizer tokenizer = new StreamTokenizer(reader);
        tokenizer.resetSyntax();
        tokenizer.wordChars(33, 255);
        tokenizer.whitespaceChars(0, ' ');
        tokenizer.eolIsSignificant(true);
        return tokenizer;
    }

    /**
     * Reads a settings file of {@code key=value} lines into the map (blank lines and lines starting with
     * '#' are skipped) and returns the file's text; null when it can't be read.
     */
    public static String readFile(File file, PropertyMap values) {
        try {
            String text = Files.readString(file.toPath(), StandardCharsets.UTF_8);
            for (String line : text.split("\\R")) {
                int equals = line.indexOf('=');
                if (!line.isBlank() && !line.trim().startsWith("#") && equals > 0) {
                    values.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                }
            }
            return text;
        } catch (IOException e) {
            Log.logger.error(Log.stackTrace(e));
            return null;
        }
    }
}
