package unnamed;

import java.util.Iterator;

class DescriptionBuilder implements Describable {
    final Defaults owner;

    DescriptionBuilder(Defaults owner) {
        this.owner = owner;
    }

    @Override
    public String describe() {
        int[] selection = Session3.getIds();
        String description = descriptionStrings[1] + descriptionStrings[2];
        Iterator iterator = owner.schedule.entries.iterator();
        // with a selection the first entry is taken before hasNext() is checked
        boolean checkNext = (selection == null);
        while (true) {
            if (checkNext) {
                if (!iterator.hasNext()) {
                    return description;
                }
                checkNext = false;
                continue;
            }
            ScheduleEntry entry = (ScheduleEntry) iterator.next();
            description += entry.toReport();
            description += descriptionStrings[0];
            checkNext = true;
        }
    }

    private static final String[] descriptionStrings;

    // decodes the packed string table chunk by chunk
    static {
        String[] codes = new String[3];
        int idx = 0;
        String packed = "1\b-;;Px\u0010hFhsr\b\u001E^\u0005exb\u000F\u001B^V\u0002\u0001/";
        int packedLength = packed.length();
        char chunkLength = 7;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 117;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 88;
                        break;
                    case 4:
                        key = 88;
                        break;
                    case 5:
                        key = 51;
                        break;
                    default:
                        key = 60;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (78 ^ key));
                index++;
            } while (index < chars.length);

            codes[idx++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= packedLength) {
                break;
            }
            chunkLength = packed.charAt(pos);
        }

        descriptionStrings = codes;
    }
}
