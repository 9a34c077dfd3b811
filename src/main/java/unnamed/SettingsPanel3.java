package unnamed;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

public class SettingsPanel3 extends JPanel {
    private static final long serialVersionUID = 1L;

    private static final int[] KEYS = { 36, 88, 64, 103, 79, 62, 8 };
    private static final String[] strings = new String[19];

    static {
        int next = decode(".TEb\u0006gAy\b.TEb\u0006gA|\b.TEb\u0006gA\u007F\n\u0004EL|G#\b\"_Z\u0005\fAYb_\b.TEb\u0006fA|", 8, 105, 0);
        decode("P\u000E\u0001 \u0002iEo\u0012D1\nnEo\bc\u0019\b/K+\f3\u0007S\u001D\t3\u0007\u007F_\bc\u0019\b/K*\f0\bc\u0019\b/K+\f0\u0012S\u001D\t3\u0007sBg\\\u00177\u000Ej\f(\u0011\tj\bc\u0019\b/K+\f4\f[!?\u001E0Gw]'9\u00186\u000EE\u0018\u0003&KnDr\u0019\u0017+\u0004vH\bc\u0019\b/K+\f2\bc\u0019\b/K*\f3\b[!?$\u0019u[]\u0016c\u0019\b/K+\f5PD\"\u0007sKn\u0004D1\u0002}Dt", 15, 36, next);
    }

    /**
     * Decodes length-prefixed XOR-encoded strings from data into the string
     * table, starting at index; returns the next free index.
     */
    private static int decode(String data, int firstLength, int key, int index) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                chars[j] ^= key ^ KEYS[j % 7];
            }
            strings[index++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos++);
        }
    }

    public SettingsPanel3() {
        setLayout(new MigLayout("", strings[17], strings[13]));

        JLabel label = new JLabel(Strings2.get(strings[8]));
        SpinnerNumberModel model = new SpinnerNumberModel(FitSettings.sampleCount, 3, 10, 1);
        JSpinner spinner = new JSpinner();
        spinner.setModel(model);
        
        add(label, strings[9]);
        add(spinner, strings[10]);
        
        JLabel label2 = new JLabel(Strings2.get(strings[6]));
        SpinnerNumberModel model2 = new SpinnerNumberModel(FitSettings.precisionRatio, 0.05, 1.00, 0.05);
        JSpinner spinner2 = new JSpinner();
        spinner2.setModel(model2);
        
        add(label2, strings[1]);
        add(spinner2, strings[5]);
        
        JLabel label3 = new JLabel(Strings2.get(strings[14]));
        JSpinner spinner3 = new JSpinner();
        SpinnerNumberModel model3 = new SpinnerNumberModel(FitSettings.edgeThreshold, 0.100, 1.0, 0.050);
        spinner3.setModel(model3);
        
        add(label3, strings[2]);
        add(spinner3, strings[15]);
        
        JLabel label4 = new JLabel(Strings2.get(strings[3]));
        JSpinner spinner4 = new JSpinner();
        SpinnerNumberModel model4 = new SpinnerNumberModel(FitSettings.maxIterations, 1, 50, 1);
        spinner4.setModel(model4);
        
        add(label4, strings[16]);
        add(spinner4, strings[7]);
        
        JLabel label5 = new JLabel(Strings2.get(strings[11]));
        JSpinner spinner5 = new JSpinner();
        SpinnerNumberModel model5 = new SpinnerNumberModel(FitSettings.samplingStep * 1000d, 0d, 10d, 0.5d);
        spinner5.setModel(model5);
        
        add(label5, strings[0]);
        add(spinner5, strings[12]);
        
        JButton	saveButton = new JButton(Strings2.get(strings[4]));
        
        saveButton.addActionListener((e)->{
        	int sampleCount = (Integer) spinner.getValue();
        	double precisionRatio = (Double) spinner2.getValue();
        	double edgeThreshold = (Double) spinner3.getValue();
			int iterationLimit = (Integer) spinner4.getValue();
			double samplingStep = (Double) spinner5.getValue();
			
			samplingStep /= 1000d;
			
			FitSettings.sampleCount = sampleCount;
			FitSettings.precisionRatio = (float) precisionRatio;
			FitSettings.edgeThreshold = (float) edgeThreshold;
			FitSettings.maxIterations = iterationLimit;
			FitSettings.samplingStep = (float) samplingStep;			
        });
        
        add(saveButton, strings[18]);
    }
}
