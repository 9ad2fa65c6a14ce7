/*
 * Beeps and shows a modal warning that a named tab is open. It uses Spanish text when idioma is
 * false and English when true, and passes the same flag to idm_ifz_cmp before calling its optionp.
 */
package FUCTIONS.ALERTS;

import GUI.LANGUAGE.idm_ifz_cmp;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Notificacion {
        
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }        
    private idm_ifz_cmp idmc = new idm_ifz_cmp();
    
    public void alerta(JFrame v,String tex)
    {
    idmc.setIdioma(isIdioma());
    idmc.optionp();
    v.getToolkit().beep();
    JOptionPane.showMessageDialog(v, (!isIdioma() ? "La pestaña " :"The tab ")+tex+(!isIdioma() ? " ya esta abierta":" now open"), !isIdioma() ? "Alerta":"Warning", JOptionPane.WARNING_MESSAGE);        
    }
    
    
}
