package unnamed;

import support.NonNull;
import support.Nullable;

import geometry.Displacement;
import geometry.Options;
import geometry.Rotation;

import app.image.ColorSpace;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Logger;

public class ImageTiler
{
   private static int overlap;
   private static int padding;
   private static int tileSize;
   private static int baseWidth;

   public int rowCount = -1;
   public boolean edgeBlending = true;
   public boolean saveIntermediate;
   public int maxSize;

   private String fileSuffix;

   @Nullable
   private ArchiveSource source;
   private int progressCount;

   float progress;

   AudioFile job;

   @NonNull
   private Path outputDir;

   @NonNull
   private File inputFile;
   private int pageIndex;

   @NonNull
   private String name;

   public FileState settings;
   private String prefix;
   public String label;
   public String description;
   public int offset;
   public String caption;
   public Date timestamp;
   private int orientation;
   private int density;
   private int opacity;
   public int threshold;
   private double angle;
   private Options origin;
   private Displacement xAxis;
   private Displacement yAxis;
   private Displacement zAxis;
   public int minWidth;

   @NonNull
   private Messages2 reporter;

   private static int[] cachedState;
   private static final String[] strings;

   static
   {
      // decodes the obfuscated string table
      String[] decoded = new String[50];
      int count = 0;
      String data = "r;\u0005UxHr@5LKxM6\u0014\u0005f\u0013+qI\u0005f\u0013+qI\r`3\u0000\\=\t6\u00145\n\u00198H\u0015}7\r^x\f:U6\u001A\\n\f Q6\tXnI6'f?\u001FPgE<Sz\u0018Qx\f;Y;\u000B\\=X=\u0014<\u0005M=X:Qz\u0018PqIrS(\u0005]\u001A}4\u0018\\oA7P3\rMx\f;Y;\u000B\\=^7G3\u0016\\y v5\u0018Q=D3X,\tJ=^7U>@\u0019~C?V3\u0002PsKr@2\tT\u0011d(\tOtI%\u0014-\u001EPiX7Z`L\f}7\r^x\f Q;\b\u0003=\u0003^*\u000B\r}7\r^x\f Q)\u0005CxH\u0015p(\rNtB5\u0014.\u0004\\=@7R.LQ|@4\u001Ac(\u0005MtB5\u00143\u0002Mx^?Q>\u0005XiIr]7\r^x\u000B`3\u0000PsKrP5\u0002\\\u0018w;\u0002WrXrF?\r]=X:Qz\u001FPgIr[<L\u0005@3\u0000\\n\rx5\r]tB5\u00143\u0001XzI\u000Fc(\u0005MtB5\u0014*\u001E\\kE7C\rc(\u0005MtB5\u0014.\u0005Ux\f\n@3\u0000\\[C Y;\u0018\u0004x\u001F*m\u000Ed(\u0003^oI!Gz\u001FMx\\r\u001C}4\u0018\\oA7P3\rMx\f;Y;\u000B\\=[ ].\u0018\\s\u0016r\rf?\r]tB5\u00143\u0001XzI\u0005k<\u0019Uq";
      int dataLength = "r;\u0005UxHr@5LKxM6\u0014\u0005f\u0013+qI\u0005f\u0013+qI\r`3\u0000\\=\t6\u00145\n\u00198H\u0015}7\r^x\f:U6\u001A\\n\f Q6\tXnI6'f?\u001FPgE<Sz\u0018Qx\f;Y;\u000B\\=X=\u0014<\u0005M=X:Qz\u0018PqIrS(\u0005]\u001A}4\u0018\\oA7P3\rMx\f;Y;\u000B\\=^7G3\u0016\\y v5\u0018Q=D3X,\tJ=^7U>@\u0019~C?V3\u0002PsKr@2\tT\u0011d(\tOtI%\u0014-\u001EPiX7Z`L\f}7\r^x\f Q;\b\u0003=\u0003^*\u000B\r}7\r^x\f Q)\u0005CxH\u0015p(\rNtB5\u0014.\u0004\\=@7R.LQ|@4\u001Ac(\u0005MtB5\u00143\u0002Mx^?Q>\u0005XiIr]7\r^x\u000B`3\u0000PsKrP5\u0002\\\u0018w;\u0002WrXrF?\r]=X:Qz\u001FPgIr[<L\u0005@3\u0000\\n\rx5\r]tB5\u00143\u0001XzI\u000Fc(\u0005MtB5\u0014*\u001E\\kE7C\rc(\u0005MtB5\u0014.\u0005Ux\f\n@3\u0000\\[C Y;\u0018\u0004x\u001F*m\u000Ed(\u0003^oI!Gz\u001FMx\\r\u001C}4\u0018\\oA7P3\rMx\f;Y;\u000B\\=[ ].\u0018\\s\u0016r\rf?\r]tB5\u00143\u0001XzI\u0005k<\u0019Uq".length();
      char chunkLength = '\u000f';
      setCachedState(null);
      int position = -1;
      int key = 24;
      boolean secondPart = false;
      while (true)
      {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do
         {
            int mask;
            switch (index % 7)
            {
            case 0:
               mask = 44;
               break;
            case 1:
               mask = 66;
               break;
            case 2:
               mask = 116;
               break;
            case 3:
               mask = 33;
               break;
            case 4:
               mask = 5;
               break;
            case 5:
               mask = 52;
               break;
            default:
               mask = 74;
               break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         }
         while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength)
         {
            chunkLength = data.charAt(position);
            continue;
         }
         if (secondPart)
         {
            break;
         }
         data = "~1\u0004S2P)I<\u0013E2@(O'x4\rX}W}I0\u0002R2W5^u\u0011_uK)\u001B=\u0002Zt\u00032]u\u0017^w\u00034V4\u0004S\u000Fk'\u0006@{F*\u001B'\u0006E{Y8_&x4\rX}W}I0\u0002R2W5^u\u000FStW}S4\u000FP2L;\u001B!\u000BS2J0Z2\u0006\u0016\u007F'\u0002A{M:\u001B!\u000BS2Q4\\=\u0017\u0016zB1]\u001Fi0\u0002R{M:\u001B!\u000BS2J0Z2\u0006\u0016{M}O\"\f\u0016zB1M0\u0010\u0005d3\u0016Z~\ro<\u000FSa\u0003*I<\u0017BwM\u0004d \u000BR\u000Fs4\u000F@wP}X:\u000ET{M8_\u000Ei0\u0010_hJ3\\u\n[sD8\u0004\u007F:\rS\u0014i0\u0010_hJ3\\u\u0017^w\u0003-I0\u0015_wT\u001Fi0\u0010_hJ3\\u\u0017^w\u00034U!\u0006D\u007FF9R4\u0017S2J0Z2\u0006\rx \u0017B{M:\u001B!\nZwP\u0016i0\u0002R{M:\u001B!\u000BS2Q4\\=\u0017\u0016zB1]\u000Fv0\u000EY`Z}I0\u000FSsP8_\u001Ar;\u0017S`N8_<\u0002Bw\u00034V4\u0004S2T/R!\u0017S|\rr8\u0002Qw\u0003/^&\nLwG\u000F^$\u0016_`F>O4\rQgO<I\u000F^$\u0016_`F>O4\rQgO<I\u0004w\u0010%b\u001Dx4\rX}W}X:\u000ET{M8\u001B!\u000BS2K<W#\u0006E2L;\u001B\u001Bo=\u0006\u0016qB-O \u0011S2K<Hu\rY2W<\\u\u0007WfB";
         dataLength = "~1\u0004S2P)I<\u0013E2@(O'x4\rX}W}I0\u0002R2W5^u\u0011_uK)\u001B=\u0002Zt\u00032]u\u0017^w\u00034V4\u0004S\u000Fk'\u0006@{F*\u001B'\u0006E{Y8_&x4\rX}W}I0\u0002R2W5^u\u000FStW}S4\u000FP2L;\u001B!\u000BS2J0Z2\u0006\u0016\u007F'\u0002A{M:\u001B!\u000BS2Q4\\=\u0017\u0016zB1]\u001Fi0\u0002R{M:\u001B!\u000BS2J0Z2\u0006\u0016{M}O\"\f\u0016zB1M0\u0010\u0005d3\u0016Z~\ro<\u000FSa\u0003*I<\u0017BwM\u0004d \u000BR\u000Fs4\u000F@wP}X:\u000ET{M8_\u000Ei0\u0010_hJ3\\u\n[sD8\u0004\u007F:\rS\u0014i0\u0010_hJ3\\u\u0017^w\u0003-I0\u0015_wT\u001Fi0\u0010_hJ3\\u\u0017^w\u00034U!\u0006D\u007FF9R4\u0017S2J0Z2\u0006\rx \u0017B{M:\u001B!\nZwP\u0016i0\u0002R{M:\u001B!\u000BS2Q4\\=\u0017\u0016zB1]\u000Fv0\u000EY`Z}I0\u000FSsP8_\u001Ar;\u0017S`N8_<\u0002Bw\u00034V4\u0004S2T/R!\u0017S|\rr8\u0002Qw\u0003/^&\nLwG\u000F^$\u0016_`F>O4\rQgO<I\u000F^$\u0016_`F>O4\rQgO<I\u0004w\u0010%b\u001Dx4\rX}W}X:\u000ET{M8\u001B!\u000BS2K<W#\u0006E2L;\u001B\u001Bo=\u0006\u0016qB-O \u0011S2K<Hu\rY2W<\\u\u0007WfB".length();
         chunkLength = '\u000f';
         position = -1;
         key = 23;
         secondPart = true;
      }
      strings = decoded;
      overlap = 0;
      padding = 0;
      tileSize = 1024;
      baseWidth = 128;
   }

