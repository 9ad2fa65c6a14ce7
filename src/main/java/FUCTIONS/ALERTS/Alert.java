/*
 * Shows a blinking alert icon on a given panel. datos stores the panel, the vertical position and
 * the tooltip, and must be called before alertar, which uses them. alertar then starts a
 * background thread that adds and removes the icon at x 270 six times, with 200 ms pauses.
 */
package FUCTIONS.ALERTS;

import GUI.ICON.Iconos;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Alert {
        
    private JPanel p1;
    private JLabel alert = new JLabel();
    private int y = 0;
    private Iconos icon = new Iconos();

    public void datos(JPanel p1, int y, String ttips) {
        this.p1 = p1;
        this.y = y;
        this.alert.setToolTipText(ttips);
    }        

    public void alertar() {
        Runnable mi = new Runnable() {
            @Override
            public void run() {
            icon.iconalerta.getImage();
                        // The icon is scaled to 22 by 20 pixels and placed in a 22 by 22 label.
                        alert.setIcon(new ImageIcon(icon.iconalerta.getImage().getScaledInstance(22, 20, Image.SCALE_AREA_AVERAGING)));

                // Blink the alert icon by repeatedly adding and removing it
                for (int i = 0; i < 6; i++) {
                    try {
                        alert.setBounds(270, y, 22, 22);
                        p1.add(alert);
                        p1.validate();
                        p1.repaint();
                        Thread.sleep(200);
                        p1.remove(alert);
                        p1.validate();
                        p1.repaint();
                        Thread.sleep(200);
                        // Each pass ends with the icon added again, so the icon stays visible once
                        // the loop finishes.
                        alert.setBounds(270, y, 22, 22);
                        p1.add(alert);
                        p1.validate();
                        p1.repaint();
                    } catch (Exception e) {

                    }
                }
            }
        };
        Thread h = new Thread(mi);
        h.start();
    }
}
