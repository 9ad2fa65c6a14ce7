/*
 * Builds a fixed-size, application-modal dialog with no layout manager, centred on the given
 * frame; Crear must run before getDgm or Show return anything usable.
 */
package FUCTIONS.UIDialog;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class AgrD {
    private JDialog dgm;

    public JDialog getDgm() {
        return dgm;
    }

    public void Crear(JFrame v, String tit, int w, int h) {
        dgm = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL);
        dgm.setTitle(tit);
        dgm.setResizable(false);
        dgm.setSize(new Dimension(w, h));
        dgm.setLocationRelativeTo(v);
        dgm.setLayout(null);
    }
    
    /**
     * Blocks the caller until the modal dialog is closed.
     */
    public void Show(){
        dgm.setVisible(true);
    }
}
