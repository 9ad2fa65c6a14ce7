/*
 * Saves a JFreeChart chart as a TIFF image picked in a Swing save dialog, with Spanish-only
 * messages. ruta suggests nfile plus .tiff and writes at once when the file is new; otherwise
 * Modificar asks whether to rename, and the image is written under the typed name plus .tiff in
 * the same folder unless that name exists too. exportar renders the chart with draw, encodes it
 * through JAI and sets exportado, which ruta checks before showing a success message or the open
 * prompt.
 */
package EXPORT;

import GUI.Plataforma;

import com.sun.media.jai.codec.TIFFEncodeParam;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.media.jai.JAI;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.JFreeChart;

public class Export_tiff {

    /**
     * Target of the latest write; ruta sets it to the chosen file, or to the renamed one before
     * writing.
     */
    private File file;
    private String nfile;
    private Plataforma plataforma;
    private boolean exportado;

    /**
     * plataforma is the parent of every dialog and supplies the Toolkit that Beep uses.
     */
    public Export_tiff(String nfile, Plataforma plataforma) {
        this.plataforma = plataforma;
        this.nfile = nfile;
    }

    /**
     * width and height are the image size in pixels; any chooser result other than APPROVE_OPTION
     * ends without a message.
     */
    public void ruta(JFreeChart chart, int width, int height) {
        JFileChooser ruta = new JFileChooser();
        File file = new File(nfile + ".tiff");
        ruta.setSelectedFile(file);
        FileNameExtensionFilter filter = new FileNameExtensionFilter("TIFF (.tiff)", "tiff"); //Filtro de extensiones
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
                // Only whether Si is selected decides, whatever button closed Modificar's dialog.
                if (((JRadioButton) Modificar()[1]).isSelected()) //Si esta seleccionada si se modificara el nombre
                {
                    // file here is the local default, nfile + ".tiff", not the chosen file, so
                    // nfile "grafica" suggests "grafica(2)"; ".tiff" is added below.
                    String nombre = (String) JOptionPane.showInputDialog(plataforma, "Escribe el nuevo nombre", "Nuevo nombre", JOptionPane.QUESTION_MESSAGE, null, null, file.getName().substring(0, file.getName().lastIndexOf('.')) + "(" + 2 + ")");
                    if (nombre != null) {
                        File dest = new File(this.file.getParentFile(), nombre + ".tiff");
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
     * Renders to an image and encodes it as TIFF with default parameters. Any failure, including
     * an unwritable path, is printed and shown to the user, and exportado stays false.
     */
    private void exportar(JFreeChart chart, int w, int h, File f) {
        // Reset first so a success from an earlier export cannot trigger messages for a file not
        // written now.
        exportado = false;
        try {
            BufferedImage img = draw(chart, w, h);
            TIFFEncodeParam params = new TIFFEncodeParam();
            // try-with-resources closes the stream even when encoding throws.
            try (FileOutputStream os = new FileOutputStream(f)) {
                // The JAI "encode" operation writes img to the stream in TIFF format with default
                // parameters.
                JAI.create("encode", img, os, "TIFF", params);
            }
            // Set only after the stream has been closed without error.
            exportado = true;
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(plataforma, "No se ha guardado los datos", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The image has an alpha channel, so areas the chart does not paint stay transparent; the
     * chart is laid out at one pixel per unit over the whole image.
     */
    protected BufferedImage draw(JFreeChart chart, int width, int height) {
        BufferedImage img
                = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2 = img.createGraphics();
        chart.draw(g2, new Rectangle2D.Double(0, 0, width, height));
        // Releases the graphics context once drawing is done; the pixels stay in img.
        g2.dispose();
        return img;
    }

    /**
     * Any exception from the beep is swallowed so sound problems never stop the save flow.
     */
    private void Beep() {
        try {
            plataforma.getToolkit().beep();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the dialog's contents, with Si at index 1 and No at index 2; grouped so at most one
     * is selected, and both start unselected.
     */
    private Object[] Modificar() {
        Object[] params = {"<html><p>"
            + ("Ya existe un archivo con el mismo nombre. ") + "<p>"
            + ("¿Deseas modificar el nombre del archivo?") + "</p></html>",
            new JRadioButton("Si"), new JRadioButton("No")};
        ButtonGroup grupo = new ButtonGroup();
        grupo.add((JRadioButton) params[1]);
        grupo.add((JRadioButton) params[2]);
        JOptionPane.showConfirmDialog(plataforma, params, "Confirmación", JOptionPane.DEFAULT_OPTION);
        return params;
    }

    /**
     * A fresh checkbox each call; the dialog's return value is ignored and the caller reads
     * isSelected afterwards.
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
