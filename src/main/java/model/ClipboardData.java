package model;

/**
 * What a copy puts on the clipboard (see {@code unnamed.ClipboardTransferable}): handed over as it is
 * to a paste within the program, and as text to other programs.
 */
public class ClipboardData {
}
