package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JLabel;

import app.image.AbstractCache;
import image.ActionType;
import app.image.BaseImageResource;
import app.image.Fetcher;

/**
 * Rotates the photo that belongs to one item and writes the result as the
 * item's images.
 */
public class PhotoRotator {

    private static final boolean ENABLED = true;
    private static final boolean DISABLED = !ENABLED;
    private static final Consumer<Boolean> ignoreBoolean = (x) -> {};
    private static final Consumer<Double> ignoreDouble = (x) -> {};
    private final AudioFile item;
    private Path file;
    private double angle;
    private Consumer<Boolean> enabledSink = ignoreBoolean;
    private Consumer<Double> angleSink = ignoreDouble;
    Fetcher<AudioFile> itemObserver = Fetcher.of(this);
    private MarkerRenderer leftRenderer = this::setFirstOverlay;
    private MarkerRenderer rightRenderer = this::setSecondOverlay;
    private ImageOffset firstOverlay, secondOverlay;
    private static Logger2[] tables;
    private static final String[] messages;

    // Decodes the message table: each chunk is prefixed by its length and
    // XOR-ed with a per-part key and a position-dependent mask.
    static {
        String[] decoded = new String[19];
        int count = 0;
        String packed = "B.g4^\u0012^j\b~,z!X\u001E_B\u000434e6\u0015S157A\u0017^n~z7\b\u000FSx~|%M\u0016\u001B S157A\u0017^n~z7\b\u000FSx~|%M\u0016\u001Bi15$X\u001FZi;/q\u0017^?{?G\u000F\u001Bj,|%M[Ou;58E\u001A\\x~\bo1a0\\\u001E_B\bs150F\u001CWx\t\u007F2z&F$Nm\u0001\u001BI6pqX\u0013Ti152I\u0015Ur*53M[Xo1e!M\u001F\u001D^?{?G\u000F\u001B~1e(\b\u000FSx~|%M\u0016\u001Cn~s>D\u001F^ohI6pqX\u0013Ti158[[Or15=G\f\u001B{1gqI\u0015\u001Br(p#D\u001AK=1sqSKF'~n`U[Kt&p=[[Lt:pqF\u001E^y-5*\u001A\u0006\u001Bm7m4D\b\u001Br859M\u0012\\u*9qA\u000F\u001Bu?fqSHF=&5*\u001C\u0006$^?{?G\u000F\u001B~1e(\b\u000FSx~|%M\u0016\u001Cn~s>D\u001F^o~a>\b\u0000\u000B` ^?{?G\u000F\u001Bj,|%M[Ou;5>Z\u0012\\t0t=\b\u0012V|9pq\u0007\\0r=MA\u001B\u000534e4O\bB,z%I\u000F^y'^?{?G\u000F\u001B\u007F?v:\b\u000FSx~|%M\u0016\u001Cn~s>D\u001F^o~`!\b\u0012U=%%,";
        int packedLength = packed.length();
        char chunkLength = '\b';
        int position = -1;
        setTables(new Logger2[3]);
        int key = 2;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 92;
                        break;
                    case 2:
                        mask = 23;
                        break;
                    case 3:
                        mask = 83;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 121;
                        break;
                    default:
                        mask = 57;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "Q#u.W\u0011P2%u~N\u0000G2%u.\t";
            packedLength = packed.length();
            chunkLength = '\u0013';
            position = -1;
            key = 13;
        }
        messages = decoded;
    }


    public PhotoRotator(AudioFile item, Path photo) {
        this.item = item;
        this.file = photo;
        this.angle = Double.NaN;
    }

    /**
     * Sets the rotation angle.
     * @param befall the new angle in radians
     */
    public void setAngle(double befall) {
        this.angle = befall;
    }

    /**
     * Returns the rotation angle.
     * @return the angle in radians, or NaN if none is set
     */
    public double getAngle() {
        return this.angle;
    }

    /**
     * @return if an angle is set
     */
    public boolean hasAngle() {
        return !Double.isNaN(this.angle);
    }

    /**
     * Determines if the item and the photo exist and an angle is known,
     * either set here or given by the options.
     * @param options
     * @return a boolean
     */
    public boolean isReady(OptionParser options) {
        if (this.getItem() == null) {
            return false;
        }
        if (this.file == null) {
            return false;
        }
        if (!this.file.toFile().exists()) {
            return false;
        }
        if (!this.hasAngle() && Double.isNaN(options.value)) {
            return false;
        }
        return true;
    }

    /**
     * Detaches the rotator from the two views and empties them, as {@link #bindViews(ImagePanel, ImagePanel)}.
     */
    public void resetViews(ImagePanel leftView, ImagePanel rightView) {
        bindViews(leftView, rightView);
    }

    /**
     * Shows the panorama and the photo in the two views with their overlays, as
     * {@link #resetViews(ImagePanel, ImagePanel, JButton, JLabel)}: the button is enabled while the
     * rotation can be saved, the label shows the angle.
     */
    public void bindViews(ImagePanel leftView, ImagePanel rightView, JButton saveButton, JLabel angleLabel) {
        resetViews(leftView, rightView, saveButton, angleLabel);
    }

    public void bindViews(ImagePanel leftView, ImagePanel rightView) {
        leftView.removeRenderer(this.leftRenderer);
        rightView.removeRenderer(this.rightRenderer);
        this.getItem().detach(this.itemObserver);
        leftView.reset();
        rightView.reset();
        leftView.setImage((BufferedImage)null);
        rightView.setImage((BufferedImage)null);
        this.enabledSink = ignoreBoolean;
        this.angleSink = ignoreDouble;
        this.firstOverlay = null;
        this.secondOverlay = null;
    }

    public void resetViews(ImagePanel leftView, ImagePanel rightView, JButton saveButton, JLabel leftLabel) {
        this.enabledSink = saveButton::setEnabled;
        this.angleSink = (radians) -> {
            leftLabel.setText(this.formatAngle(radians));
        };
        this.getItem().attach(this.itemObserver);
        AudioTags k = this.getItem().getTags();
        if (k == null) {
            Log.logger.error(new StringBuilder(messages[3]).append(getItem().getBaseName()).toString());
            return;
        }
        BufferedImage k2 = k.readImage(AudioFormat.ORIGINAL);
        leftView.setImage(k2);
        ImageOffset left = new ImageOffset(k2);
        double lrot = k2.getWidth() * this.normalizeAngle(3.141592653589793);
        left.setOffset(new geometry.Clip((float)lrot, 0));
        leftView.setOverlay(left, true);
        this.setFirstOverlay(left);
        BufferedImage k3 = AbstractCache.FileKeyFactory.forPath(this.file).getImage();
        rightView.setImage(k3);
        ImageOffset right = new ImageOffset(k3);
        double hub2 = (Double.isNaN(this.angle)) ? 0 : this.angle;
        double rrot = k3.getWidth() * this.normalizeAngle(3.141592653589793 + hub2);
        right.setOffset(new geometry.Clip((float)rrot, 0));
        rightView.setOverlay(right, true);
        this.setSecondOverlay(right);
        leftView.addRenderer(this.leftRenderer);
        rightView.addRenderer(this.rightRenderer);
    }

    private static void saveDebugImage(BufferedImage image, String name) {
    }

    private String formatAngle(Double radians) {
        if (Double.isNaN(radians)) {
            return messages[7];
        }
        return new StringBuilder(messages[14]).append((int)Math.toDegrees(radians)).append("°").toString();
    }

    /**
     * Crops and rotates the photo and writes it as the images of the item,
     * optionally after copying the item's folder to the paths of the options.
     * @param engineOptions the options
     * @return false if no angle is known, copying fails or the item has no tags
     * @throws IOException if an image cannot be cropped or written
     */
    public boolean process(OptionParser engineOptions) throws IOException {
        if (!Double.isNaN(engineOptions.value)) {
            this.angle = engineOptions.value;
        }
        if (!this.hasAngle()) {
            return false;
        }
        double rotationAngle = this.angle;
        AudioFile itemToBeUpdated = this.getItem();
        Path audioPathUpdated = itemToBeUpdated.getPath().getParent();
        if (engineOptions.thirdPath != null) {
            Path newRoot = engineOptions.inputPath.relativize(audioPathUpdated);
            Path destination = engineOptions.thirdPath.resolve(newRoot);
            if (!this.copyTree(audioPathUpdated, destination, false)) {
                Log.logger.error(() -> {
                    return MessageFormat.format(messages[17], destination);
                });
                return false;
            }
        }
        if (engineOptions.fourthPath != null) {
            Path newRoot = engineOptions.inputPath.relativize(audioPathUpdated);
            Path destination = engineOptions.fourthPath.resolve(newRoot);
            if (!this.copyTree(audioPathUpdated, destination, false)) {
                Log.logger.error(() -> {
                    return MessageFormat.format(messages[12], destination);
                });
                return false;
            }
            audioPathUpdated = destination.resolve(this.getItem().getPath().getFileName());
            itemToBeUpdated = new AudioFile(audioPathUpdated, null, true);
        }
        BufferedImage photo = AbstractCache.FileKeyFactory.forPath(this.file).getImage();
        double relativeOverlap = engineOptions.ratio;
        int metaW = photo.getWidth();
        int metaH = photo.getHeight();
        int minHeight = (int)((double)metaW * relativeOverlap);
        if (metaH < minHeight) {
            Log.logger.info(MessageFormat.format(messages[11], new Object[]{relativeOverlap, metaW, minHeight, metaW, metaH}));
            Log.logger.info(messages[18]);
        }
        BufferedImage target = ImageIo.crop(photo, 0, 0, metaW, Math.min((int)metaH, (int)minHeight));
        if (target == null) {
            throw new IOException(messages[9]);
        }
        String originalPath = messages[1];
        PhotoRotator.saveDebugImage(target, new StringBuilder(originalPath).append(metaW).append("").append(target.getHeight()).toString());
        int targetWidth = itemToBeUpdated.getDisplayWidth();
        int targetHeight = itemToBeUpdated.getDisplayHeight();
        Dimension displaySize = new Dimension(targetWidth, targetHeight);
        BufferedImage rotatedPhotoCropped = this.rotateImage(target, rotationAngle);
        String rotatedPath = messages[6];
        PhotoRotator.saveDebugImage(rotatedPhotoCropped, new StringBuilder(rotatedPath).append(metaW).append("").append(rotatedPhotoCropped.getHeight()).toString());
        AudioTags k = itemToBeUpdated.getTags();
        if (k == null) {
            Log.logger.error(new StringBuilder(messages[4]).append(itemToBeUpdated.getBaseName()).toString());
            return false;
        }
        BaseImageResource originalDisplayImage = k.getResource(AudioFormat.ORIGINAL);
        int imageWidth = originalDisplayImage.getWidth();
        int imageHeight = originalDisplayImage.getHeight();
        BufferedImage blownUpImage = new BufferedImage(imageWidth, imageHeight, rotatedPhotoCropped.getType());
        Graphics2D g = blownUpImage.createGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, blownUpImage.getWidth(), blownUpImage.getHeight());
        double scale = (double)blownUpImage.getWidth() * (double)rotatedPhotoCropped.getHeight() / (double)metaW;
        g.drawImage(rotatedPhotoCropped, 0, 0, blownUpImage.getWidth(), (int)scale, 0, 0, metaW, rotatedPhotoCropped.getHeight(), Color.black, null);
        g.dispose();
        String blownUpPath = messages[8];
        BufferedImage fullPushedRotation = blownUpImage;
        PhotoRotator.saveDebugImage(fullPushedRotation, new StringBuilder(blownUpPath).append(metaW).append("").append(blownUpImage.getHeight()).toString());
        File originalOutput = k.getPath(AudioFormat.ORIGINAL).toFile();
        if (!ImageIo.write(blownUpImage, originalOutput, ImageFormat.forFile(originalOutput))) {
            throw new IOException(new StringBuilder(messages[13]).append(originalOutput.toString()).toString());
        }
        ProjectionType projection = ProjectionType.DEFAULT;
        fullPushedRotation = ImageIo.resize(fullPushedRotation, projection.getWidth(), projection.getHeight());
        File resizedOutput = k.getPath(AudioFormat.RESIZED).toFile();
        if (!ImageIo.write(fullPushedRotation, resizedOutput, ImageFormat.forFile(resizedOutput))) {
            throw new IOException(new StringBuilder(messages[5]).append(resizedOutput.toString()).toString());
        }
        itemToBeUpdated.perform(ActionType.RELOAD, new AudioFormat[]{AudioFormat.ORIGINAL});
        itemToBeUpdated.perform(ActionType.RELOAD, new AudioFormat[]{AudioFormat.RESIZED});
        BufferedImage average = k.createImage(AudioFormat.ROTATED, fullPushedRotation);
        File average2 = k.getPath(AudioFormat.ROTATED).toFile();
        PhotoRotator.saveDebugImage(average, String.valueOf(this.item.getBaseName()) + messages[16]);
        if (!ImageIo.write(average, average2, ImageFormat.forFile(average2))) {
            throw new IOException(new StringBuilder(messages[5]).append(average2.toString()).toString());
        }
        average = k.createImage(AudioFormat.PREVIEW, blownUpImage);
        average2 = k.getPath(AudioFormat.PREVIEW).toFile();
        PhotoRotator.saveDebugImage(average, String.valueOf(this.item.getBaseName()) + messages[0]);
        if (!ImageIo.write(average, average2, ImageFormat.forFile(average2))) {
            throw new IOException(new StringBuilder(messages[5]).append(average2.toString()).toString());
        }
        return true;
    }

    private BufferedImage rotateImage(BufferedImage image, double theta) {
        float angle = (float)this.normalizeAngle(theta);
        return ImageIo.rotate(image, (float)angle);
    }

    // Fraction of a full turn, in [0, 1).
    private double normalizeAngle(double theta) {
        double turns = theta / 6.283185307179586;
        return turns - Math.floor(turns);
    }

    private boolean copyTree(Path source, Path dest, boolean deleteTarget) {
        DefaultPaths.prepareDirectory(dest, deleteTarget);
        DirectoryCopier visitor = new DirectoryCopier(this, source, dest);
        try {
            Files.walkFileTree(source, visitor);
        }
        catch (IOException e) {
            Log.logger.error(messages[10]);
            Log.logger.error(Log.stackTrace(e));
            return false;
        }
        return true;
    }

    void setFirstOverlay(ImageOffset left) {
        this.secondOverlay = left;
        this.refresh();
    }

    void setSecondOverlay(ImageOffset right) {
        this.firstOverlay = right;
        this.refresh();
    }

    private void refresh() {
        boolean ready = this.secondOverlay != null && this.firstOverlay != null;
        this.enabledSink.accept(ready);
        if (ready) {
            this.angle = Page2.angleBetween(this.secondOverlay, this.firstOverlay);
            this.angleSink.accept(this.angle);
        }
    }

    public static Map<Boolean, List<PhotoRotator>> partitionByDirectory(OptionParser config) throws IOException {
        try (Stream<Path> pathStream = Files.walk(config.inputPath)) {
            return pathStream.filter(AudioFile.pathFilter()).map((source) -> new AudioFile(source, null, true)).map(PhotoRotator.createLoader(config.secondPath)).collect(Collectors.groupingBy((l2) -> l2.isReady(config)));
        }
        catch (UncheckedIOException e) {
            throw e.getCause();
        }
    }

    private static Function<AudioFile, PhotoRotator> createLoader(Path originalPhotoPath) {
        return (item2) -> {
            Path result;
            final String basename = item2.getBaseName();
            try {
                result = Files.walk(originalPhotoPath).filter((path) -> {
                    if (path.getFileName().toString().equalsIgnoreCase(String.valueOf(basename) + messages[2])) {
                        return true;
                    }
                    return path.getFileName().toString().equalsIgnoreCase(String.valueOf(basename) + messages[15]);
                }).findAny().orElse(null);
            }
            catch (IOException ioe) {
                throw new UncheckedIOException(ioe);
            }
            return new PhotoRotator(item2, result);
        };
    }

    /**
     * Returns the item handled by this {@code PhotoRotator}.
     * @return the item
     */
    public AudioFile getItem() {
        return this.item;
    }

    public static void setTables(Logger2[] tables) {
        PhotoRotator.tables = tables;
    }

    public static Logger2[] getTables() {
        return tables;
    }

}
