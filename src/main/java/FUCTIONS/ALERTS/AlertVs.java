/*
 * Shows a transparent, undecorated dialog holding one icon label that pulses and then closes
 * itself. pantalla builds the dialog and label and must run first. colocar then positions the
 * dialog relative to a component and starts animar. animar, on a background thread, swaps the icon
 * between 64 and 128 pixels five times, 300 ms per size, and then disposes the dialog. Clicking
 * the label, or the label losing focus, also disposes the dialog.
 */
package FUCTIONS.ALERTS;

import GUI.ICON.Iconos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class AlertVs {

    private JDialog p;
    private JLabel nt;
    
    /**
     * False selects the Spanish tooltip and true the English one. It must be set before pantalla,
     * which reads it once.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }        
    private Iconos icon = new Iconos();

    public void pantalla() {


        p = new JDialog();
        p.setUndecorated(true);
        p.getRootPane().setOpaque(false);
        // Fully transparent colors on the content pane and on the dialog leave only the icon
        // visible.
        p.getContentPane().setBackground(new Color(0, 0, 0, 0));
        p.setBackground(new Color(0, 0, 0, 0));
        p.setLayout(null);
        // The dialog takes the icon's own dimensions, not the 128 pixel scaled size.
        p.setSize(new Dimension(icon.iconnoti.getIconWidth(), icon.iconnoti.getIconHeight()));
        p.setResizable(false);

        nt = new JLabel();
        nt.setToolTipText(!isIdioma() ? "Alerta! Clic para cerrar" : "Warning! Click to close");
        icon.iconnoti.getImage();
        nt.setIcon(new ImageIcon(icon.iconnoti.getImage().getScaledInstance(128, 128, Image.SCALE_DEFAULT)));
        nt.setBounds(0, 0, icon.iconnoti.getIconWidth(), icon.iconnoti.getIconHeight());
        nt.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        nt.addMouseListener(new MouseAdapter() 
            {

                @Override
                public void mouseClicked(MouseEvent e) {
                    p.dispose();
                }
            });
        nt.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                p.dispose();
            }
        });


        p.add(nt);
    }

    public void colocar(int x, int y, Component c) {

        p.setLocationRelativeTo(c);
        Point pt  = p.getLocation();
        // setLocationRelativeTo centers the dialog on c, then x and y are subtracted, so positive
        // values move it left and up; a centered location of (500, 300) with x 20 and y 40 becomes
        // (480, 260).
        p.setLocation(pt.x-x, pt.y-y);
        animar();
    }

    private void animar() {

        // Pulse the notification icon between small and large sizes, then close
        Runnable mi = new Runnable() {

            public void run() {
                for (int i = 0; i < 5; i++) {                    
                    try {
                        icon.iconnoti.getImage();
                        nt.setIcon(new ImageIcon(icon.iconnoti.getImage().getScaledInstance(64, 64, Image.SCALE_DEFAULT)));
                        nt.setBounds(0, 0, icon.iconnoti.getIconWidth(), icon.iconnoti.getIconHeight());
                        p.add(nt);
                        p.validate();
                        p.repaint();
                        Thread.sleep(300);
                        p.remove(nt);
                        icon.iconnoti.getImage();
                        nt.setIcon(new ImageIcon(icon.iconnoti.getImage().getScaledInstance(128, 128, Image.SCALE_DEFAULT)));
                        nt.setBounds(0, 0, icon.iconnoti.getIconWidth(), icon.iconnoti.getIconHeight());
                        p.add(nt);
                        p.validate();
                        p.repaint();
                        Thread.sleep(300);
                    } catch (Exception e) {
                        // A failure disposes the dialog, but the loop still runs its remaining
                        // passes.
                        p.dispose();
                    }
                }

                // Five passes of 600 ms mean the notification closes itself after about 3 seconds.
                p.dispose();
            }
        };
        Thread h = new Thread(mi);
        h.start();
    }

    public JDialog getP() {
        return p;
    }
    
    
}