   public Options getOrigin()
   {
      return origin;
   }

   public void setOrigin(Options origin2)
   {
      this.origin = origin2;
   }

   private double getAngle()
   {
      return angle;
   }

   public Path getOutputPath()
   {
      return outputDir.resolve(getName());
   }

   public Path getOutputFile()
   {
      return getOutputPath().resolve(AudioFile.NAMING.fileName(getName(), true));
   }

   protected ImageTiler()
   {
      saveIntermediate = false;
      maxSize = 4096;
      fileSuffix = strings[32];
      progressCount = 0;
      label = "";
      description = "";
      offset = 0;
      caption = "";
      timestamp = new Date();
      orientation = 0;
      density = 1;
      opacity = 255;
      threshold = 35000;
      angle = -5.0 / 4.0;
      origin = new Options(0.0, 0.0, 0.0);
      xAxis = new Displacement(1.0, 0.0, 0.0);
      yAxis = new Displacement(0.0, 1.0, 0.0);
      zAxis = new Displacement(0.0, 0.0, 1.0);
      minWidth = 5000;
      reporter = NullReporter.EMPTY;
   }

   public ImageTiler(int pageIndex, @NonNull String name, @NonNull FileState settings,
         @NonNull File inputFile, @NonNull Path outputDir)
   {
      saveIntermediate = false;
      maxSize = 4096;
      fileSuffix = strings[25];
      progressCount = 0;
      label = "";
      description = "";
      offset = 0;
      caption = "";
      timestamp = new Date();
      this.orientation = 0;
      this.density = 1;
      this.opacity = 255;
      this.threshold = 35000;
      angle = -5.0 / 4.0;
      origin = new Options(0.0, 0.0, 0.0);
      xAxis = new Displacement(1.0, 0.0, 0.0);
      yAxis = new Displacement(0.0, 1.0, 0.0);
      zAxis = new Displacement(0.0, 0.0, 1.0);
      minWidth = 5000;
      reporter = NullReporter.EMPTY;
      this.pageIndex = pageIndex;
      this.name = Objects.requireNonNull(name);
      this.inputFile = Objects.requireNonNull(inputFile);
      this.outputDir = Objects.requireNonNull(outputDir);
      this.settings = Objects.requireNonNull(settings);
      if (Logger2.getActive() != null)
      {
         setCachedState(new int[4]);
      }
   }

