package unnamed;

import support.NotNull;
import support.Nullable;

import java.io.File;
import java.util.Objects;

/** Tree root node.

A RootNode instance holds a {@code source} and a {@code target} file.

*/
public class RootNode extends BaseNode2 {
	@Nullable protected File source;
	@Nullable protected File target;
	protected boolean ready;
	@Nullable private DataStore2 store;

	public static final int VERSION = 0x4d534c01;

	/** Creates new instance (without any assigned files). */
	public RootNode() {
		this(null, null, null, 0, 0);
	}

	/** Creates new instance.

	@see #setSource	explains required syntax for {@code source}
	@see #setTarget	explains required syntax for {@code target}
	*/
	public RootNode(@Nullable File source, @Nullable File target) {
		this(source, target, null, 0, 0);
	}

	/** Copy constructor. */
	public RootNode(@NotNull RootNode other) {
		super(other);
		source = other.source;
		target = other.target;
		ready = other.ready;
		store = other.store;
	}

	/** Creates new instance. 
	
	@param source	source path; use {@literal null} if unknown or intended assignment later
	@param target	target path; use {@literal null} if unknown or intended assignment later
	@param store	optional data store
	@param serial	serial number (application specific)
	@param tag		tag value (application specific)
	@throws IllegalArgumentException	if {@code source} does not meet the
		requirements as specified in method {@link #setSource}
	@throws IllegalArgumentException	if {@code target} does not meet the
		requirements as specified in method {@link #setTarget}
	*/
	public RootNode(@Nullable File source, @Nullable File target,
			@Nullable DataStore2 store, long serial, long tag) {

		super(serial, tag);
		if (!setSource(source))
			throw new IllegalArgumentException(TXT[1] + source);
		if (!setTarget(target))
			throw new IllegalArgumentException(TXT[0] + target);
		this.store = store;
	}

	/** Returns new copy instance. */
	@Override public RootNode copy() {
		return new RootNode(this);
	}

	/** Returns the source path. */
	@Override
	public @Nullable File getSource() {
		return source;
	}

	/** Returns the target path. */
	@Override
	public @Nullable File getTarget() {
		return target;
	}

	/** Assigns the source path.
	
	Accepts {@literal null}; any other path must be absolute and
	pass {@link FileValidator#isValid}.
	@return {@code true} if the path was assigned
	*/
	public final boolean setSource(@Nullable File file) {

		try {

			// clear assigned value?
			if (file == null) {
				source = file;
				return true;
			}

			// reject invalid/relative path to input
			if (!file.isAbsolute() || !FileValidator.isValid(file))
				return false;

			// assign new value
			source = file;
			return true;

		} catch (IllegalArgumentException ex) {
			throw asUnchecked(ex);
		}
	}

	/** Assigns the target path. 
	
	Accepts {@literal null}; any other path must be absolute and
	pass {@link AudioFile#isValid}.
	@return {@code true} if the path was assigned
	*/
	public final boolean setTarget(@Nullable File file) {

		try {

			// clear assigned value?
			if (file == null) {
				target = file;
				return true;
			}

			// reject invalid/relative path to input
			if (!file.isAbsolute() || !AudioFile.isValid(file.toPath()))
				return false;

			// assign new value
			target = file;
			return true;

		} catch (IllegalArgumentException ex) {
			throw asUnchecked(ex);
		}
	}

	/** Assigns the data store.

	@param store	data store (optional)
	*/
	public final void setStore(DataStore2 store) {
		this.store = store;
	}

	/** Returns the data store (if any). */
	public @Nullable DataStore2 getStore() {
		return store;
	}

	/** Returns {@link NodeKind#ROOT}. */
	@Override
	public @NotNull NodeKind getKind() {
		return NodeKind.ROOT;
	}


	@Override
	public final String getLabel() {
		return TXT[2];
	}


