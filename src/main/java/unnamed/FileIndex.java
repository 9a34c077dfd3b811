package unnamed;

import support.Nullable;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.io.FilenameUtils;

public class FileIndex {
	private static final String[] strings;
	List<AudioFile> files;
	private HashMap<String, Integer> nameCounts;
	List<AudioFile> nameClashes;
	List<AudioFile> failed;
	List<AudioFile> asymmetric;
	List<AudioFile> symmetric;
	private List<AudioFile> flagged;
	List<AudioFile> unflagged;
	List<AudioFile> tagged;
	List<AudioFile> marked;
	List<AudioFile> weighted;
	private List<AudioFile> pending;
	private HashMap<String, Integer> idCounts;
	List<AudioFile> duplicateIds;
	JLabel statusLabel;
	ProgressPanel progress;
	long totalSize;

	final MainFrame2 frame;

	static {
		String[] decoded = new String[11];
		int count = unpack("eX W{L\rsI3Vz\u001F:O_<\\3\u001F*nO;LaZ.\u0000Kr^fS8EXrWo\u001F/CK<K)Q3R\n3\u0018yP5N^r^`S9\u0003E\u001Fe\rd_\"T`\\=TOrQmL\u001FtB7Kl\u001F/CK<K)\\3UF6\u0018gP(\u0000H7\u0018{Z=D\u0010X\u0014rO3\\`Q;\u0000^:])L?AD!\u0016'\u0011\u0017a\n![hQ|WC&PfJ(\u0000KrVhR9\u001A\n\"cK<\u001F}\u001F0IY&\u0018}W9\u0000L;TlL|OLrLaZ|FE>\\lM", 6, 116, decoded, 0);
		unpack("#\u0006|\u0001#\ne\u000B:/\u0019c\u0001u\u0010c\u001D\u0018}D&\u000Ba\u000E\u0013.\u0005;Ci\u0018L.\u0010=\u0006 \u000E\u0013~\u000B'\u0017 \u0013\u0010.\u0010=\u0006i\u000EVe\u0001,\u0010 \u000F\u0002o\u001D&Co\u0012X", 8, 40, decoded, count);
		strings = decoded;
	}

