package unnamed;

import app.image.BaseImageResource;
import java.awt.Rectangle;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

public class Candidate3 implements Loadable
{
    public static int flagOne  = 1;
    public static int flagTwo  = 2;
    public static int flagFour   = 4;
    public static int flagEight  = 8;
    public static int flagSixteen  = 16;
    private final BaseImageResource  primaryMap;
    private final BaseImageResource  secondaryMap;
    private final BaseImageResource  tertiaryMap;

    private final AudioFile source;
    private final FileStore2 store;
    private final int index;
    private final Dimensions size;
    private Long cachedCount = null;
    private int flags;

    private static final String[] messages;

    static
    {
        // Unpacks the message table: chunks after the first are prefixed by their
        // length, and every character is XOR-masked by its position in the chunk.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "\nv\u00017TOG0>\fvT\fH1>\rzFKC->\u0006rTEB;>\rc\u001D\f4\u001D\u007F\nyHX\u0006=q\u0011yS\fR6{DgHEH*mH7IC\u00067s\u0005pB_\u0006<{\u0017~CI\u0006*v\u00017TOG0$D#%.\u0019-\u0007XN;>\u0014xNBR->\u0002eHA\u0006%/\u00197J\fR1>\u001F%Z\fK";
        int packedLength = packed.length();
        char chunkLength = '"';
        int pos = -1;

        while (true)
        {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;

            do
            {
                int mask;

                switch (j % 7)
                {
                    case 0:
                        mask = 112;
                        break;
                    case 1:
                        mask = 48;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 57;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 8;
                        break;
                }

                chars[j] = (char)(chars[j] ^ (46 ^ mask));
                j++;
            }
            while (j < chars.length);

            decoded[count++] = new String(chars).intern();

            if ((pos += chunkLength) < packedLength)
            {
                chunkLength = packed.charAt(pos);
                continue;
            }

            break;
        }

        messages = decoded;
    }

    private static int computeFlags(boolean flag)
    {
        int result = (flag
                      ? flagOne
                      : flagTwo);

        return result | flagEight;
    }

    public Candidate3(final AudioFile source, final FileStore2 store, final int index, final double width, final double height, boolean flag)
    {
        this(source, store, index, width, height, computeFlags(flag));
    }

    public Candidate3(final AudioFile source, final FileStore2 store, final int index, final double width, final double height, int flags)
    {
        AudioTags tags = source.getTags();

        if (tags == null)
        {
            throw new IllegalArgumentException(new StringBuilder(
                    messages[0]).append(source.getName()).toString());
        }

        this.primaryMap = tags.getResource(AudioFormat.g);
        this.secondaryMap = tags.getResource(AudioFormat.o);
        this.tertiaryMap = tags.getResource(AudioFormat.p);
        this.flags = flags;
        this.source = source;
        this.store = store;
        this.index = index;
        this.size = new Dimensions(width, height);
    }

    @Override
    public Stream<Page> streamEntries(final int x)
    {
        return Loadable.super.streamEntries(x).filter(Objects::nonNull);
    }

    public void setCachedCount(final long cachedCount)
    {
        this.cachedCount = cachedCount;
    }

    public void load()
    {

        AudioTags tags = this.source.getTags();

        if (tags == null)
        {
            Log.logger.error(
                    new StringBuilder(messages[1]).append(source.getName()).toString());
            return;
        }

        final BaseImageResource primaryMap = tags.getResource(AudioFormat.g);
        final BaseImageResource secondaryMap = tags.getResource(AudioFormat.b);
        long totalCount = 1;

        PageCursor cursor = new PageCursor(source, null, store, index, size, false, flagOne | flagEight);

        while (cursor.hasNext())
        {
            Page view = cursor.next();

            if (view != null)
            {
                totalCount += 1;
            }
        }

        cachedCount = (long)(totalCount * (((double)(primaryMap.getWidth() * primaryMap.getHeight())
                / (secondaryMap.getWidth() * secondaryMap.getHeight()))));
    }

    @Override
    public long estimateSize()
    {
        if (this.cachedCount != null)
        {
            return this.cachedCount;
        }

        int primarySize = (this.primaryMap.getWidth() > 1
                          ? this.primaryMap.getWidth()
                          : this.source.getDisplayWidth());

        return (primarySize * primarySize) / 2;
    }

    @Override
    public CompletableFuture<Boolean> ready()
    {
        return CompletableFuture.completedFuture(true);
    }

    @Override
    public Drawing buildGraphic(final Config config, final UnaryOperator<Page> symbolGenerator)
    {
        if (config != null) {
            if (config.boxByRange) {
                final Drawing result = new Drawing();
                result.include(this.source.aQ());
                result.expand((double)config.getLimit(source.getName()));
                return result;
            }
        }

        return Loadable.super.buildGraphic(config, symbolGenerator);
    }

    @Override
    public Iterator<Page> iterator(final int x)
    {
        return newCursor(source, null, store, index, size, this.flags);
    }

    @Override
    public boolean isReady()
    {
        if (!this.primaryMap.isLoaded())
        {
            return false;
        }

        if (!this.secondaryMap.isLoaded())
        {
            if (!this.tertiaryMap.isLoaded())
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isAvailable()
    {
        if (!this.primaryMap.hasValue())
        {
            return false;
        }

        if (!this.secondaryMap.hasValue())
        {
            if (!this.tertiaryMap.hasValue())
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public String describe()
    {
        return MessageFormat.format(messages[2], source.getName(), size.getWidth(), size.getHeight());
    }

    private static PageCursor newCursor(final AudioFile source, final java.awt.Rectangle bounds, final FileStore2 store, final int index, final Dimensions size, final int flags)
    {
        return new PageCursor(source, bounds, store, index, size, true, flags);
    }

    /** The scan's source file. */
    @Override
    public java.io.File getFile()
    {
        return source.getFile();
    }

    /** The scan's number, the id of its points. */
    @Override
    public int getIndex()
    {
        return index;
    }

    /** Same as {@link #setCachedCount(long)}: the number of points, estimated. */
    public void setEstimate(final long count)
    {
        setCachedCount(count);
    }

    /** Same as {@link #estimateSize()}. */
    public long getSize()
    {
        return estimateSize();
    }

    public static double computeScale(Candidate3 candidate)
    {
        double width = candidate.size.getWidth();
        double scale = width * 0.005 / 10.0;
        return scale;
    }
}