   public ImageTiler(@NonNull AudioFile job, @Nullable Messages2 reporter)
   {
      this(job.getPageIndex(), job.getName(), job.getFileState(), job.getFile(),
            job.getLocation().getParent());
      this.job = job;
      this.caption = AudioFile.captionOf(job);
      this.edgeBlending = true;
      this.saveIntermediate = false;
      this.maxSize = 4096;
      this.minWidth = 4096;
      if (reporter != null)
      {
         this.reporter = reporter;
      }
      setOrigin(job.getOrigin());
   }

   public ImageTiler(@NonNull ArchiveSource archive, @NonNull Path outputDir)
   {
      int[] intVal = ImageTiler.getCachedState();
      saveIntermediate = false;
      maxSize = 4096;
      fileSuffix = strings[32];
      progressCount = 0;
      label = "";
      description = "";
      offset = 0;
      caption = "";
      timestamp = new Date();
      orientation = 0;
      density = 1;
      opacity = 255;
      threshold = 35000;
      angle = -5.0 / 4.0;
      origin = new Options(0.0, 0.0, 0.0);
      xAxis = new Displacement(1.0, 0.0, 0.0);
      yAxis = new Displacement(0.0, 1.0, 0.0);
      zAxis = new Displacement(0.0, 0.0, 1.0);
      minWidth = 5000;
      reporter = NullReporter.EMPTY;
      this.source = Objects.requireNonNull(archive);
      this.pageIndex = archive.getPageIndex();
      this.name = archive.getName();
      this.outputDir = Objects.requireNonNull(outputDir);
      this.settings = archive.getFileState();
      this.prefix = "";
      this.inputFile = source.getFile();
      if (intVal != null)
      {
         Logger2.print("");
      }
   }

