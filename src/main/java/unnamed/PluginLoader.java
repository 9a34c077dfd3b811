package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginLoader {
    public static final PluginLoader INSTANCE;
    private AppContext owner;
    private final Map<String, Plugin> plugins;
    private final WatchKey[] watchKeys;
    private static final String[] strings;

    static {
        String[] decoded = new String[57];
        int next = decode("\u0001M$\"V$\u000B&Q3wV?\n'\u0005.d\u0015?\r0\u00051n@,H<Kfq\u0015(\t4V2\"S*\f9@%\"S$\u0017u+\u0001M$\"E'\u00102\b(l\u00128E0K5pLk\u00069D2q\u0015\"\u0016uK.v\u0015\"\u000BuL5q\u0015!\u0004'\u0015\u001BJarY>\u0002xL/\"V'\u0004&VadZ9E\f&P1gG(\t4V28\u0015\u0015\u0001M$\"_*\u0017uL2\"[$E%I4e\u0018\"\u000B\u0019\u0016D/%Ak\u0006'@ vPk\u0011=@arY>\u0002xL/\"\u0013%I4e\\%\u0016z@9cX;\t0\u000B+cG\u0003/L1\u0002t\n\u0003?D3\u0012pVakFk\u000B:Qac\u0015\u001B\t B(l.\u0001M$\"E'\u00102\b(l\u0015(\n I%\"[$\u0011uG$\"V9\u00004Q$f\u000Ek\f!VaoP?\r:A28\u001B\u0019J f\\%\u0002uQ)g\u0015.\u001D4H1nPk\u00159P&/\\%\u0017\u0007@&kF?\u0000'@%\"A#\u0000uU-wRf\f;\u0005 \u001BJ5\"T'\t:R$f\u0015?\nuI.cQk\u0011=@arY>\u0002xL/\"\u001A\u0016D/%Ak\t:D%\"A#\u0000uU-wRf\f;\u0005+cG \u0001M$\"E'\u00102\b(l\u0015n\u0016uL2\"Y$\u00041@%\"T'\u00170D%{\u0011?D7c\u001B'\f7W pLe\u00154Q)\u001F\u0016D/%Ak\u0006:U8\"A#\u0000uO pFk\n3\u0005dq\u0015?\nu\u00002\u000F\u001CQ2\"\\%\u00110W'cV.\u0016o\b6I qF.\u0016z)\u0016D/%Ak\u0000-Q3cV?E!M$\"S\"\t0VamSk\u0011=@arY>\u0002xL/\"\u00108\u000F\u001CQ2\"\\%\u00110W'cV.\u0016o\u001C\u0002D5a]\"\u000B2\u00055jPk\u00159P&/\\%E3J-fP9E!\u001BJ5\"T'\t:R$f\u0015?\nuF3gT?\u0000uQ)g\u0015;\t Blk[\u0014\u0019J f\\%\u0002uQ)g\u0015;\t Blk[k\u0003{\u000Bn\u0003{V.\u0007%I4e\\%\u0016\u0004{O p\nu\u0005,gA#\n1\u001Fa\u0004{O p%\u0005I4e\\%):D%gGk\f&\u0005,cQ.E\"L5j\u0015\"\u0011&\u0005'mY/\u0000'V\u00039L#\u001F\u001BD5kC.E9L#pT9\f0VacG.E'@ f\u0015-\u0017:Ha\u0003{\u000Bn\t.\u0015<\"\u001D0T(\f\u0013\u0016W$cA.\u0001uQ)g\u0015;\t Blk[\f\u0005I4e\\%H\u0016I qF\u000F\u0005I4e\u0018\"\u000BuF-cF8_u\u0003?D3\u0004u\u0005l\"%\u0001M$\"V'\u0004&VakFk\u000B:\u00051n@,H<Kz\"\\?\u0016uH$v]$\u0001&\u001F\t?D38S\"\t0\u001F\u0003.\u0015<\u0018\u0016D/%Ak\u0006'@ vPk\u0011=@arY>\u0002xL/'\u0001M$\"E'\u00102\b(l\u0015-\u0004<I$f\u0015*\u0003!@3\"\\?E\"D2\"V9\u00004Q$f\f&P1gG(\t4V28\u0015\"\u001BJ5\"T'\t:R$f\u0015?\nuF3gT?\u0000uQ)g\u0015;\t Blk[k\u0007%I4e\\%\u0016\u0001o\u0013pVakFk\u000B:Qac\u0015;\t Blk[\u001A\u0016D/%Ak\u00170D%\"A#\u0000uU-wRf\f;\u0005+cG", 50, 109, decoded, 0);
        decode("\u001ER;=Z8\u000F-\u00177s\n2\u0015&^;o\n=\tjW7nY=\u0014-\u0014\u001E\u001ER;=@5\bjT?pO'Z$U~mF!\u001DgS0=I8\u001B9I\u0016\u001AV+z\u0007=\u0014jV7\u007FX5\b3\u001A.|^<@j\u0016oI~tYt\u0014%\u001A(|F=\u001EjJ2hMy\u0013$", 30, 114, decoded, next);
        strings = decoded;
        INSTANCE = new PluginLoader((AppContext) null, new File[0], new File[0]);
    }

    // Each blob holds consecutive chunks; the first chunk's length is given, every later chunk is preceded by a char holding its length.
    private static int decode(String blob, int firstLength, int key, String[] target, int index) {
        int[] mask = {56, 72, 44, 111, 88, 38, 8};
        int length = firstLength;
        int position = 0;
        while (true) {
            char[] chars = blob.substring(position, position + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ (key ^ mask[i % 7]));
            }
            target[index++] = new String(chars).intern();
            position += length;
            if (position >= blob.length()) {
                return index;
            }
            length = blob.charAt(position);
            position++;
        }
    }

    private FilenameFilter extensionFilter() {
        if (CheckStep.DebugMode.isEnabled()) {
            return (file, s) -> {
                if (strings[9].equals(FilenameUtils.getExtension(s))) {
                    return true;
                } else {
                    return strings[7].equals(FilenameUtils.getExtension(s));
                }
            };
        } else {
            return (file, s) -> strings[40].equals(FilenameUtils.getExtension(s));
        }
    }

    private PluginLoader() {
        throw new IllegalAccessError(strings[32]);
    }

    public PluginLoader(AppContext context, File[] libraryPaths, File[] hotswapDirs) {
        this.plugins = new HashMap<>();
        owner = context;
        File[] paths = libraryPaths;
        int count = libraryPaths.length;

        int i;
        File file;
        for (i = 0; i < count; ++i) {
            file = paths[i];
            Log.logger.debug(new StringBuilder(strings[55]).append(file).toString());
            this.scanPath(file);
        }

        WatchKey[] wk = new WatchKey[hotswapDirs.length];

        try {
            if (hotswapDirs.length > 0) {
                WatchService watchService = FileSystems.getDefault().newWatchService();

                for (i = 0; i < hotswapDirs.length; ++i) {
                    file = hotswapDirs[i];
                    Log.logger.debug(new StringBuilder(strings[23]).append(file).toString());
                    scanPath(file);
                    wk[i] = file.toPath().register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
                    DelayedTaskScheduler.schedule(this::pollWatchEvents, 500L);
                }
            }
        } catch (NoSuchFileException e) {
            Log.logger.warn(strings[53]);
        } catch (Exception e) {
            Log.logger.error(Log.formatException(e));
            wk = new WatchKey[0];
        }

        this.watchKeys = wk;
        if (Platform.isDevMode()) {
            String[] devPlugins = new String[0];
            String[] specs = devPlugins;
            count = devPlugins.length;

            for (int j = 0; j < count; ++j) {
                String spec = specs[j];
                String[] parts = spec.split(strings[50]);
                String dirName = parts[0];
                String className = parts[1];
                Path pluginPath = Paths.get(strings[26] + dirName);
                String extraJars = null;
                if (parts.length == 3) {
                    extraJars = parts[2];
                }

                this.loadPluginFromDir(pluginPath, className, extraJars);
            }
        }
    }

    private void pollWatchEvents() {
        if (this.watchKeys != null) {
            WatchKey[] keys = this.watchKeys;
            int length = keys.length;

            for (int i = 0; i < length; ++i) {
                WatchKey key = keys[i];
                Iterator iterator = key.pollEvents().iterator();

                while (iterator.hasNext()) {
                    WatchEvent<?> event = (WatchEvent) iterator.next();
                    Path resolved = ((Path) key.watchable()).resolve((Path) event.context());
                    if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
                        this.loadPluginFile(resolved.toAbsolutePath().toFile());
                    } else if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
                        this.onLoadComplete(this.readPluginId(resolved.toAbsolutePath().toFile()));
                    }
                }
            }

        }
    }

    public boolean loadNamedPlugin(String namespace) {
        if (this.isRegistered(namespace)) {
            return true;
        } else {
            ClassLoader classLoader = this.getClass().getClassLoader();

            try {
                Class<?> pluginClass = classLoader.loadClass(ReflectionNameResolver.resolve(namespace));
                if (pluginClass == null) {
                    return false;
                } else {
                    Plugin plugin = this.instantiatePlugin(pluginClass, classLoader);
                    if (namespace.equals(this.registerPlugin(plugin, classLoader))) {
                        return plugin.isEnabled();
                    }
                }
            } catch (ClassNotFoundException e) {
                Log.logger.debug(new StringBuilder(strings[2]).append(namespace).toString());
            } catch (InstantiationException e) {
                Log.logger.debug(new StringBuilder(strings[5]).append(namespace).toString());
            } catch (IllegalAccessException e) {
                Log.logger.debug(new StringBuilder(strings[48]).append(namespace).toString());
            } catch (SecurityException e) {
                Log.logger.debug(new StringBuilder(strings[14]).append(namespace).toString());
            } catch (IllegalArgumentException | InvocationTargetException e) {
                Log.logger.debug(new StringBuilder(strings[0]).append(namespace).toString());
            }

            return false;
        }
    }

    private Plugin loadPluginJar(File jar) {
        try (JarFile jarFile = new JarFile(jar)) {
            String ep = jarFile.getManifest().getMainAttributes().getValue(strings[38]);
            if (ep == null) {
                return null;
            }

            URL[] urls = new URL[]{new URL(new StringBuilder(strings[43]).append(jar.getAbsolutePath()).append(strings[8]).toString())};
            URLClassLoader loader = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());
            if (ep != null) {
                Class<?> pluginClass = loader.loadClass(ReflectionNameResolver.resolve(ep));
                Log.logger.debug(new StringBuilder(strings[39]).append(describeClass(pluginClass)).toString());
                return this.instantiatePlugin(pluginClass, loader);
            }

            Log.logger.error(String.format(strings[54]));
        } catch (ClassNotFoundException e) {
            Log.logger.error(String.format(strings[1]));
        } catch (IOException e) {
            Log.logger.error(String.format(strings[52]));
        } catch (InstantiationException e) {
            Log.logger.error(String.format(strings[45]));
            Log.logger.error(Log.formatException(e));
        } catch (IllegalAccessException e) {
            Log.logger.error(String.format(strings[24]));
            Log.logger.error(Log.formatException(e));
        } catch (Exception e) {
            Log.logger.error(String.format(strings[15]));
            Log.logger.error(Log.formatException(e));
        }

        Log.logger.error(String.format(strings[4]));
        return null;
    }

    private Plugin loadPluginFromDir(Path varPath, String jarName, String extraJars) {
        try {
            ArrayList<URL> pathURLs = new ArrayList<>();
            pathURLs.add(varPath.resolve(strings[20]).toUri().toURL());
            if (extraJars != null) {
                String[] splits = extraJars.split("");
                int count = splits.length;

                for (int i = 0; i < count; ++i) {
                    String libName = splits[i];
                    pathURLs.addAll(this.copyAndListJars(varPath.resolve(libName).toFile(), varPath.resolve(strings[33]).toFile()));
                }
            }

            URL[] urlsArray = new URL[pathURLs.size()];

            for (int i = 0; i < pathURLs.size(); ++i) {
                urlsArray[i] = pathURLs.get(i);
            }

            URLClassLoader loader = URLClassLoader.newInstance(urlsArray, Thread.currentThread().getContextClassLoader());
            Class<?> pluginClass = loader.loadClass(ReflectionNameResolver.resolve(jarName));
            Plugin plugin = this.instantiatePlugin(pluginClass, loader);
            this.registerPlugin(plugin, loader);
            return plugin;
        } catch (MalformedURLException e) {
            e.printStackTrace(System.err);
        } catch (ClassNotFoundException e) {
            e.printStackTrace(System.err);
        } catch (InstantiationException e) {
            e.printStackTrace(System.err);
        } catch (IllegalAccessException e) {
            e.printStackTrace(System.err);
        } catch (IOException e) {
            e.printStackTrace(System.err);
        } catch (SecurityException e) {
            e.printStackTrace(System.err);
        } catch (IllegalArgumentException e) {
            e.printStackTrace(System.err);
        } catch (InvocationTargetException e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    public Collection<? extends URL> copyAndListJars(File varPath, File pluginDir) throws IOException {
        ArrayList<URL> pathUrls = new ArrayList<>();
        if (varPath.isDirectory()) {
            String[] libNamesRuntime = varPath.list((dir, name) -> name.toLowerCase().endsWith(strings[31]));
            Path libDir = this.getPluginDir();
            if (!libDir.toFile().exists()) {
                libDir.toFile().mkdirs();
            }

            String[] fileNamesRuntime = libNamesRuntime;
            Path srcFolder = varPath.toPath();
            int length = libNamesRuntime.length;

            for (int i = 0; i < length; ++i) {
                String jarFileName = fileNamesRuntime[i];
                File srcFile = srcFolder.resolve(jarFileName).toFile();
                File destFile = libDir.resolve(jarFileName).toFile();
                if (!destFile.exists()) {
                    FileUtils.copyFile(srcFile, destFile);
                }
            }

            String[] driverNames = varPath.list((dir, name) -> name.toLowerCase().endsWith(strings[29]));
            pluginDir.toPath();
            String[] srcFiles = driverNames;
            int driverCount = driverNames.length;

            for (int i = 0; i < driverCount; ++i) {
                String driverFileName = srcFiles[i];
                pathUrls.add(srcFolder.resolve(driverFileName).toUri().toURL());
            }
        }

        return pathUrls;
    }

    private Plugin instantiatePlugin(Class<?> varClass, ClassLoader parent) throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException {
        ClassLoader previousLoader = Thread.currentThread().getContextClassLoader();
        Plugin instance = null;

        try {
            if (Platform.isDevMode() && varClass.isAnnotationPresent(PluginLibraries.class)) {
                PluginLibraries anno = varClass.getAnnotation(PluginLibraries.class);
                File pluginDir = this.getPluginDir().toFile();
                String[] jarDirNames = anno.directories();
                int count = jarDirNames.length;

                for (int i = 0; i < count; ++i) {
                    String jarDirName = jarDirNames[i];
                    File jarDir = Paths.get(strings[35] + jarDirName).toFile();

                    try {
                        this.copyAndListJars(jarDir, pluginDir);
                    } catch (IOException e) {
                        Log.logger.debug(String.format(strings[18], jarDir, pluginDir));
                    }
                }
            }

            if (!Plugin.class.isAssignableFrom(varClass)) {
                Log.logger.error(String.format(strings[10], describeClass(varClass)));
            }

            Thread.currentThread().setContextClassLoader(parent);
            Object varInstance = varClass.newInstance();
            if (Plugin.class.isInstance(varInstance)) {
                instance = Plugin.class.cast(varInstance);
            } else {
                Log.logger.warn(String.format(strings[51], describeClass(varClass)));
            }
        } catch (Throwable failure) {
            Thread.currentThread().setContextClassLoader(previousLoader);
            if (instance == null) {
                Log.logger.debug(strings[11]);
                Method[] methods = varClass.getDeclaredMethods();

                for (int i = 0; i < methods.length; ++i) {
                    Log.logger.debug(new StringBuilder(strings[30]).append(describeMethod(methods[i])).toString());
                }

                Log.logger.debug(strings[19]);
                Class<?>[] interfaces = varClass.getInterfaces();

                for (int i = 0; i < interfaces.length; ++i) {
                    Log.logger.debug(new StringBuilder(strings[41]).append(describeClass(interfaces[i])).toString());
                }

                while (varClass != null && !varClass.equals(Object.class)) {
                    varClass = varClass.getSuperclass();
                    Log.logger.debug(new StringBuilder(strings[3]).append(describeClass(varClass)).toString());
                }
            } else {
                Log.logger.debug(strings[46]);
            }

            throw failure;
        }

        Thread.currentThread().setContextClassLoader(previousLoader);
        if (instance == null) {
            Log.logger.debug(strings[42]);
            Method[] methods = varClass.getDeclaredMethods();

            for (int i = 0; i < methods.length; ++i) {
                Log.logger.debug(new StringBuilder(strings[41]).append(describeMethod(methods[i])).toString());
            }

            Log.logger.debug(strings[22]);
            Class<?>[] interfaces = varClass.getInterfaces();

            for (int i = 0; i < interfaces.length; ++i) {
                Log.logger.debug(new StringBuilder(strings[41]).append(describeClass(interfaces[i])).toString());
            }

            while (varClass != null && !varClass.equals(Object.class)) {
                varClass = varClass.getSuperclass();
                Log.logger.debug(new StringBuilder(strings[47]).append(describeClass(varClass)).toString());
            }
        } else {
            Log.logger.debug(strings[37]);
        }

        return instance;
    }

    private static String describeMethod(Method varMethod) {
        return MessageFormat.format(strings[44], varMethod.toGenericString());
    }

    private static String describeClass(Class<?> target) {
        return MessageFormat.format(strings[36], target.getSimpleName(), target.getCanonicalName(), target);
    }

    private String readPluginId(File target) {
        Plugin instance = this.loadPluginJar(target);
        return instance != null ? instance.getId() : null;
    }

    private Path getPluginDir() {
        return Platform.isDevMode() ? (new File(strings[49])).toPath() : Paths.get(AppConfig.getInstance().getDataDirectory()).resolve(strings[28]);
    }

    public void onLoadComplete(String target) {
    }

    private String registerPlugin(Plugin plugin, ClassLoader pluginLoader) {
        if (plugin == null) {
            return null;
        } else {
            this.plugins.put(plugin.getId(), plugin);
            plugin.setClassLoader(pluginLoader);
            plugin.initialize(this.owner, this);
            Log.logger.debug(new StringBuilder(strings[13]).append(plugin.getClass().getSimpleName()).toString());
            return plugin.getId();
        }
    }

    public String loadPluginFile(File target) {
        Log.logger.debug(new StringBuilder(strings[25]).append(target).toString());
        Plugin plugin;
        if (!this.isValidPlugin(plugin = this.loadPluginJar(target))) {
            Log.logger.error(String.format(strings[56], target.toString()));
            return null;
        } else if (this.isRegistered(plugin.getId())) {
            Log.logger.error(String.format(strings[16], plugin.getId()));
            return plugin.getId();
        } else if (!this.extractEntries(target)) {
            Log.logger.error(String.format(strings[21], plugin.getId()));
            return null;
        } else {
            return this.registerPlugin(plugin, plugin.getClass().getClassLoader());
        }
    }

    private boolean isRegistered(String target) {
        return this.plugins.getOrDefault(target, null) != null;
    }

    private boolean extractEntries(File target) {
        try (JarFile jar = new JarFile(target)) {
            Enumeration<JarEntry> entries = jar.entries();
            final Path extractTo = this.getPluginDir();
            File extractToFile = extractTo.toFile();

            if (!extractToFile.exists()) {
                extractToFile.mkdir();
            }

            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.endsWith(strings[27])) {
                    File destFile = extractTo.resolve(FilenameUtils.getName(name)).toFile();
                    if (!destFile.exists()) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            destFile.createNewFile();
                            OutputStream out = new BufferedOutputStream(new FileOutputStream(destFile), 4096);
                            IOUtils.copy(in, out);
                            out.close();
                        } catch (Exception e) {
                            Log.logger.debug(Log.formatException(e));
                        }
                    }
                }
            }

            System.out.println(new StringBuilder(strings[34]).append(System.getProperty(strings[17])).toString());
            return true;
        } catch (IOException e) {
            Log.logger.debug(Log.formatException(e));
            return false;
        }
    }

    private boolean isValidPlugin(Plugin plugin) {
        return plugin != null && plugin.isValid();
    }

    public void scanPath(File toLibPath) {
        if (toLibPath.exists()) {
            if (toLibPath.isDirectory()) {
                File[] files;
                int count = (files = toLibPath.listFiles(this.extensionFilter())).length;

                for (int i = 0; i < count; ++i) {
                    File file = files[i];
                    this.loadPluginFile(file);
                }
            } else {
                this.loadPluginFile(toLibPath);
            }
        }

    }

    static PluginLoader create(AppContext context) {
        return new PluginLoader(context, new File[0], new File[0]);
    }

    public static void main(String[] args) {
        System.out.println(strings[12]);
        PluginLoader context = create((AppContext) null);
        context.loadPluginFile(new File(strings[6]));
    }

    public List<MenuItem> collectFromPlugins(Object host) {
        List<MenuItem> plugins = new ArrayList<>();
        this.collectInto(host, plugins);
        return plugins;
    }

    public void collectInto(Object target, List<MenuItem> items) {
        Iterator<Map.Entry<String, Plugin>> iterator = this.plugins.entrySet().iterator();

        while (iterator.hasNext()) {
            iterator.next().getValue().collectMenuItems(target, items);
        }
    }

    public void addDirectory(String path) throws IOException {
        this.copyAndListJars(new File(path), new File(""));
    }
}
