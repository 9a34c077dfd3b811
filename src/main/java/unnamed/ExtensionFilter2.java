package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter2 implements FilenameFilter {

    final FileListComboBox owner;

    ExtensionFilter2(FileListComboBox owner) {
        this.owner = owner;
    }

    private static final String suffix;

    @Override
    public boolean accept(File dir, String name) {
        return (name.toLowerCase().endsWith(suffix));
    }

    // The suffix is stored XOR-masked.
    static {
        char[] string = "kp\u0018\u007Fv1O1i\u000Fc".toCharArray();
        int i = 0;
        do {
            string[i] ^= (12 ^ ((i % 7 == 0) ? 73
                    : (i % 7 == 1) ? 12
                    : (i % 7 == 2) ? 102
                    : (i % 7 == 3) ? 28
                    : (i % 7 == 4) ? 10
                    : (i % 7 == 5) ? 88
                    : 49));
        } while (++i < string.length);
        suffix = new String(string).intern();
    }
}
