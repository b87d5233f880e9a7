/*
 * Wraps a gauge widget in a panel with a small caption showing its current value as text and an
 * optional title. The constructor sets the gauge's range, starting value, ticks and sweep, then
 * adds the title, gauge and caption in that order. setValue updates the caption and gauge
 * together, while getValue reads from the gauge. A main method opens a test window.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import tns.core.jutil.awt.PackerLayout;

public class LabeledGauge extends JPanel {

    Gauge _gauge;
    JLabel _caption;
    JLabel _title;

    public LabeledGauge(int min, int max, int dflt, int nticks, int angle, String title) {

        setLayout(new PackerLayout());
        _gauge = new Gauge();
        _gauge.setMinValue(min);
        _gauge.setMaxValue(max);
        _gauge.setValue(dflt);
        _gauge.setNbTicks(nticks);
        // The sweep always ends at 360 and starts angle degrees earlier, so angle 180 gives a
        // sweep from 180 to 360.
        _gauge.setMaxAngle(360);
        _gauge.setMinAngle(360 - angle);
        _gauge.setColorCenter(Color.lightGray);
        _gauge.setColorBorder(Color.lightGray);
        _gauge.setColorArrow(Color.darkGray);

        // The caption starts as the default value's text, for example "20" for dflt 20.
        _caption   = new JLabel(String.valueOf(dflt));
        _caption.setFont(new Font("Arial", Font.PLAIN, 10));

        // Optional Title
        if (title != null) {
            _title = new JLabel(title);
            _title.setFont(new Font("Arial", Font.PLAIN, 10));
            add("GaugeTitle;side=top;pady=2", _title);
        }

        add("GaugeWidget;side=top", _gauge);
        add("GaugeCaption;side=top", _caption);

    }

    public void setPanelColor(Color c) {
        setBackground(c);
    }

    public void setValue(int v) {

        // The caption is rewritten here so its text stays in step with the gauge value.
        _caption.setText(String.valueOf(v));
        _gauge.setValue(v);
    }

    public int getValue() {
        return _gauge.getValue();
    }
    public Gauge getGauge() { return _gauge; }

    public void setCaptionColor(Color c) {
        _caption.setForeground(c);
    }
    public void setTitleColor(Color c) {
        // With no title given to the constructor there is no title label, so this does nothing.
        if (_title != null)
            _title.setForeground(c);
    }


    // Test Driver
    public static void main(String[] args) {

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception e) {
			System.out.println("Unexpected error. \nProgram Terminated");
            e.printStackTrace();
            // If the system look and feel cannot be set, the program ends.
            System.exit(0);
        }


		JFrame frame = new JFrame("Label Gauge Test");
		WindowListener wl = new WindowAdapter() {
			 public void windowClosing(WindowEvent e) { System.exit(0); }
		};
		frame.addWindowListener(wl);

		JPanel jp = new JPanel();
		jp.setLayout(new PackerLayout());

        // ( min, max, dflt, int nticks, int angle)
        LabeledGauge txt = new LabeledGauge(20, 70, 20, 5, 180, "RSSI");
        jp.add("txt;side=top", txt);

        // Add it to frame
        frame.getContentPane().removeAll();
        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(jp, BorderLayout.CENTER);
        frame.setBounds(20, 20, 320, 100);
        frame.show();


    }

}
