/*
 * A text field that registers a focus handler on itself and answers key queries from one static
 * flag.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;

/**
 * 带焦点侦听器的文本字段
 */
public class FocusTextField extends JTextField implements KeyHandler {

    static Color highlightColor = null;
    /**
     * 按键是否被接受
     */
    static boolean keyEnabled = false;

    /**
     * 构造函数
     * 注册焦点侦听器
     */
    public FocusTextField() {
        addFocusListener(new FocusHandler3(this, this));
    }

    /**
     * 接受键
     *
     * @param event 键事件
     */
    @Override
    public boolean acceptsKey(KeyEvent event) {
        // keyEnabled is static, so changing it changes the answer for every instance at once.
        return keyEnabled;
    }

}
