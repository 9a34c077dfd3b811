package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ComparisonPanel {
    public JLabel titleLabel;
    public JTextField xField;
    public JTextField yField;
    public JTextField zField;
    public JLabel xDeltaLabel;
    public JLabel yDeltaLabel;
    public JLabel zDeltaLabel;
    public geometry.Event delta;
    public geometry.Event baseline;
    public String prefix;
    public boolean showDeltas;
    private ComparisonPanel parent;

    private static final String[] labelTexts;

    public ComparisonPanel() {
        this.titleLabel = null;
        this.xField = null;
        this.yField = null;
        this.zField = null;
        this.xDeltaLabel = null;
        this.yDeltaLabel = null;
        this.zDeltaLabel = null;
        this.delta = new geometry.Event();
        this.baseline = new geometry.Event();
        this.prefix = "";
        this.showDeltas = false;
        this.parent = null;

        this.delta.setIdentity();
    }

    public void setParent(ComparisonPanel parent) {
        this.parent = parent;
    }

    public ComparisonPanel getParent() {
        return this.parent;
    }

    public void bindListeners() {
        ComponentUtil.addChangeListener(this.xField, new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                if (ComparisonPanel.this.xField.getText().isEmpty())
                    return;
                float value = Float.parseFloat(ComparisonPanel.this.xField.getText());
                ComparisonPanel.this.delta.m03 = value - ComparisonPanel.this.baseline.m03;
                if(ComparisonPanel.this.showDeltas) {
                    JLabel label = ComparisonPanel.this.xDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.prefix + labelTexts[4]);
                    String sign = (ComparisonPanel.this.delta.m03 >= 0.0F) ? labelTexts[3] : "";
                    builder.append(sign).append(Converter2.format(ComparisonPanel.this.delta.m03)).append(" m");
                    label.setText(builder.toString());
                }
                if(ComparisonPanel.this.parent != null) {
                    float parentValue = Float.parseFloat(ComparisonPanel.this.parent.xField.getText());
                    JLabel label = ComparisonPanel.this.getParent().xDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.parent.prefix + labelTexts[1]);
                    String sign = (parentValue - value >= 0.0F) ? labelTexts[2] : "";
                    builder.append(sign).append(Converter2.format(parentValue - value)).append(" m");
                    label.setText(builder.toString());
                }
            }
        });
        ComponentUtil.addChangeListener(this.yField, new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                if (ComparisonPanel.this.yField.getText().isEmpty())
                    return;
                float value = Float.parseFloat(ComparisonPanel.this.yField.getText());
                ComparisonPanel.this.delta.m13 = value - ComparisonPanel.this.baseline.m13;
                if(ComparisonPanel.this.showDeltas) {
                    JLabel label = ComparisonPanel.this.yDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.prefix + labelTexts[0]);
                    String sign = (ComparisonPanel.this.delta.m13 >= 0.0F) ? labelTexts[2] : "";
                    builder.append(sign).append(Converter2.format(ComparisonPanel.this.delta.m13)).append(" m");
                    label.setText(builder.toString());
                }
                if(ComparisonPanel.this.parent != null) {
                    float parentValue = Float.parseFloat(ComparisonPanel.this.parent.yField.getText());
                    JLabel label = ComparisonPanel.this.parent.yDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.parent.prefix + labelTexts[7]);
                    String sign = (parentValue - value >= 0.0F) ? labelTexts[2] : "";
                    builder.append(sign).append(Converter2.format(parentValue - value)).append(" m");
                    label.setText(builder.toString());
                }
            }
        });
        ComponentUtil.addChangeListener(this.zField, new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                if (ComparisonPanel.this.zField.getText().isEmpty())
                    return;
                float value = Float.parseFloat(ComparisonPanel.this.zField.getText());
                ComparisonPanel.this.delta.m23 = value - ComparisonPanel.this.baseline.m23;
                if(ComparisonPanel.this.showDeltas) {
                    JLabel label = ComparisonPanel.this.zDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.prefix + labelTexts[5]);
                    String sign = (ComparisonPanel.this.delta.m23 >= 0.0F) ? labelTexts[2] : "";
                    builder.append(sign).append(Converter2.format(ComparisonPanel.this.delta.m23)).append(" m");
                    label.setText(builder.toString());
                }
                if(ComparisonPanel.this.parent != null) {
                    float parentValue = Float.parseFloat(ComparisonPanel.this.parent.zField.getText());
                    JLabel label = ComparisonPanel.this.parent.zDeltaLabel;
                    StringBuilder builder = new StringBuilder("" + ComparisonPanel.this.parent.prefix + labelTexts[6]);
                    String sign = (parentValue - value >= 0.0F) ? labelTexts[2] : "";
                    builder.append(sign).append(Converter2.format(parentValue - value)).append(" m");
                    label.setText(builder.toString());
                }
            }
        });
    }

    public void setEnabledAll(boolean enabled) {
        this.titleLabel.setEnabled(enabled);
        this.xField.setEnabled(enabled);
        this.yField.setEnabled(enabled);
        this.zField.setEnabled(enabled);
        if(this.xDeltaLabel != null)
            this.xDeltaLabel.setEnabled(enabled);
        if(this.yDeltaLabel != null)
            this.yDeltaLabel.setEnabled(enabled);
        if(this.zDeltaLabel != null)
            this.zDeltaLabel.setEnabled(enabled);
    }

    public void setVisibleAll(boolean visible) {
        this.titleLabel.setVisible(visible);
        this.xField.setVisible(visible);
        this.yField.setVisible(visible);
        this.zField.setVisible(visible);
        if(this.xDeltaLabel != null)
            this.xDeltaLabel.setVisible(visible);
        if(this.yDeltaLabel != null)
            this.yDeltaLabel.setVisible(visible);
        if(this.zDeltaLabel != null)
            this.zDeltaLabel.setVisible(visible);
    }

    public void setValues(geometry.Event values, String name) {
        this.xField.setText((values != null) ? ("" + values.m03) : "");
        this.yField.setText((values != null) ? ("" + values.m13) : "");
        this.zField.setText((values != null) ? ("" + values.m23) : "");
        this.baseline = (values != null) ? values : new geometry.Event();
    }

    // decodes two packed string tables, each with its own base key
    static {
        String[] decoded = new String[8];
        int count = 0;
        String packed = "hs)\u0003is)\u0001\u001A\u0001\u001A";
        int packedLength = packed.length();
        char chunkLength = 3;
        int pos = -1;
        int base = 97;
        boolean secondTable = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 80;
                        break;
                    case 1:
                        key = 40;
                        break;
                    case 2:
                        key = 104;
                        break;
                    case 3:
                        key = 28;
                        break;
                    case 4:
                        key = 39;
                        break;
                    case 5:
                        key = 106;
                        break;
                    default:
                        key = 14;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (base ^ key));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
            } else if (!secondTable) {
                packed = "\u001C\u0006\\\u0003\u001E\u0006\\\u0003\u001E\u0006\\\u0003\u001D\u0006\\";
                packedLength = packed.length();
                chunkLength = 3;
                pos = -1;
                base = 20;
                secondTable = true;
            } else {
                break;
            }
        }
        labelTexts = decoded;
    }
}
