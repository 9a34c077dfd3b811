package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import image.ActionType;

public class Exporter {

    private static final int DEFAULT_LEVEL = 1;
    private static final ThreadFactory threadFactory;
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);
    private final AppContext4 support;
    private final Map<String, WatchKey> watchKeys = new HashMap<>();
    private WatchService watchService;
    private ItemResolver validator;
    private ValidationMode validationMode = ValidationMode.DEFAULT;
    private boolean closed = false;

    public Exporter(final AppContext4 support) {
        this.support = support;

        Flags f = (Flags) Settings.getInstance().get((Object) messages[13]);
        final String modeString;
        Object mo = f.getValue();
        if (mo != null) {
            modeString = mo.toString();
        } else {
            modeString = null;
        }

        if (modeString != null) {
            validationMode = ValidationMode.valueOf(modeString);
            switch (validationMode) {
                case VALIDATION:
                    validationMode = ValidationMode.VALIDATION;
                    validator = new ItemResolver(this, Services.getResolverStore(), f, support);
                    break;
                case MANDATORYVALIDATION:
                    validationMode = ValidationMode.MANDATORYVALIDATION;
                    validator = new ItemResolver(this, Services.getResolverStore(), f, support);
                    break;
                case DEFAULT:
                    validationMode = ValidationMode.DEFAULT;
                    break;
                default:
                    if (Log.logger != null) {
                        Log.logger.error(messages[0]);
                    }
                    break;

            }

        } else {
            validationMode = ValidationMode.DEFAULT;
        }
        try {
            watchService = FileSystems.getDefault().newWatchService();
            scheduler.scheduleAtFixedRate(this::processWatchEvents, DEFAULT_LEVEL, DEFAULT_LEVEL, TimeUnit.SECONDS);
        } catch (IOException e) {
            Log.logger.debug(Log.describe(e));
        }
    }

    private void processWatchEvents() {
        try {
            if (watchKeys == null || watchKeys.size() == 0) {
                return;
            }
            Map<String, WatchKey> keys = new ConcurrentHashMap<>(watchKeys);
            assert keys != null && !keys.isEmpty();

            WatchEvent<?> event;
            Path dir, name;
            WatchKey key;
            Set<String> paths = new HashSet<>();
            for (Iterator<Map.Entry<String, WatchKey>> iterator = keys.entrySet().iterator(); iterator.hasNext(); ) {
                key = iterator.next().getValue();
                for (Iterator<WatchEvent<?>> iterator1 = key.pollEvents().iterator(); iterator1.hasNext(); ) {

                    event = iterator1.next();
                    dir = (Path) key.watchable();
                    name = (Path) event.context();
                    Path path = dir.resolve(name);
                    if (path.toString().toLowerCase().endsWith(messages[20])) {
                        paths.add(path.toString());
                    }
                }
            }
            String stringPath;
            for (Iterator<String> iterator = paths.iterator(); iterator.hasNext(); ) {

                stringPath = iterator.next();
                File f = new File(stringPath);
                if (f.canRead() || !f.exists()) {
                    ProjectItem xhaf = ImportManager.getInstance().syncItem(f.toPath());
                    if (xhaf != null) {
                        if (!this.dispatch(xhaf)) {

                        }

                    } else {
                        if (Log.logger == null) {
                            return;
                        }
                        if (Log.logger != null) {
                            Log.logger.debug(new StringBuilder(messages[9]).append(stringPath).append(messages[4]).toString());
                        }
                        // an unknown item stops processing of this round
                        return;
                    }
                } else {
                    if (Log.logger != null) {
                        Log.logger.error(new StringBuilder(messages[3]).append(stringPath).toString());
                    }
                }
            }
        } catch (Throwable anyErr) {
            if (Log.logger != null) {
                Log.logger.error(Log.describe(anyErr));
            }
        }
    }

    public boolean dispatch(ProjectItem xhaf) {
        final boolean isShy = ImportManager.getMode() != 0;
        final ImportManager iManager = ImportManager.getInstance();
        switch (xhaf.getSyncState()) {
            case IGNORED:
                if (!isShy) {
                } else {
                    return false;
                }
            case ERROR:
                if (!isShy) {
                } else {
                    return false;
                }
            case NEW:
                // item carries a validation status and validation is enabled
                if (xhaf.getValidationStatus() != null && validationMode.requiresValidation()) {
                    switch (xhaf.getValidationStatus()) {
                        case VALIDATED:
                            if (validator != null && validator.handles(xhaf)) {
                                validator.applyValidation(xhaf);
                                return true;
                            }
                            return false;
                        case REFUSED:
                            if (validator != null && validator.handles(xhaf)) {
                                validator.applyRefusal(xhaf);
                                return true;
                            }
                            return false;
                        case PENDING:
                            if (validator != null && validator.handles(xhaf)) {
                                if (validator.canClaim()) {
                                    if (!validator.isOwner(xhaf)) {
                                        iManager.processItem(xhaf, xhaf.getSyncState());
                                        validator.claim(xhaf);
                                        if (!isShy) {
                                        } else {
                                            return true;
                                        }
                                    }
                                }
                                NotificationCenter.getInstance().post(new StringBuilder(messages[12]).append(xhaf.getName()).append(messages[14]).toString());
                                return true;
                            }
                            return false;

                        default:
                            Log.logger.error(new StringBuilder(messages[2]).append(xhaf.getId()).append(messages[15]).toString());
                            return false;
                    }


                } else {
                    if (xhaf.getOwnerId() == Settings.getInstance().getUserId()) {
                        return false;
                    } else {
                        notifyCreated(xhaf);
                    }

                    if (!isShy) {
                    } else {
                        return false;
                    }
                }
            case OUTDATED:
                // item carries a validation status and validation is enabled
                if (xhaf.getValidationStatus() != null && validationMode.requiresValidation()) {
                    switch (xhaf.getValidationStatus()) {
                        case VALIDATED:
                            if (validator != null && validator.isOwner(xhaf)) {
                                validator.applyValidation(xhaf);
                                return true;
                            }
                            break;
                        case REFUSED:
                            if (validator != null && validator.handles(xhaf)) {
                                if (validator.isOwner(xhaf)) {
                                    validator.applyRefusal(xhaf);
                                    if (!isShy) {
                                    } else {
                                        return true;
                                    }
                                }

                                EntryView refusal = ActionType.REFUSAL_IS_SENT.create(xhaf);
                                refusal.setMessage(messages[5]);
                                this.support.getFeed().add(refusal);
                                ImportManager.getInstance().addListener(xhaf, refusal);
                                return true;
                            }
                            break;
                        case PENDING:
                            if (validator.canClaim() && !validator.isOwner(xhaf)) {
                                iManager.processItem(xhaf, xhaf.getSyncState());
                                validator.claim(xhaf);
                                if (!isShy) {
                                } else {
                                    return true;
                                }
                            }
                            NotificationCenter.getInstance().post(new StringBuilder(messages[17]).append(xhaf.getName()).append(messages[18]).toString());
                            return true;
                        default:
                            Log.logger.error(new StringBuilder(messages[7]).append(xhaf.getId()).append(messages[10]).toString());
                            return false;
                    }


                } else {
                    notifyModified(xhaf);
                }
                break;

            case DELETED:
                boolean fired = false;

                if (xhaf.isShared() && !xhaf.isLocal() || xhaf.getValidationStatus() != null) {
                    if (validator != null) {
                        fired = validator.handles(xhaf);
                        if (validator.isOwner(xhaf) && xhaf.getValidationStatus() == DocumentStatus.REFUSED) {
                            if (!isShy) {
                                fired = true;
                            } else {
                                fired = false;
                            }
                        }
                    } else {
                        fired = true;
                    }
                }
                if (fired) {
                    notifyFinalized(xhaf);
                }
                return fired;
            default:

        }
        return false;
    }

    /*notify*/
    public void notifyCreated(final ProjectItem haf) {
        if (this.support == null) {
            return;
        }
        final EntryView frenchKiss = ActionType.CREATION.create(haf);
        this.support.getFeed().add(frenchKiss);
        ImportManager.getInstance().addListener(haf, frenchKiss);
        this.support.getFeed().display(frenchKiss);
    }

    public void notifyModified(final ProjectItem haf) {
        if (this.support == null) {
            return;
        }
        EntryView view = null;
        view = ActionType.MODIFICATION.create(haf);
        this.support.getFeed().add(view);
        ImportManager.getInstance().addListener(haf, view);
        this.support.getFeed().display(view);
    }

    public void notifyFinalized(final ProjectItem haf) {
        if (this.support == null) {
            return;
        }
        ActionType type = null;
        if (validator != null && haf.getValidationStatus() != null) {
            if (haf.getValidationStatus() == DocumentStatus.VALIDATED) {
                type = ActionType.FINALIZE_VALIDATION;
            } else if (haf.getValidationStatus() == DocumentStatus.REFUSED) {
                type = ActionType.FINALIZE_REFUSAL;
            }
        } else {
            type = ActionType.DELETION;
        }
        if (type != null) {
            EntryView sharedGroup = type.create(haf);
            this.support.getFeed().add(sharedGroup);
            ImportManager.getInstance().addListener(haf, sharedGroup);
            this.support.getFeed().display(sharedGroup);

        }
    }

    /*watchService*/
    public void watchFile(String pathId, File p) {
        WatchKey key = null;
        if (p != null) {
            if (!p.exists()) {
                return;
            }
            WatchKey registered = registerDirectory(p);
            if (registered != null) {
                key = watchKeys.put(pathId, registered);
            }
            // the folder watched already gives its own key back: that one stays
            if (key != registered) cancelKey(key);
        } else if ((key = watchKeys.remove(pathId)) != null) {
            cancelKey(key);
        }
    }

    /**
     * The folder watched under {@link #sourceName} (see {@link #watchFile(String, File)}), or null
     * when none is.
     */
    public File getSource() {
        WatchKey key = watchKeys.get(sourceName);
        return key != null && key.watchable() instanceof Path ? ((Path) key.watchable()).toFile() : null;
    }

    /*watchService*/
    private WatchKey registerDirectory(File p) {
        WatchKey key = null;
        try {
            key = p.toPath().register(this.watchService, StandardWatchEventKinds.ENTRY_CREATE
                                      , StandardWatchEventKinds.ENTRY_MODIFY,
                                      StandardWatchEventKinds.ENTRY_DELETE);
        } catch (IOException x) {
            if (Log.logger != null) {
                Log.logger.error(new StringBuilder(messages[1]).append(p.toPath()).toString());
            }
        }
        return key;
    }

    /*watchService*/
    private void cancelKey(WatchKey key) {
        if (key != null) {
            key.cancel();
        }
    }

    public ItemResolver getValidator() {
        return validator;
    }

    /** The validator's actions on the documents: the validator, or null without validation. */
    public ItemResolver getActions() {
        return validator;
    }

    public boolean hasValidator() {
        return validator != null ? true : false;
    }

    public ValidationMode getValidationMode() {
        return this.validationMode;
    }

    public void stop() {
        this.closed = true;
    }

    public void notifySubscriptions(ProjectItem d) {

        String tS = null;
        FileFilterImplementation validator = this.getValidator();
        if (validator != null) {
            tS = validator.getStatusText(d);
        }
        if (tS == null) {
            switch (d.getSyncState()) {
                case NEW:
                case OUTDATED:
                    tS = messages[16];
                    break;
                case UP_TO_DATE:
                    tS = messages[19];
                    break;
                default:
                    tS = "";
            }
        }
        SceneGroup group = d.getGroup();
        ClassItem comp = group != null ? group.getComponent() : null;
        if (comp != null) {
            comp.setStatus(tS, d.getValidationStatus() == null ? ElementKind.Subscriptions : ElementKind.ValidationProcess, d.getTimestamp());
            comp.fireEvent(ChangeType.GROUP_MODIFIED_LIGHT, false);
        }

    }

    public static String sourceName;
    public static String targetName;
    private static final String[] messages;

    // Message texts are stored XOR-encoded in two blocks of length-prefixed chunks
    static {
        String[] decoded = new String[21];
        int count = 0;
        String data = "W\u0004\u00124`kvj\b\u0016`\u007Fet#\u0001\u0018ps*spL\u0019{b*qm\u0003\u0000z8\u0018@\r\u0019zy~:t\r\u0003w~*nk\tWryf~f\u001EW\u0019V\u0002\u001Czy}t#\u001F\u000Ezu*iw\r\u0003q6\"sw\t\u001A4\u001D@\r\u0019zy~:q\t\u0016p6~rfL\u0014|wd}f\bWr\u007Ff\u007F#%/L\u0000|\u007Fir#\u0018\u001Fq6cws\u0003\u0005`6fsp\u0018Wpyoi#\u0002\u0018`6buo\b\u0018W\u0004\u00124reyv\u0001\u0012zb*mb\u001FWfslop\t\u0013\u0010g\u0003\u0014a{otwA\u0000ubirf\u001E V\u0002\u001Czy}t#\u001A\u0016x\u007Fn{w\u0005\u0018z6ynb\u0018\u0002g6\"sw\t\u001A4\u0006p\u0003\u0002fuo\u0013M\u0003W}{zuq\u0018W}bow#\n\u0018f6\u0001*\u0006w\r\u0005ss~\rW\u0004\u00124reyv\u0001\u0012zb*\u000Eu\r\u001B}rknj\u0003\u0019Yyn\u007F\f#\u001B\u0016g6ihf\r\u0003qr";
        int dataLength = data.length();
        int chunkLength = 33;
        int pos = -1;
        int key = 54;
        boolean lastBlock = false;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 65;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 32;
                        break;
                    case 5:
                        mask = 60;
                        break;
                    default:
                        mask = 44;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            lastBlock = true;
            data = "=U\t@\u0014@jlmbf\u000F\r@\u0013\u0005#erna\u0016\u0005mu=\u00154\f\u0001jun-r\u0014\u0012#w|a}\u001F\u0001whrc\nA\u000B@wn=iu\u000F\u0005\u0004:\bSg";
            dataLength = data.length();
            chunkLength = 2;
            pos = -1;
            key = 33;
        }
        messages = decoded;
        sourceName = messages[8];
        targetName = messages[11];
        threadFactory = r -> {
            Thread thread = new Thread(r);
            thread.setName(messages[6]);
            return thread;
        };
    }

}
