/*
 * A BaseNode2 subtype whose type is always NodeKind.META_DATA; each constructor hands its argument
 * to the superclass, and copy builds a new record through the copy constructor.
 */
package unnamed;

import support.NotNull;

public class MetaDataRecord extends BaseNode2 {
    public MetaDataRecord() {
    }

    public MetaDataRecord(TagData toc) {
        super(toc);
    }

    public MetaDataRecord(@NotNull MetaDataRecord other) {
        super(other);
    }

    @Override
    public MetaDataRecord copy() {
        return new MetaDataRecord(this);
    }

    @Override
    @NotNull
    public NodeKind getType() {
        return NodeKind.META_DATA;
    }
}
