package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * Texts that stay the same while the program runs: the encoding of the files it reads, the name of
 * the computer, the key of this run; and whether the program is ready for input (no file dialog
 * open).
 */
public final class AppStrings
{
    /** the name of the encoding of the scene files */
    public static final String label = "UTF-8";

    /** the key of this run of the program */
    private static final String SESSION_KEY = UUID.randomUUID().toString();

    private static volatile boolean ready = true;

    /**
     * @return the name of the computer the program runs on; "localhost" when it has none
     */
    public static String getHostName()
    {
        try
        {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e)
        {
            return "localhost";
        }
    }

    /**
     * @return the key of this run of the program, the same for every call
     */
    public static String getSessionKey()
    {
        return SESSION_KEY;
    }

    /**
     * @param value {@code false} while a file dialog is open, {@code true} once it is closed
     */
    public static void setReady(boolean value)
    {
        ready = value;
    }

    /**
     * The flags that a format text lists, separated by commas: see {@link Flags#parse(String)}.
     *
     * @param text the format text
     * @return its flags
     */
    public static Flags parse(String text)
    {
        return Flags.parse(text);
    }

    /**
     * @return whether the program is ready for input (no file dialog open)
     */
    public static boolean isReady()
    {
        return ready;
    }

    /**
     * The flags that the elements of a kind are read with from the store: the kind's name
     * ({@code kind}) and the code its elements carry ({@code code}).
     *
     * @param kind the kind
     * @return its flags
     */
    public static PropertyMap flagsFor(ElementKind kind)
    {
        PropertyMap flags = new PropertyMap();
        flags.put("kind", kind.name());
        flags.put("code", kind.getCode());
        return flags;
    }
}
