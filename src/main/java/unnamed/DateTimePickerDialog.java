package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

public class DateTimePickerDialog extends JDialog {

  public static final int MODE_START = 0;
  public static final int MODE_END = 1;
  public static final int MODE_ANY = 2;
  private boolean confirmed;
  private Calendar calendar;

  private JSpinner hourSpinner;
  private JSpinner minuteSpinner;
  private JSpinner secondSpinner;

  private static final String[] LABELS;

  // Decodes the encoded label table
  static {
    String[] labels = new String[23];
    int count = 0;
    String data = "\u0000\b0K\u0010p\r8\n.HG\u001D\u0014kC%V\bZ\b8\n.HG\u001D\u0014k\r\u001F\u000E6AGLZ?O6M\nH\u0004\u00002\u0019y\u0006\u0000\b0K\u0010p\b\u001E\u0001&\u0004\u0013DY>\u0004\u0013\u00007V\u0002\u0014$\u0006\u0018\u000E,G\u0002A\u0003\u0015\u00005\u000E8\n.HG\u001D\u0014jC%V\bZL\u0006\u0016\u0006,Q\u0013H\b\u0000\b0K\u0010po\u0006\u0002\u00002\u0006\b\n!K\tI\u00168\n.HG\u001D\u0014jC#H\u000EJZ#O!A\tYQ)";
    int limit = "\u0000\b0K\u0010p\r8\n.HG\u001D\u0014kC%V\bZ\b8\n.HG\u001D\u0014k\r\u001F\u000E6AGLZ?O6M\nH\u0004\u00002\u0019y\u0006\u0000\b0K\u0010p\b\u001E\u0001&\u0004\u0013DY>\u0004\u0013\u00007V\u0002\u0014$\u0006\u0018\u000E,G\u0002A\u0003\u0015\u00005\u000E8\n.HG\u001D\u0014jC%V\bZL\u0006\u0016\u0006,Q\u0013H\b\u0000\b0K\u0010po\u0006\u0002\u00002\u0006\b\n!K\tI\u00168\n.HG\u001D\u0014jC#H\u000EJZ#O!A\tYQ)"
        .length();
    char chunk = '\u0006';
    int pos = -1;
    outer: while (true) {
      int key = 96;
      pos++;
      String part = data.substring(pos, pos + chunk);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = part.toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int keyCopy = key;
        int ready;
        if (length <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (end <= index) {
              String decoded = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  labels[count++] = decoded;
                  if ((pos += chunk) < limit) {
                    chunk = data.charAt(pos);
                    break;
                  }
                  LABELS = labels;
                  break outer;
                default:
                  labels[count++] = decoded;
                  if ((pos += chunk) < limit) {
                    chunk = data.charAt(pos);
                    continue outer;
                  }
                  data = "j{C42~aZsZ4\nWcN(?\u0015\f\u0003~S\bM\u007F[=2ia\u001E\u0004uGl\f\n}nV#fx%OnR\u000EM\u007F[=2ha\u001E6P#}/9";
                  limit = "j{C42~aZsZ4\nWcN(?\u0015\f\u0003~S\bM\u007F[=2ia\u001E\u0004uGl\f\n}nV#fx%OnR\u000EM\u007F[=2ha\u001E6P#}/9".length();
                  chunk = '\u000b';
                  pos = -1;
                  break;
              }
              key = 21;
              pos++;
              part = data.substring(pos, pos + chunk);
              stage = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mask = keyCopy;
          char[] target = buffer;
          int at = index;
          while (true) {
            char current = target[at];
            int salt;
            switch (index % 7) {
              case 0:
                salt = 59;
                break;
              case 1:
                salt = 15;
                break;
              case 2:
                salt = 34;
                break;
              case 3:
                salt = 68;
                break;
              case 4:
                salt = 7;
                break;
              case 5:
                salt = 77;
                break;
              default:
                salt = 84;
                break;
            }
            target[at] = (char) (current ^ (mask ^ salt));
            index++;
            if (keyCopy != 0) {
              ready = 1;
              break;
            }
            mask = keyCopy;
            target = buffer;
            at = keyCopy;
          }
        }
      }
    }
  }

  public DateTimePickerDialog(final int mode) {
    this(mode, new Date());
  }

  public DateTimePickerDialog(final int mode, final boolean setVisible) {
    this(mode, new Date(), setVisible);
  }

  public DateTimePickerDialog(final int mode, final Date current) {
    this(mode, current, true);
  }

  public DateTimePickerDialog(final int mode, final Date current, final boolean setVisible) {
    final Diagnostics[] cache = DetailsDialog.getCache();
    confirmed = false;
    if (mode == MODE_START) {
      setTitle(LABELS[21]);
      if (cache != null) {
        setTitle(LABELS[17]);
      }
    } else {
      if (mode == MODE_END) {
        setTitle(LABELS[6]);
        if (cache != null) {
          setTitle(LABELS[17]);
        }
      } else {
        setTitle(LABELS[17]);
      }
    }
    setModal(true);
    final JPanel contentPanel = new JPanel();
    contentPanel.setLayout(new MigLayout("", LABELS[5], LABELS[13]));
    setContentPane(contentPanel);
    final JPanel datePanel = new JPanel();
    contentPanel.add(datePanel, LABELS[1]);
    new JButton(LABELS[10]);
    datePanel.setLayout(new MigLayout("", LABELS[0], LABELS[20]));
    datePanel
        .setBorder(
            new TitledBorder(
                new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
                LABELS[3],
                TitledBorder.CENTER, TitledBorder.TOP, null, null));
    calendar = Calendar.getInstance();
    calendar.setTime(current);
    final JPanel pickerPanel = new JPanel();
    final JXDatePicker picker = new JXDatePicker();
    picker.setDate(calendar.getTime());
    picker.setFormats(new DateFormat[] {
      new SimpleDateFormat(LABELS[18])
    });
    pickerPanel.add(picker);
    if (mode != MODE_END) {
      datePanel.add(pickerPanel, LABELS[22]);
    }
    final JPanel timePanel = new JPanel();
    timePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
    timePanel.add(new JLabel(LABELS[7]));
    final HourSpinnerModel Hmodel = new HourSpinnerModel(this, calendar.get(Calendar.HOUR_OF_DAY));
    hourSpinner = new JSpinner(Hmodel);
    timePanel.add(hourSpinner);
    timePanel.add(new JLabel(LABELS[12]));
    final MinuteSpinnerModel Mmodel = new MinuteSpinnerModel(this, calendar.get(Calendar.MINUTE));
    minuteSpinner = new JSpinner(Mmodel);
    timePanel.add(minuteSpinner);
    timePanel.add(new JLabel(LABELS[15]));
    final SecondSpinnerModel Smodel = new SecondSpinnerModel(this, calendar.get(Calendar.SECOND));
    secondSpinner = new JSpinner(Smodel);
    timePanel.add(secondSpinner);
    if (mode != MODE_START) {
      datePanel.add(timePanel, LABELS[11]);
    }

    final JPanel buttonPanel = new JPanel();
    contentPanel.add(buttonPanel, LABELS[16]);
    final JButton confirmButton = new JButton(LABELS[8]);
    confirmButton.addActionListener((ActionEvent arg0) -> {
        confirmed = true;
        final Calendar selectedCal = Calendar.getInstance();
        // with the picker's field cleared, the day stays the one the dialog holds
        selectedCal.setTime(picker.getDate() != null ? picker.getDate() : calendar.getTime());
        calendar.set(
            selectedCal.get(Calendar.YEAR),
            selectedCal.get(Calendar.MONTH),
            selectedCal.get(Calendar.DAY_OF_MONTH),
            ((Number) hourSpinner.getValue()).intValue(),
            ((Number) minuteSpinner.getValue()).intValue(),
            ((Number) secondSpinner.getValue()).intValue());

        dispose();
    });

    buttonPanel.setLayout(new MigLayout("", LABELS[4], LABELS[14]));
    buttonPanel.add(confirmButton, LABELS[2]);
    final JButton cancelButton = new JButton(LABELS[9]);
    cancelButton.addActionListener((ActionEvent e) -> {
      confirmed = false;
      dispose();
    });
    buttonPanel.add(cancelButton, LABELS[19]);
    pack();
    final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((dim.width - getWidth()) / 2, (dim.height - getHeight()) / 2);
    setAlwaysOnTop(true);
    setVisible(setVisible);
    if (Diagnostics.getActive() != null) {
      DetailsDialog.setCache(new Diagnostics[3]);
    }
  }

  public boolean isConfirmed() {
    return confirmed;
  }

  public Date getDate() {
    return calendar.getTime();
  }
}