   public String getFileBaseName()
   {
      return FilenameUtils.getBaseName(inputFile.getName());
   }

   public String getName()
   {
      return name;
   }

   @Nullable
   protected Dimension getImageSize()
   {
      return ImageIo.readSize(inputFile);
   }

   final void updateProgress(ProgressWorker worker, boolean forceUpdate, float progress,
         float increment, String status)
   {
      int[] flags = ImageTiler.getCachedState();
      if (worker == null)
      {
         return;
      }
      int old = worker.currentProgress();
      float val = old;
      if (forceUpdate)
      {
         val = progress + increment;
         if (flags != null)
         {
            val += increment;
         }
      }
      else
      {
         val += increment;
      }
      if (old != (int) val)
      {
         int newValue = (int) val;
         worker.advance(newValue);
         if (source != null)
         {
            source.setProgress(newValue);
            if (status != null)
            {
               source.setStatus(status);
            }
         }
      }
   }

   public BufferedImage readRegion(ProgressWorker worker, float progressIncrement,
         Rectangle rect, boolean forceUpdate)
   {
      BufferedImage image = null;
      int value = 0;
      if (worker != null)
      {
         value = worker.currentProgress();
      }
      progress = value;
      try
      {
         try (FileInputStream fileInputStream = new FileInputStream(inputFile))
         {
            String extension = FilenameUtils.getExtension(inputFile.toString()).toUpperCase();
            ImageReader reader = ImageIO.getImageReadersBySuffix(extension).next();

            reader.setInput(ImageIO.createImageInputStream(fileInputStream), false);

            reader.addIIOReadProgressListener(
                  new ImageReadProgressLogger(this, progressIncrement,
                        worker, forceUpdate, reader));
            if (rect == null)
            {
               image = reader.read(0);
            }
            else
            {
               ImageReadParam param = reader.getDefaultReadParam();
               param.setSourceRegion(rect);
               try
               {
                  image = reader.read(0, param);
               }
               catch (Exception exception)
               {
                  Log.logger.debug(Log.stackTrace(exception));
               }
            }
            reader.removeAllIIOReadProgressListeners();
            if (reader.getInput() != null)
            {
               if (reader.getInput() instanceof ImageInputStream)
               {
                  ImageInputStream stream = (ImageInputStream) reader.getInput();
                  stream.close();
               }
            }
            reader.dispose();
            return image;
         }
      }
      catch (Exception exception)
      {
         Log.logger.error(Log.stackTrace(exception));
         return null;
      }
   }