	// splits a packed block into length-prefixed parts and decodes each into out
	private static int unpack(String packed, int firstLength, int key, String[] out, int count) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			out[count++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length()) {
				return count;
			}
			length = packed.charAt(pos);
			pos++;
		}
	}

	// xor-decodes a string with the given key and a rotating seven-value mask
	private static String decode(String text, int key) {
		char[] chars = text.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 84;
					break;
				case 1:
					mask = 94;
					break;
				case 2:
					mask = 38;
					break;
				case 3:
					mask = 76;
					break;
				case 4:
					mask = 125;
					break;
				case 5:
					mask = 75;
					break;
				default:
					mask = 40;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		} while (++i < chars.length);
		return new String(chars).intern();
	}

	public void setFiles(final List<AudioFile> value) {
		files = value;
	}
	
	public List<AudioFile> getFiles() {
		return files;
	}

	public FileIndex(final MainFrame2 frame, final File dir, final JLabel status, final ProgressPanel progress) {
		this.frame = frame;
		files = null;
		this.nameCounts = new HashMap<String, Integer>();
		this.nameClashes = new ArrayList<AudioFile>();
		this.failed = new ArrayList<AudioFile>();
		this.asymmetric = new ArrayList<AudioFile>();
		this.symmetric = new ArrayList<AudioFile>();
		this.flagged = new ArrayList<AudioFile>();
		this.unflagged = new ArrayList<AudioFile>();
		this.tagged = new ArrayList<AudioFile>();
		this.marked = new ArrayList<AudioFile>();
		this.weighted = new ArrayList<AudioFile>();
		this.pending = new ArrayList<AudioFile>();
		this.idCounts = new HashMap<String, Integer>();
		this.duplicateIds = new ArrayList<AudioFile>();
		this.statusLabel = null;
		this.progress = null;
		this.totalSize = 0;
		this.statusLabel = status;
		this.progress = progress;
		this.files = new ArrayList<AudioFile>();
	}

	/**
	 * Recursively scans the given directory dir, adding its entries to files.
	 * A new list is created when files is null; a null callback is replaced by
	 * one that does nothing.
	 */
	final List<AudioFile> scanDirectory(final File dir, List<AudioFile> files, final BiConsumer<Float, Integer> cons) {
		boolean anyEscaped = Config4.flags() != null;
		final BiConsumer<Float, Integer> loadCallback = cons != null ? cons : (f, i) -> {
		};
		final List<AudioFile> outFiles = files != null ? files : new ArrayList<AudioFile>();

		if (dir != null && dir.isDirectory()) {
			final File[] fileArray = dir.listFiles(ImageFileTool.imageFileFilter);
			float progress = 0f;
			float total = (float) fileArray.length;
			// with the flag set, the first entry is read before the bounds check
			for (int index = 0; index < fileArray.length || anyEscaped && index == 0; index++) {
				final File next = fileArray[index];
				++progress;
				if (next.isDirectory()) {
					if (next.getName().toLowerCase().contains(strings[9]))
						continue;
					scanDirectory(next, outFiles, loadCallback);
					if (!anyEscaped)
						continue;
				}

				outFiles.add(new AudioFile(next.toPath(), null));

				System.out.println(new StringBuilder(strings[1])
								.append(outFiles.size())
								.toString());
				loadCallback.accept(progress / total, outFiles.size());
			}
		}
		return outFiles;
	}

	/**
	 * recursively lists all files with a fixed extension in the given
	 * directory dir.
	 *
	 * @param dir
	 *            - the (recursive) search directory
	 * @return a List of Paths, where each Path points to a file with the
	 *         desired extension inside the directory dir. Returns null if an
	 *         IOException occurs.
	 */
	@Nullable
	private static List<Path> listWithExtension(final File dir) {
		try {
			return Files.walk(dir.toPath())
					.filter(p -> FilenameUtils
							.isExtension(p.getFileName().toString().toLowerCase(), strings[3]))
					.collect(Collectors.toList());
		} catch (final IOException e) {
			Log.logger.error(strings[8]);
			Log.logger.error(Log.describe(e));
			return null;
		}
	}

	public void startLoad(final File selected) {
		boolean anyEscaped = Config4.flags() != null;
		statusLabel.setText(strings[6]);
		statusLabel.setFont(MainFrame2.boldFont);
		statusLabel.setForeground(Color.ORANGE);
		if (selected != null)
			if (selected.isDirectory() || ExportUtil2.pointStyleU.accepts(selected)) {
				new LoadTask(this, files, selected).execute();
				if (!anyEscaped)
					return;
			}

		statusLabel.setText(strings[2]);
		statusLabel.setFont(MainFrame2.boldFont);
		statusLabel.setForeground(Color.RED);
	}

	/**
	 * Rebuilds the index from the current files and reports failed and
	 * duplicate entries.
	 */
	public void rebuildIndex() {
		boolean anyEscaped = Config4.flags() != null;
		if (this.files == null)
			return;

		failed.clear();
		asymmetric.clear();
		symmetric.clear();
		flagged.clear();
		unflagged.clear();
		tagged.clear();
		marked.clear();
		weighted.clear();
		pending.clear();

		// clashing names
		nameCounts.clear();
		nameClashes.clear();

		// duplicate ids
		idCounts.clear();
		duplicateIds.clear();

		totalSize = 0l;
		final StringBuilder builder = new StringBuilder();

		/*
		 * first pass: record stats that only require the file we're looking at
		 */
		for (final AudioFile file : files) {

			if (file.getName() == null) {
				Log.logger.error(new StringBuilder(strings[7]).append(file.getPath())
						.toString());
				builder.append(file.getPath() + "\n");

				if (failed.contains(file))
					continue; // no duplicates

				failed.add(file);
				if (!anyEscaped)
					continue;
			}

			// check if it's symmetric
			if (-file.getDimensions().getX() == file.getDimensions().getZ()) {
				symmetric.add(file);
				if (anyEscaped)
					asymmetric.add(file);
			} else
				asymmetric.add(file);


			if (file.isFlagged()) {
				flagged.add(file);
				if (anyEscaped)
					unflagged.add(file);
			} else {
				unflagged.add(file);
			}

			Integer count = 1;

			if (nameCounts.containsKey(file.getName().toLowerCase()))
				count = nameCounts.get(file.getName().toLowerCase()) + 1;

			nameCounts.put(file.getName().toLowerCase(), count);

			Integer idCount = 1;
			if (idCounts.containsKey(file.getId()))
				idCount = idCounts.get(file.getId()) + 1;
			idCounts.put(file.getId(), idCount);

			if (file.hasFormat(AudioFormat.TAGGED)) {
				tagged.add(file);
			}

			if (file.hasFormat(AudioFormat.MARKED)) {
				marked.add(file);
				if (anyEscaped && !failed.contains(file))
					failed.add(file);
			} else {
				if (!failed.contains(file))
					failed.add(file);
			}

			if (file.hasFormat(AudioFormat.WEIGHTED)) {
				weighted.add(file);
				totalSize += file.getSize(AudioFormat.WEIGHTED);
				if (anyEscaped && !failed.contains(file))
					failed.add(file);
			} else {
				if (!failed.contains(file)) {
					failed.add(file);
				}
			}

		} // end for each file

		// second pass
		for (final AudioFile file : files) {
			if (file.getName() == null)
				continue;

			if (idCounts.get(file.getId()) > 1)
				duplicateIds.add(file);

			if (nameCounts.get(file.getName().toLowerCase()) > 1)
				nameClashes.add(file);
		}

		if (builder.length() > 0)
			JOptionPane.showMessageDialog(MainFrame2.instance,
					new StringBuilder(strings[5])
							.append(builder.toString()).toString(),
					strings[0], JOptionPane.ERROR_MESSAGE);

		frame.restrictCheckBox.setSelected(false);
		frame.restrictCheckBox.setEnabled(true);

		// duplicate ids force the option on and lock it
		if (!duplicateIds.isEmpty()) {
			frame.restrictCheckBox.setSelected(true);
			frame.restrictCheckBox.setEnabled(false);

			JOptionPane.showMessageDialog(MainFrame2.instance, strings[10], strings[4],
					JOptionPane.WARNING_MESSAGE);
		}

		frame.restrictPanel.setVisible(frame.restrictCheckBox.isSelected());
	}

	static MainFrame2 getFrame(FileIndex fileIndex) {
		return fileIndex.frame;
	}

	/** The indexed capture of that name; null when none is indexed under it. */
	public AudioFile findByName(String name) {
		if (files == null || name == null)
			return null;
		for (AudioFile file : files) {
			if (name.equals(file.getName()))
				return file;
		}
		return null;
	}

	/** The indexed capture of that group key (see {@link AudioFile#getGroupKey()}); null when none is. */
	public AudioFile findByGroupKey(String key) {
		if (files == null || key == null)
			return null;
		for (AudioFile file : files) {
			if (key.equals(file.getGroupKey()))
				return file;
		}
		return null;
	}
}
