/*
 * Shows modal warning, error and information dialogs over the frame given to setV, which must be
 * called first. Warnings beep once, errors beep twice, and information dialogs use a custom icon
 * and no beep.
 */
package FUCTIONS.ALERTS;

import GUI.ICON.Iconos;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Alertas
{
private JFrame v;
private Iconos icon = new Iconos();

    public void setV(JFrame v)
    {
    this.v = v;
    }
    
    public void alerta(String mensaje,String tipo)
    {
    v.getToolkit().beep();
    JOptionPane.showMessageDialog(v, mensaje,tipo, JOptionPane.WARNING_MESSAGE);
    }
    
    public void error(String mensaje,String tipo)
    {
        v.getToolkit().beep();
        v.getToolkit().beep();
    JOptionPane.showMessageDialog(v, mensaje, tipo, JOptionPane.ERROR_MESSAGE);
    }
    
    public void info(String mensaje,String tipo)
    {
    JOptionPane.showMessageDialog(v, mensaje, tipo, JOptionPane.INFORMATION_MESSAGE,icon.iconbien);
    }
    
}