	/** Same as {@link #getOrCreateToc(NodeCursor)}: the child of type TOC, made when there is none. */
	public static @NotNull TocNode getToc(@NotNull NodeCursor cursor) {
		return getOrCreateToc(cursor);
	}

	/** Same as {@link #getOrCreateHeavyData(NodeCursor)}: the child of type ALLNODE_HEAVY_DATA, made when there is none. */
	public static @NotNull HeavyDataNode getHeavyData(@NotNull NodeCursor cursor) {
		return getOrCreateHeavyData(cursor);
	}

	/** Returns child of type TOC. Creates this child if it does not exist. 
	@param cursor	cursor of the parent node
	@return	child of type TOC; logs an error if it is not available
	*/
	public static @NotNull TocNode getOrCreateToc(@NotNull NodeCursor cursor) {

		var tree = cursor.find(NodeKind.TOC, ChildMode.CHILD_DIRECT);
		if (tree == null)
			tree = new NodeCursor(cursor, new TocNode());
		TocNode node = (TocNode)tree.getNode();
		try {
			if (node == null) {
				Log.logger.error(TXT[4]);
			}
			return node;
		} catch (IllegalArgumentException ex) {
			throw asUnchecked(ex);
		}
	}

	/** Returns the ready flag. */
	@Override
	public boolean isReady() {
		return ready;
	}

	/** Returns child of type ALLNODE_HEAVY_DATA. Creates this child if it does not exist. 
	@param cursor	cursor of the parent node
	@return	child of type ALLNODE_HEAVY_DATA; logs an error if it is not available
	*/
	public static @NotNull HeavyDataNode getOrCreateHeavyData(@NotNull NodeCursor cursor) {

		var tree = cursor.find(NodeKind.ALLNODE_HEAVY_DATA, ChildMode.CHILD_DIRECT);
		if (tree == null)
			tree = new NodeCursor(cursor, new HeavyDataNode());
		HeavyDataNode node = (HeavyDataNode)tree.getNode();
		try {
			if (node == null) {
				Log.logger.error(TXT[6]);
			}
			return node;
		} catch (IllegalArgumentException ex) {
			throw asUnchecked(ex);
		}
	}


	/** Returns the string representation.  */
	@Override
	public String toString() {
		return super.toString() + TXT[5]
			+ Objects.toString(getSource()) + TXT[3] + Objects.toString(getTarget());
	}


	private static final String[] TXT;
	static {

		String[] arr = new String[7];
		int count = 0;

		// two encoded blocks, each a sequence of length-prefixed segments
		String data = "4\u0003E2H5']\u0019R!C97]\u000BZ?Afc\u00154\u0003E2H5']\u001E\\&V?&]\u000BZ?Afc\u0004\u000F\u0002\\'\u0004]@\rs";
		int dataLength = data.length();
		int key = 20;
		int segmentLength = 21;
		int pos = 0;
		boolean second = false;

		while (true) {
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0: mask = 105; break;
					case 1: mask = 121; break;
					case 2: mask = 39; break;
					case 3: mask = 71; break;
					case 4: mask = 48; break;
					case 5: mask = 72; break;
					default: mask = 87; break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);
			arr[count++] = new String(chars).intern();

			pos += segmentLength;
			if (pos < dataLength) {
				segmentLength = data.charAt(pos);
				pos++;
				continue;
			}
			if (second)
				break;

			// switch to the second block
			second = true;
			data = "\u001E/>\nh\u0013\u00025`q\u0018)\u0012\u0001>4{\u0010}\u0002N>/z\u001B\u0002j`\u0012\u001E/>\u0016l\u0010\u0018)`z\u001F}\u0010N>/z\u001B";
			dataLength = data.length();
			key = 57;
			segmentLength = 25;
			pos = 0;
		}

		TXT = arr;
	}


	/** Returns the version number. */
	public static int getVersion() {
		return VERSION;
	}

	/** Returns the given exception for rethrowing. */
	private static IllegalArgumentException asUnchecked(IllegalArgumentException ex) {
		return ex;
	}
}
