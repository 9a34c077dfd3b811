package unnamed;

import support.Nullable;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Path;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ResourceLocator {

    private static String basePath;
    private static int[] state;
    private static final String tableEntry16;
    private static final String tableEntry6;
    private static final String tableEntry8;
    private static final String tableEntry7;
    private static final String tableEntry22;
    private static final String tableEntry1;
    private static final String tableEntry5;
    private static final String tableEntry15;
    private static final String separator;
    private static final String[] strings;

    static {
        final String[] decoded = new String[36];
        int count = 0;
        String encoded = "\n\u0003Wzp*F\u000F\u0001QrJ8\u0005\u0017@Fsr\u0007\n\u0003Wzp*F\u0012\n\u0003Wzp*F\u0007\u000BP|`5\u001DM\u001EXz\u000EC\u0007E=f-\u0006\u0011\u000BR=t*I\u000F\n\u0003Wzp*F\u000F\u0001Qr;)\u0007\u0004\u0004M\u001EXz\u0004M\t_{\u0004M\u0004Fz\u0004M\u001D@z\u0019\n\u0003Wzp*F\u000F\u0001QrJ*\u0004\u0002\u0002ZBt5\u001DM\u001EXz\u0004\u0005\u0007Zx\u001E6\u001D_sry\u001D\u000B\u000B\u0016yp?\b\u0016\u0002B=|4\b\u0004\u000B\u0016h{=\f\u0011N\u0002YN\u0002YN\u000F\n\u0003Wzp*F\n\rYs;)\u0007\u0004\u0006\n\rYsfv\u0006\u0005\u0001Xifv\u0015\n\u0003Wzp*F\u000F\u0001QrJ*\u0004\u0002\u0002Z3e7\u000E";
        int encodedLength = "\n\u0003Wzp*F\u000F\u0001QrJ8\u0005\u0017@Fsr\u0007\n\u0003Wzp*F\u0012\n\u0003Wzp*F\u0007\u000BP|`5\u001DM\u001EXz\u000EC\u0007E=f-\u0006\u0011\u000BR=t*I\u000F\n\u0003Wzp*F\u000F\u0001Qr;)\u0007\u0004\u0004M\u001EXz\u0004M\t_{\u0004M\u0004Fz\u0004M\u001D@z\u0019\n\u0003Wzp*F\u000F\u0001QrJ*\u0004\u0002\u0002ZBt5\u001DM\u001EXz\u0004\u0005\u0007Zx\u001E6\u001D_sry\u001D\u000B\u000B\u0016yp?\b\u0016\u0002B=|4\b\u0004\u000B\u0016h{=\f\u0011N\u0002YN\u0002YN\u000F\n\u0003Wzp*F\n\rYs;)\u0007\u0004\u0006\n\rYsfv\u0006\u0005\u0001Xifv\u0015\n\u0003Wzp*F\u000F\u0001QrJ*\u0004\u0002\u0002Z3e7\u000E".length();
        final int[] initialState = new int[2];
        char chunkLength = '\u0013';
        setState(initialState);
        int position = -1;
        int key = 59;
        boolean lastBlock = false;
        // Decodes the string table from two encoded blocks; the length of each
        // further chunk is stored right after the previous chunk.
        while (true) {
            position++;
            final char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                switch (index % 7) {
                    case 0:
                        mask = 88;
                        break;
                    case 1:
                        mask = 85;
                        break;
                    case 2:
                        mask = 13;
                        break;
                    case 3:
                        mask = 38;
                        break;
                    case 4:
                        mask = 46;
                        break;
                    case 5:
                        mask = 98;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "rH\u00061#hIE\r\u001B?;\u007F\nCB\u001B*7sDS\r\u0014~4{IK^\u0019?%r\u0010\u0000\u0019cB\u000022:DOYU=>\u007FIK\r\u0007;%u_RN\u0010~\nRH\u00061#hIE^Z\u0004)L\u0001~\u0005HH\u0019.y\u0011I@\u001493i\u0005S]\u0019?%r\u0004PC\u0012\u0018fD\u0019;vtKMHU=7iO\u0000I\u001C80\u007FXS\u0017U\u0014rH\u00061#hIE\r\u001B1\":LOX\u001B:l:\u0015cB\u000022:DOYU=>\u007FIK\r\u00137:\u007F\n\u0011i@\u001493:DOYU89oDD\u0017U\u000FI@\u001493i\u0005IN\u001A0xjDG\u0004)L\u0001~\u0001|\u0012I@\u001493i\u0005MD\u0006-?tM\u000E]\u001B9\u0013I@\u001493i\u0005IN\u001A0\t{FT\u0003\u000501\u000E\u0000D\u0006~%nERH\u0011~7i\n\u001CrH\u00061#hIE\r\u001B?;\u007F\nCL\u0006;v~CFK\u0010,% \n\u0004FD\u0019;";
            encodedLength = "rH\u00061#hIE\r\u001B?;\u007F\nCB\u001B*7sDS\r\u0014~4{IK^\u0019?%r\u0010\u0000\u0019cB\u000022:DOYU=>\u007FIK\r\u0007;%u_RN\u0010~\nRH\u00061#hIE^Z\u0004)L\u0001~\u0005HH\u0019.y\u0011I@\u001493i\u0005S]\u0019?%r\u0004PC\u0012\u0018fD\u0019;vtKMHU=7iO\u0000I\u001C80\u007FXS\u0017U\u0014rH\u00061#hIE\r\u001B1\":LOX\u001B:l:\u0015cB\u000022:DOYU=>\u007FIK\r\u00137:\u007F\n\u0011i@\u001493:DOYU89oDD\u0017U\u000FI@\u001493i\u0005IN\u001A0xjDG\u0004)L\u0001~\u0001|\u0012I@\u001493i\u0005MD\u0006-?tM\u000E]\u001B9\u0013I@\u001493i\u0005IN\u001A0\t{FT\u0003\u000501\u000E\u0000D\u0006~%nERH\u0011~7i\n\u001CrH\u00061#hIE\r\u001B?;\u007F\nCL\u0006;v~CFK\u0010,% \n\u0004FD\u0019;".length();
            chunkLength = '$';
            position = -1;
            key = 120;
            lastBlock = true;
        }
        strings = decoded;
        tableEntry5 = strings[5];
        tableEntry7 = strings[7];
        tableEntry6 = strings[6];
        tableEntry15 = strings[15];
        tableEntry16 = strings[16];
        tableEntry8 = strings[8];
        separator = strings[31];
        tableEntry22 = strings[22];
        tableEntry1 = strings[1];
        basePath = strings[20];
    }

    public static String getBasePath() {
        return basePath;
    }

    public static void setBasePath(String basePath) {
        final String string = basePath;
        ResourceLocator.basePath = string;
    }

    /**
     * Returns the URL for the default image.
     *
     * @return image URL
     */
    public static URL getDefaultUrl() {
        final AppContext context = AppContext.getInstance();
        if (context == null) {
            return ResourceLocator.findBaseResource(ResourceLocator.strings[28]);
        }
        if (!context.isAlternate()) {
            return ResourceLocator.findBaseResource(ResourceLocator.strings[14]);
        }
        return ResourceLocator.findBaseResource(ResourceLocator.strings[32]);
    }

    public static Icon getDefaultIcon() {
        return new ImageIcon(getDefaultUrl());
    }

    /**
     * Returns the URL for an icon image.
     *
     * @param primary selects which of the two images is returned
     * @return icon URL
     */
    public static URL getIconUrl(final boolean primary) {
        final AppContext context = AppContext.getInstance();
        if (context == null || !context.isAlternate()) {
            return ResourceLocator.findBaseResource(primary ? ResourceLocator.strings[4] : ResourceLocator.strings[17]);
        }
        return ResourceLocator.findBaseResource(primary ? ResourceLocator.strings[0] : ResourceLocator.strings[9]);
    }

    /**
     * Returns the icon image object for an icon image.
     *
     * @param primary selects which of the two images is returned
     * @return icon image object
     * @see #getIconUrl(boolean)
     */
    public static Icon getIconImage(final boolean primary) {
        return new ImageIcon(getIconUrl(primary));
    }

    public static URL getSplashUrl() {
        return ResourceLocator.findBaseResource(ResourceLocator.strings[23]);
    }

    public static Icon getSplashIcon() {
        return new ImageIcon(getSplashUrl());
    }

    public static final String getSeparator() {
        return ResourceLocator.strings[31];
    }

    /**
     * Returns the class to be used for locating resources.
     *
     * @return host class
     */
    public static Class<ResourceLocator> getHostClass() {
        return ResourceLocator.class;
    }

    /**
     * Returns the name of the folder that holds the program's code: the folder of its jar, or
     * the class folder itself. The installation is looked for under that name.
     *
     * @return folder name, empty if the code's location is unknown
     */
    public static String getInstallFolder() {
        try {
            final File location = new File(getHostClass().getProtectionDomain().getCodeSource().getLocation().toURI());
            return (location.isFile() ? location.getParentFile() : location).getName();
        } catch (URISyntaxException ex) {
            Log.logger.debug(Log.describe(ex));
            return "";
        }
    }

    public static URL getPathUrl(final String prefix, final String suffix) {
        return ResourceLocator.findBaseResource(prefix + suffix);
    }

    /**
     * Searches for a resource with the given fully-qualified name.
     *
     * @param name resource name
     * @return resource URL, or <code>null</code> if not found
     */
    @Nullable
    public static URL findResource(String name) {
        if (name == null) {
            return null;
        }
        if (Platform.isDebug() && name.contains(ResourceLocator.strings[30])) {
            Log.logger.error(ResourceLocator.strings[18] + name);
        }
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        return getHostClass().getClassLoader().getResource(name);
    }

    /**
     * Searches for a resource relative to the base path.
     *
     * @param name resource name
     * @return resource URL, or <code>null</code> if not found
     */
    @Nullable
    public static URL findBaseResource(final String name) {
        if (name == null) {
            return null;
        }
        return ResourceLocator.findResource(ResourceLocator.basePath + name);
    }

    /**
     * Searches for a resource relative to the base path by path object.
     *
     * @param path resource path
     * @return resource URL, or <code>null</code> if not found
     */
    @Nullable
    public static URL findBaseResourceByPath(final Path path) {
        final String name;
        return ResourceLocator.findBaseResource(name = DefaultPaths.toResourceName(path));
    }

    /**
     * Searches for a resource by fully-qualified path object.
     *
     * @param path resource path
     * @return resource URL, or <code>null</code> if not found
     */
    @Nullable
    public static URL findResourceByPath(final Path path) {
        final String name;
        return ResourceLocator.findResource(name = DefaultPaths.toResourceName(path));
    }

    /**
     * Returns the URL for a resource, logging when the default resource has to be used instead.
     *
     * @param name base-path-relative resource path or file path
     * @return resource URL
     */
    @Deprecated
    public static URL locateUrl(final String name) {
        return ResourceLocator.locateUrlWithFallback(name, true);
    }

    /**
     * Returns the URL for a resource relative to the base path, or for a file path,
     * falling back to the default resource if neither is found.
     *
     * @param name base-path-relative resource path or file path
     * @param warn <code>true</code> to log errors, <code>false</code>
     *             to fail silently
     * @return resource URL
     */
    @Deprecated
    public static URL locateUrlWithFallback(final String name, final boolean warn) {
        final int[] currentState = getState();
        URL url = ResourceLocator.findBaseResource(name);
        lookup: {
            if (url != null) {
                url = canonicalizeUrl(ResourceLocator.basePath, name, url, warn);
                if (currentState != null) {
                    break lookup;
                }
            }
            try {
                if (name != null) {
                    final File file = new File(name);
                    url = file.toURI().toURL();
                }
            } catch (MalformedURLException ex) {
                Log.logger.debug(Log.describe(ex));
            }
            if (url != null) {
                if (!ResourceLocator.strings[35].equals(url.getProtocol())) {
                    break lookup;
                }
                url = canonicalizeUrl(ResourceLocator.basePath, name, url, true);
                if (currentState != null) {
                    break lookup;
                }
            }
            url = findDefaultResource();
            if (warn) {
                if (name != null) {
                    Log.logger.error(ResourceLocator.strings[25] + ResourceLocator.basePath + name);
                    if (currentState == null) {
                        Log.logger.error(ResourceLocator.strings[11] + ResourceLocator.basePath);
                    }
                } else {
                    Log.logger.error(ResourceLocator.strings[11] + ResourceLocator.basePath);
                }
            }
            // Logs the call stack that led to the fallback.
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int n = 0; n < stackTrace.length; ++n) {
                String line = stackTrace[n].toString();
                if (line.indexOf("") > -1) {
                    line = line.substring(line.indexOf(""), line.length());
                }
                if (Log.logger != null) {
                    Log.logger.log(Log.level, ResourceLocator.strings[29] + line);
                    if (currentState != null) {
                        continue;
                    }
                }
                System.err.println(ResourceLocator.strings[21] + line);
            }
        }
        if (Logger2.getCurrent() != null) {
            setState(new int[2]);
        }
        return url;
    }

    /**
     * Checks that the file name of the given URL matches its canonical file name,
     * and otherwise falls back to the default resource under the base path.
     *
     * @param base      base path reference
     * @param name      original resource path
     * @param url       result from initial resource path
     * @param warn      <code>true</code> to log errors
     * @return          checked resource URL
     */
    @Deprecated
    private static URL canonicalizeUrl(final String base, final String name, URL url, final boolean warn) {
        try {
            final File file = new File(url.getFile());
            final File canonicalFile = new File(url.getFile()).getCanonicalFile();
            if (!file.getName().equals(canonicalFile.getName())) {
                if (warn) {
                    Log.logger.error(ResourceLocator.strings[34] + base + name + ResourceLocator.strings[3] + canonicalFile.getName());
                }
                url = getHostClass().getClassLoader().getResource(base + ResourceLocator.strings[31]);
            }
        } catch (IOException ex) {
            if (warn) {
                Log.logger.error(ResourceLocator.strings[19] + base + name + ResourceLocator.strings[12] + ex.getMessage());
            }
            url = getHostClass().getClassLoader().getResource(base + ResourceLocator.strings[31]);
        }
        return url;
    }

    public static URL findDefaultResource() {
        return getHostClass().getClassLoader().getResource(ResourceLocator.basePath + ResourceLocator.strings[2]);
    }

    /**
     * Returns the URL for a file system path, falling back to a resource under
     * the base path if the file cannot be used.
     *
     * @param name file system path
     * @return resource URL
     */
    @Deprecated
    public static URL locateFileUrl(final String name) {
        final int[] currentState = getState();
        URL url = null;
        try {
            if (name != null) {
                url = new File(name).toURI().toURL();
            }
        } catch (MalformedURLException ex) {
            Log.logger.debug(Log.describe(ex));
        }
        if (url != null) {
            if (!ResourceLocator.strings[10].equals(url.getProtocol())) {
                return url;
            }
            try {
                final File file = new File(url.getFile());
                final File canonicalFile = new File(url.getFile()).getCanonicalFile();
                if (!file.getName().equals(canonicalFile.getName())) {
                    Log.logger.error(ResourceLocator.strings[24] + name + ResourceLocator.strings[33] + canonicalFile.getName());
                    url = ResourceLocator.findBaseResource(ResourceLocator.strings[31]);
                }
                return url;
            } catch (IOException ex) {
                Log.logger.error(ResourceLocator.strings[26] + name + ResourceLocator.strings[13] + ex.getMessage());
                url = ResourceLocator.findBaseResource(ResourceLocator.strings[31]);
                if (currentState != null) {
                    return url;
                }
                Logger2.trace("");
            }
        }
        url = ResourceLocator.findBaseResource(ResourceLocator.strings[31]);
        if (name != null) {
            Log.logger.error(ResourceLocator.strings[27] + ResourceLocator.basePath + name);
        }
        return url;
    }

    public static void setState(final int[] state) {
        ResourceLocator.state = state;
    }

    public static int[] getState() {
        return ResourceLocator.state;
    }

    private static IOException unwrap(final IOException ex) {
        return ex;
    }
}
