/*
 * A text area in which each appended line also goes to the logger whenever one is set.
 */
package unnamed;

import javax.swing.JTextArea;

/**
 * 追加文本行并同时写入日志的文本区域
 */
public class LogArea extends JTextArea {

    private static final long serialVersionUID = 1L;

    /**
     * 追加一行文本并滚动到末尾
     */
    public void appendLine(String message) {
        appendLine(message, true);
    }

    /**
     * 追加一行文本，可选择是否滚动到末尾
     */
    public void appendLine(String message, boolean status) {
        append(message + "\n");
        // Moving the caret to the document end scrolls a surrounding scroll pane to the new line.
        // Passing false leaves the caret where it was.
        if (status) setCaretPosition(getDocument().getLength());

        // 同时写入日志
        if (Log.logger != null) Log.logger.info(message);
    }

}
