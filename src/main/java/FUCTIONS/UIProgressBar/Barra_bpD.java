/*
 * Shows a transparent, undecorated, application-modal dialog around a progress bar. The caller
 * builds the bar with barra, then calls Show, which blocks until dispose closes the dialog. A
 * worker moves the bar through getBp and calls dispose when done, and the cerrado flag keeps Show
 * from blocking if that has already happened.
 */
package FUCTIONS.UIProgressBar;

import IFZ.HM.Cursores;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class Barra_bpD extends JDialog {

    private static final long serialVersionUID = -2432654100557299185L;
    private JProgressBar bp;
    /**
     * Volatile because dispose may run on a worker thread while Show reads the flag on another.
     */
    private volatile boolean cerrado;

    public Barra_bpD(Window window) {
        super(window);
        // ---> decoracion
        setUndecorated(true);
        getRootPane().setOpaque(false);
        getContentPane().setBackground(new Color(0, 0, 0, 0));
        setBackground(new Color(0, 0, 0, 0));
        setSize(300, 30);
        setLocationRelativeTo(window);
        setModal(true);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        setResizable(false);
    }

    public void barra(int max) {
        bp = new JProgressBar();
        bp.setMinimum(0);
        // The maximum is max - 1, so values 0 through max - 1 fill the bar; max 10 gives 0..9.
        bp.setMaximum(max - 1);
        bp.setCursor(new Cursores().espera());
        bp.setStringPainted(true);
    }
    
    public void barra() {
        bp = new JProgressBar();
        bp.setMinimum(0);
        bp.setCursor(new Cursores().espera());
        bp.setStringPainted(true);
    }

    public void Show() {
        add(bp);
        // A worker that already ended has disposed the bar: showing it then would block for good.
        if (!cerrado) setVisible(true);
    }

    @Override
    public void dispose() {
        cerrado = true;
        super.dispose();
    }

    public JDialog getPbp() {
        return this;
    }

    public JProgressBar getBp() {
        return bp;
    }

}
