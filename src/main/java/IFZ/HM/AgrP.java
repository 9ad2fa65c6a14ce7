/*
 * Builds a JPanel framed by a TitledBorder with a blue-agnostic colored 15-point Tahoma title and
 * hands out both; getPanel and getTilt return null until an agregar overload has run.
 */
package IFZ.HM;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class AgrP {

    private JPanel panel;
    private TitledBorder tilt;

    public TitledBorder getTilt() {
        return tilt;
    }

    /**
     * Each call replaces both panel and border; this overload makes the title bold and draws a
     * line border in colorborde, while the two-argument one keeps a plain title and TitledBorder's
     * default border.
     */
    public void agregar(String nombre, Color color, Color colorborde) {

        this.panel = new JPanel();
        this.tilt = new TitledBorder(nombre);
        this.tilt.setTitleColor(color);
        this.tilt.setBorder(BorderFactory.createLineBorder(colorborde));
        this.tilt.setTitleFont(new Font("Tahoma", Font.BOLD, 15));
        this.panel.setBorder(tilt);
    }

    public void agregar(String nombre, Color color) {

        this.panel = new JPanel();
        this.tilt = new TitledBorder(nombre);
        this.tilt.setTitleColor(color);
        this.tilt.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        this.panel.setBorder(tilt);
    }

    public JPanel getPanel() {
        return panel;
    }
}