   /**
    * @see ProgressTracker
    */
   public static ViewSettings[] createStages()
   {
      return new ViewSettings[] { new ViewSettings(0.0F, 1.0F),
            new ViewSettings(1.0F, 14.0F),
            new ViewSettings(14.0F, 20.0F),
            new ViewSettings(20.0F, 30.0F),
            new ViewSettings(30.0F, 70.0F, 50),
            new ViewSettings(70.0F, 85.0F),
            new ViewSettings(85.0F, 100.0F) };
   }

   public boolean renderTiles(@NonNull ProgressWorker worker)
   {
      int[] flags = getCachedState();
      ProgressTracker model = worker.getModel();
      ProgressTracker tracker = null;
      if (model != null)
      {
         ViewSettings stage = model.getStage();
         if (stage != null)
         {
            ViewSettings stage2 = stage.getScale().getParentStage();
            if (stage2 == null)
            {
               stage2 = stage;
            }
            tracker = new ProgressTracker(stage2, ImageTiler.createStages());
         }
      }
      float percentLoadWeight = 1F / 100F;
      float percentAnalysisWeight = 14F / 100F;
      float percentWriteWeight = 5F / 100F;
      float percentResizeWeight = 10F / 100F;
      float percentSliceWeight = 69F / 100F;
      int current = 0;
      if (worker != null)
      {
         current = worker.currentProgress();
      }
      float remainder = 100F - current;
      updateProgress(worker, false, 0F, remainder * percentLoadWeight, strings[17]);
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[24]));
      }
      Dimension dim = getImageSize();
      AudioTags tags = null;
      if (job != null)
      {
         tags = job.getTags();
         if (tags == null)
         {
            reporter.error(strings[49]);
            return false;
         }
         tags.setScaledSize(dim);
      }
      if (dim == null)
      {
         String content = strings[15] + inputFile;
         reporter.error(content);
         updateProgress(worker, false, 0F, -1F, content);
         return false;
      }
      BufferedImage image = null;
      BufferedImage image2;
      if (dim.width >= threshold)
      {
         image2 = readSplitImage(worker, percentAnalysisWeight, dim, image);
      }
      else
      {
         image2 = readImage(worker, percentAnalysisWeight, image);
      }
      if (image2 == null)
      {
         return false;
      }
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[13]));
      }
      Path outputPath = getOutputPath();
      DefaultPaths.ensureDirectory(outputPath);
      Path outputFiles = outputPath.resolve(strings[16]);
      DefaultPaths.ensureDirectory(outputFiles);
      int width = dim.width;
      int height = dim.height;
      Dimension dimension = new Dimension(dim);
      if (saveIntermediate)
      {
         Path outFile = outputFiles.resolve(name);
         Log.logger.debug(strings[39]);
         BufferedImage image3 = ImageIo.resize(image2, maxSize, maxSize / 2);
         Log.logger.debug(strings[6]);
         boolean written = ImageIo.write(image3,
               outFile.toString() + fileSuffix + source.getFormat().getExtension(),
               ImageFormat.JPG);
         Log.logger.debug(strings[23] + written);
      }
      updateProgress(worker, false, 0F, remainder * percentWriteWeight, strings[43]);
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[36]));
      }
      int divisor = ImageTiler.tileSize - 2 * ImageTiler.overlap;
      int quotient = height / divisor;
      rowCount = quotient * 2;
      int scaledWidth = divisor * rowCount;
      int scaledHeight = scaledWidth / 2;
      if (scaledWidth != width)
      {
         reporter.info(strings[5]);
         BufferedImage image4 = ImageIo.resize(image2, scaledWidth, scaledHeight);
         Log.logger.debug(strings[11]);
         image2 = image4;
         ElapsedFormatter.mark(Boolean.valueOf(true));
         Runtime runtime = Runtime.getRuntime();
         runtime.freeMemory();
         runtime.gc();
         Log.logger.debug(strings[42]);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         width = scaledWidth;
         height = scaledHeight;
         dimension.setSize(width, height);
      }
      updateProgress(worker, false, 0F, remainder * percentResizeWeight, strings[44]);
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[40]));
      }
      if (edgeBlending)
      {
         BufferedImage leftStrip = ImageTiler.overlap != 0
               ? ImageIo.crop(image2, 0, 0, ImageTiler.overlap, height) : null;
         BufferedImage rightStrip = ImageTiler.overlap != 0
               ? ImageIo.crop(image2, width - 1 - ImageTiler.overlap, 0, ImageTiler.overlap, height) : null;
         BufferedImage leftEdge = leftStrip != null ? ImageIo.copy(leftStrip) : null;
         BufferedImage rightEdge = rightStrip != null ? ImageIo.copy(rightStrip) : null;
         Log.logger.debug(strings[26]);
         int state = 0;
         if (worker != null)
         {
            state = worker.currentProgress();
         }
         progress = state;
         remainder = 100 - state;
         int totalTiles = rowCount * quotient;
         ModelResult scaleModel = null;
         if (tracker != null)
         {
            ViewSettings stage3 = tracker.getStage();
            scaleModel = stage3.getScale();
            stage3.getScale().setTotal(totalTiles);
         }
         // without cached state the first tile is written before the bound is checked
         int tile = 0;
         boolean checkBound = flags == null;
         while (!checkBound || tile < totalTiles)
         {
            saveTile(image2, ImageTiler.overlap, rowCount, quotient, tile, outputFiles, prefix,
                  strings[34], getName(), leftEdge, rightEdge);
            float pct = tile * 100 / totalTiles * percentSliceWeight;
            updateProgress(worker, true, progress, pct, strings[19] + tile + "");
            if (scaleModel != null)
            {
               scaleModel.setStatus(new Expression(String.format(strings[3],
                     Integer.valueOf(tile + 1), Integer.valueOf(totalTiles))));
            }
            tile++;
            checkBound = true;
         }
      }
      updateProgress(worker, false, 0F, remainder * percentResizeWeight, strings[33]);
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[18]));
      }
      int previewWidth = baseWidth * rowCount;
      if (dim.width <= minWidth)
      {
         previewWidth = dim.width;
      }
      if (previewWidth < minWidth)
      {
         previewWidth = minWidth;
      }
      int previewHeight = previewWidth / 2;
      ElapsedFormatter.mark(Boolean.valueOf(true));
      reporter.info(strings[38]);
      BufferedImage preview = ImageIo.resize(image2, previewWidth, previewHeight);
      reporter.info(strings[28]);
      ElapsedFormatter.mark(Boolean.valueOf(true));
      Runtime runtime = Runtime.getRuntime();
      runtime.freeMemory();
      runtime.gc();
      Log.logger.debug(strings[42]);
      ElapsedFormatter.mark(Boolean.valueOf(true));
      BufferedImage image5 = ImageIo.resample(preview, previewWidth, previewHeight, padding);
      File file = outputFiles.resolve(
            FileExtensionImpl.fromFile(inputFile)
                  .resolve(AudioTags.fileName(AudioFormat.PREVIEW, name, true), true))
            .toFile();
      boolean written = ImageIo.writeFile(image5, file, ImageFormat.fromFile(file));
      reporter.info(strings[8] + written);
      int index = 0;
      String extra = "";
      Rotation rotation = ArrayOps.toRotation(xAxis, yAxis, zAxis, origin);
      if (job != null)
      {
         job.setMode(Mode2.UHD);
         job.setRotation(rotation);
         tags.setOriginalSize(dim);
         tags.setScaledSize(dimension);
         tags.setRowCount(rowCount);
         tags.setOverlap(ImageTiler.overlap);
         tags.setAngle(angle);
         tags.setIndex(index);
         job.setTiled(true);
         tags.setType(strings[45]);
         job.setOrientation(orientation);
         job.setDensity(density);
         job.setOpacity(opacity);
         job.setDescription(description);
         job.setLabel(new TypedValue(label, Path.class));
         job.setTimestamp(timestamp);
         job.setBaseName(getFileBaseName());
         job.getProperties().put(strings[20], (Object) strings[10]);
         job.setModified(false);
      }
      if (job == null || flags != null)
      {
         Rotation normalized = RotationUtils.normalize(rotation);
         TileMetadata.write(pageIndex, Mode2.UHD, outputPath.resolve(AudioFile.NAMING.fileName(getName(), false)),
               getName(), normalized, dim, dimension, rowCount, ImageTiler.overlap, angle, index, true, extra,
               strings[46], orientation, density, opacity, description, label, offset, caption, timestamp, null,
               settings, getFileBaseName(), ColorSpace.UNDEFINED, null);
      }
      updateProgress(worker, true, progress, 100.0F, strings[37]);
      if (tracker != null)
      {
         tracker.setStatus(new Expression(strings[14]));
      }
      return true;
   }

   public BufferedImage readImage(ProgressWorker worker, float progressIncrement,
         BufferedImage destination)
   {
      try
      {
         BufferedImage image = readRegion(worker, progressIncrement, null, false);
         if (image != null)
         {
            reporter.info(strings[9] + getFileBaseName());
            return image;
         }
      }
      catch (Exception ex)
      {
         Log.logger.error(Log.stackTrace(ex));
      }
      reporter.error(strings[0] + getFileBaseName());
      return null;
   }

   @Deprecated
   public BufferedImage readSplitImage(ProgressWorker worker, float progressIncrement, Dimension size,
         BufferedImage destination)
   {
      try
      {
         BufferedImage leftPart, rightPart;
         int width = size.width;
         int height = size.height;
         int split = (int) (0.5 * width);
         Rectangle leftRect = new Rectangle(0, 0, split, height);
         Logger logger = Log.logger;
         logger.info(strings[31]);
         leftPart = readRegion(worker, progressIncrement, leftRect, false);
         if (leftPart == null)
         {
            reporter.error(strings[29]);
            return null;
         }
         ElapsedFormatter.mark(Boolean.valueOf(true));
         Rectangle rightRect = new Rectangle(split, 0, width - split, height);
         logger.debug(strings[41]);
         rightPart = readRegion(worker, progressIncrement, rightRect, false);
         if (rightPart == null)
         {
            reporter.error(strings[27]);
            return null;
         }
         ElapsedFormatter.mark(Boolean.valueOf(true));
         logger.debug(strings[7]);
         BufferedImage combined = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         Graphics2D graphics = combined.createGraphics();
         graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 1F));
         graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
               RenderingHints.VALUE_INTERPOLATION_BICUBIC);
         logger.debug(strings[12]);
         graphics.drawImage(leftPart, 0, 0, split, height, null);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         logger.debug(strings[30]);
         graphics.drawImage(rightPart, split, 0, width - split, height, null);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         graphics.dispose();
         logger.debug(strings[35]);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         rightPart = null;
         leftPart = null;
         Runtime runtime = Runtime.getRuntime();
         runtime.freeMemory();
         runtime.gc();
         logger.debug(strings[4]);
         ElapsedFormatter.mark(Boolean.valueOf(true));
         return combined;
      }
      catch (Exception ex)
      {
         reporter.error(strings[48] + getFileBaseName());
         return null;
      }
   }

   public void saveTile(BufferedImage image, int x, int columns, int widthInTiles, int tileIndex,
         Path folder, String prefix, String tileSuffix, String baseName, BufferedImage leftEdge,
         BufferedImage rightEdge)
   {
      int type = image.getType();
      int size = image.getWidth() / columns;
      int row = tileIndex / columns;
      int col = tileIndex - columns * row;
      int startX = (columns - 1 - col) * size;
      int startY = (widthInTiles - 1 - row) * size;
      int tileWidth = size + 2 * x;
      boolean topRow = false;
      String suffix = "";
      boolean edge;
      Rectangle rectangle;
      if (x != 0)
      {
         if (col == columns - 1)
         {
            edge = true;
            suffix = strings[47];
            if (row == widthInTiles - 1)
            {
               rectangle = new Rectangle(startX, startY, tileWidth - x, tileWidth);
            }
            else if (row != 0)
            {
               rectangle = new Rectangle(startX, startY - x, tileWidth - x, tileWidth);
            }
            else
            {
               rectangle = new Rectangle(startX, startY - x, tileWidth - x, tileWidth - x);
               topRow = true;
            }
         }
         else if (col == 0)
         {
            edge = true;
            suffix = strings[1];
            if (row == widthInTiles - 1)
            {
               rectangle = new Rectangle(startX - x, startY, tileWidth - x, tileWidth);
            }
            else if (row != 0)
            {
               rectangle = new Rectangle(startX - x, startY - x, tileWidth - x, tileWidth);
            }
            else
            {
               rectangle = new Rectangle(startX - x, startY - x, tileWidth - x, tileWidth - x);
               topRow = true;
            }
         }
         else
         {
            edge = false;
            if (row == widthInTiles - 1)
            {
               rectangle = new Rectangle(startX - x, startY, tileWidth, tileWidth);
            }
            else if (row != 0)
            {
               rectangle = new Rectangle(startX - x, startY - x, tileWidth, tileWidth);
            }
            else
            {
               rectangle = new Rectangle(startX - x, startY - x, tileWidth, tileWidth - x);
               topRow = true;
            }
         }
      }
      else
      {
         rectangle = new Rectangle(startX, startY, tileWidth, tileWidth);
         edge = false;
         topRow = false;
      }
      BufferedImage region = ImageIo.copy(ImageIo.crop(image, rectangle.x, rectangle.y,
            rectangle.width, rectangle.height));
      BufferedImage tile;
      if (!edge && !topRow)
      {
         tile = region;
      }
      else
      {
         Object pixels = ImageIo.getDataElements(region);
         tile = new BufferedImage(tileWidth, tileWidth, type);
         int offsetX = 0;
         if (suffix.equals(strings[21]))
         {
            offsetX = x;
         }
         tile.getRaster().setDataElements(offsetX, 0, region.getWidth(), region.getHeight(), pixels);
         int y = startY - x;
         if (row == widthInTiles - 1)
         {
            y = startY;
         }
         int stripHeight = tileWidth;
         if (row == 0)
         {
            stripHeight = tileWidth - x;
         }
         int stripX = 0;
         BufferedImage strip = null;
         // string switch compiled to hash codes; each case still compares the text
         switch (suffix.hashCode())
         {
         case 2332679:
            if (!suffix.equals(strings[21]))
            {
               break;
            }
            strip = ImageIo.crop(rightEdge, 0, y, x, stripHeight);
            stripX = 0;
            break;
         case 77974012:
            if (!suffix.equals(strings[2]))
            {
               break;
            }
            strip = ImageIo.crop(leftEdge, 0, y, x, stripHeight);
            stripX = tileWidth - x;
            break;
         default:
            break;
         }
         if (strip != null)
         {
            Object stripPixels = ImageIo.getDataElements(strip);
            tile.getRaster().setDataElements(stripX, 0, x, stripHeight, stripPixels);
         }
      }
      ImageIo.writeFile(tile, AudioTags.tilePath(row, col, folder, prefix, tileSuffix, baseName,
            AudioFormat.TILE).toFile(), ImageFormat.JPG);
   }

   public void advanceProgress()
   {
      progressCount++;
      Log.logger.info(strings[22] + progressCount);
   }

   public static void setCachedState(int[] cachedState)
   {
      ImageTiler.cachedState = cachedState;
   }

   public static int[] getCachedState()
   {
      return cachedState;
   }
}
