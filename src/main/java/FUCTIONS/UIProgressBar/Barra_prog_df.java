/*
 * Builds an undecorated progress dialog whose bar runs between the values given to datos, so datos
 * must be called before ventana. When the dialog loses activation and a Herramientas has been set,
 * the bar is moved out of the dialog into the container from h.getCarga() and the dialog is
 * disposed. Without h, the dialog stays as it is. ventana does not show the dialog; callers reach
 * it through getPb.
 */
package FUCTIONS.UIProgressBar;

import GUI.Herramientas;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;

public class Barra_prog_df {

    private JProgressBar b;
    private JDialog pb;
    
    private Herramientas h;
    private JFrame v;
    
    public void setH(Herramientas h) {
        this.h = h;
    }
    
    public JProgressBar getB() {
        return b;
    }

    public JDialog getPb() {
        return pb;
    }
    private int inc = 0, max = 0;

    public void datos(int inc, int max, JFrame v) {
        this.inc = inc;
        this.max = max;
        this.v = v;
    }

    public void ventana() {
        pb = new JDialog();
        pb.setUndecorated(true);
        pb.toFront();
        pb.setTitle("Guardando..");
        pb.setLayout(null);
        pb.setSize(new Dimension(400,35));
        pb.setLocationRelativeTo(v);
        pb.setResizable(false);
        barra();
        pb.add(b);
        pb.addWindowListener(new WindowAdapter(){
            
            @Override
            public void windowDeactivated(WindowEvent arg0) {
                if (h != null) {
                    pb.setVisible(false);

                    // Resized to 250x32 for its new container, down from the 400x35 it had in the
                    // dialog.
                    b.setBounds(0, 0, 250, 32);
                    h.getCarga().add(b);

                    pb.dispose();
                }
            }
            
        });
    }

    public void barra() {
        b = new JProgressBar(inc, max);
        b.setToolTipText("Guardando datos");
        b.setBounds(0,0,400,35);
        b.setBorder(new LineBorder(Color.WHITE));
        b.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        b.setStringPainted(true);
    }

}
