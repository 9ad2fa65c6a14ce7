/*
 * Saves a JFreeChart chart as an SVG file picked in a Swing save dialog, with Spanish-only
 * messages. Run suggests nfile plus .svg and writes at once when the file is new; otherwise
 * Modificar asks whether to rename, and the chart is written under the typed name plus .svg in the
 * same folder unless that name exists too. exportar sets the exportado field, which Run checks
 * before showing a success message or the open prompt.
 */
package EXPORT;

import GUI.Plataforma;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.JFreeChart;
import org.jfree.graphics2d.svg.SVGGraphics2D;
import org.jfree.graphics2d.svg.SVGUtils;

public class Export_svg {

    /**
     * Target of the latest write; Run sets it to the chosen file, or to the renamed one before
     * writing.
     */
    private File file;
    private String nfile;
    private Plataforma plataforma;
    private boolean exportado;

    /**
     * plataforma is the parent of every dialog and supplies the Toolkit that Beep uses.
     */
    public Export_svg(String nfile, Plataforma plataforma) {
        this.plataforma = plataforma;
        this.nfile = nfile;
    }

    /**
     * Any result other than APPROVE_OPTION ends the export with no message.
     */
    public void Run(JFreeChart chart, int width, int height) {
        JFileChooser ruta = new JFileChooser();
        File file = new File(nfile + ".svg");
        ruta.setSelectedFile(file);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("SVG (.svg)", "svg"); //Filtro de extensiones
        ruta.setFileFilter(filter); //aplica el filtro de extensiones
        int r = ruta.showSaveDialog(plataforma);
        if (r == JFileChooser.APPROVE_OPTION) //Si seleciona algo al hacer clic en "Guardar"
        {
            this.file = ruta.getSelectedFile();
            if (!this.file.exists()) {
                exportar(chart, width, height, this.file);
                if (exportado && Preguntar_Abrir().isSelected()) {
                    Abrir(this.file);
                }
            } else {
                Beep();
                // The button pressed in Modificar's dialog is ignored; only whether Si is selected
                // decides, so closing the dialog with Si selected still leads to renaming.
                if (((JRadioButton) Modificar()[1]).isSelected()) //Si esta seleccionada si se modificara el nombre
                {
                    // file here is the local default, nfile + ".svg", not the chosen file, so
                    // nfile "grafica" suggests "grafica(2)" whichever file was picked; ".svg" is
                    // added below.
                    String nombre = (String) JOptionPane.showInputDialog(plataforma, "Escribe el nuevo nombre", "Nuevo nombre", JOptionPane.QUESTION_MESSAGE, null, null, file.getName().substring(0, file.getName().lastIndexOf('.')) + "(" + 2 + ")");
                    if (nombre != null) {
                        File dest = new File(this.file.getParentFile(), nombre + ".svg");
                        if (dest.exists()) {
                            Beep();
                            JOptionPane.showMessageDialog(plataforma, "No se ha guardado los datos", "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        this.file = dest;
                        exportar(chart, width, height, this.file);
                        if (exportado) {
                            JOptionPane.showMessageDialog(plataforma, "Archivo " + dest.getName() + " " + "guardado con éxito", "Proceso terminado", JOptionPane.INFORMATION_MESSAGE);
                        }
                        if (exportado && Preguntar_Abrir().isSelected()) {
                            Abrir(dest);
                        }
                    }
                } else {
                    Beep();
                    JOptionPane.showMessageDialog(plataforma, "No se ha guardado los datos", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * The chart is drawn in memory at w by h, then the SVG element is written to f. An IOException
     * is printed and shown to the user, and exportado stays false.
     */
    private void exportar(JFreeChart chart, int w, int h, File f) {
        // Reset first so a success from an earlier export cannot trigger messages for a file not
        // written now.
        exportado = false;
        try {
            // The SVG is built in memory from the chart's drawing calls; nothing reaches disk
            // until writeToSVG.
            SVGGraphics2D g2 = new SVGGraphics2D(w, h);
            Rectangle r = new Rectangle(0, 0, w, h);
            chart.draw(g2, r);
            SVGUtils.writeToSVG(f, g2.getSVGElement());
            exportado = true;
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(plataforma, "No se ha guardado los datos", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Any exception from the beep is swallowed so sound problems never stop the save flow.
     */
    private void Beep() {
        try {
            plataforma.getToolkit().beep();//beep de error al guardar
        } catch (Exception e) {
        }
    }

    /**
     * Returns the dialog's contents, with the Si button at index 1 and No at index 2; grouped so
     * at most one is selected, and both start unselected.
     */
    private Object[] Modificar() {
        Object[] params = {"<html><p>" + ("Ya existe un archivo con el mismo nombre. ") + "<p>" + ("¿Deseas modificar el nombre del archivo?") + "</p></html>", new JRadioButton("Si"), new JRadioButton("No")};
        ButtonGroup grupo = new ButtonGroup();
        grupo.add((JRadioButton) params[1]);
        grupo.add((JRadioButton) params[2]);
        JOptionPane.showConfirmDialog(plataforma, params, "Confirmación", JOptionPane.DEFAULT_OPTION);
        return params;
    }

    /**
     * A fresh checkbox each call; the dialog's return value is ignored and the caller reads
     * isSelected after the dialog closes.
     */
    private JCheckBox Preguntar_Abrir() {
        JCheckBox pregunta = new JCheckBox("Si");
        String message = "Confirmación";
        JOptionPane.showConfirmDialog(plataforma, (new Object[]{message, pregunta}), "Archivo guardado con éxito", JOptionPane.DEFAULT_OPTION);
        return pregunta;
    }

    /**
     * Opens the file with the desktop's default application; an IOException is only printed.
     */
    private void Abrir(File file) {
        try {
            File path = new File(file.getAbsolutePath());
            Desktop desktop = Desktop.getDesktop();
            desktop.open(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
