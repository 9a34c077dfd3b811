package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter3 implements FilenameFilter
{
  private final boolean preferFirst;

  private static final String[] extensions;

  static
  {
    String decoded[] = new String[2];
    int count = 0;
    String packed = "yP$9\u0004yJ:9";
    int packedLength = "yP$9\u0004yJ:9".length();
    char chunkLength = '\u0004';
    int pos = -1;

    //
    // Decode the packed strings chunk by chunk
    //
    for (;;)
    {
      char chars[];
      int k;

      pos++;
      chars = packed.substring(pos, pos + chunkLength).toCharArray();
      k = 0;
      do
      {
        int key;

        switch (k % 7)
        {
          case 0:
            key = 120;
            break;
          case 1:
            key = 15;
            break;
          case 2:
            key = 101;
            break;
          case 3:
            key = 113;
            break;
          case 4:
            key = 56;
            break;
          case 5:
            key = 42;
            break;
          default:
            key = 94;
            break;
        }
        chars[k] = (char)(chars[k] ^ (47 ^ key));
        k++;
      }
      while (k < chars.length);

      decoded[count++] = new String(chars).intern();

      if ((pos += chunkLength) >= packedLength)
      {
        break;
      }
      chunkLength = packed.charAt(pos);
    }

    extensions = decoded;
  }

  ExtensionFilter3(boolean preferFirst)
  {
    this.preferFirst = preferFirst;
  }

  @Override
  public boolean accept(File file, String name)
  {
    return name.toLowerCase().endsWith(
              (preferFirst) ? 
              extensions[0] : extensions[1]
             );
  }
}
