/*
 * Renders a JFreeChart into a JPEG file chosen through a save dialog, then optionally opens it
 * with the desktop's default viewer. Run drives the flow: it asks for a path, and when that file
 * already exists it offers a new name instead of overwriting. exportar does the drawing and
 * writing and reports through the exportado flag, which Run checks before any success or open
 * prompt. Every dialog is owned by the Plataforma given to the constructor.
 */
package EXPORT;

import GUI.Plataforma;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.JFreeChart;

public class Export_jpg {
    
    /**
     * nfile is a base name without extension; Run appends .jpg to it for the preselected file.
     */
    public Export_jpg(String nfile, Plataforma plataforma) {
        this.plataforma = plataforma;
        this.nfile = nfile;
    }
    
    private File file;
    private String nfile;
    private Plataforma plataforma;
    /**
     * Written only by exportar and read by Run right after each exportar call.
     */
    private boolean exportado;

    /**
     * width and height become both the image size in pixels and the chart's drawing area;
     * cancelling the chooser returns without doing anything.
     */
    public void Run(JFreeChart chart, int width, int height){
        JFileChooser ruta =new JFileChooser();
        File file = new File(nfile+".jpg");
        ruta.setSelectedFile(file);
        ruta.setFileFilter(new FileNameExtensionFilter("JPG (.jpg)","jpg"));
        int r = ruta.showSaveDialog(plataforma);
        
        if(r == JFileChooser.APPROVE_OPTION){
            this.file = ruta.getSelectedFile();
            // The open prompt appears only after a successful write, because && skips
            // Preguntar_Abrir while exportado is false.
            if(this.file.exists() == false){
                exportar(chart, width, height, this.file); 
                if (exportado && Preguntar_Abrir().isSelected()) {
                    Abrir(this.file);
                }
            } else {
                Beep();
                // Index 1 of the returned array is the Si button; choosing No, or closing the
                // dialog with neither button selected, falls to the else branch that reports
                // nothing was saved.
                if (((JRadioButton) Modificar()[1]).isSelected()) {
                    // The suggestion is built from the local file made from nfile, not from the
                    // chooser's selection: nfile "grafica" proposes "grafica(2)". Cancelling the
                    // input gives null and ends Run with no message.
                    Object Obj = JOptionPane.showInputDialog(plataforma, "Escribe el nuevo nombre", "Nuevo nombre", JOptionPane.QUESTION_MESSAGE, null, null, file.getName().substring(0, file.getName().lastIndexOf('.')) + "(" + 2 + ")");
                    String nombre = Obj == null ? null : Obj.toString();
                    if (nombre != null) {
                        File dest = new File(this.file.getParentFile(), nombre + ".jpg");
                        // The new name is checked only once; if it exists too, the save is
                        // abandoned rather than asked again.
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
     * An IOException is printed and shown to the user, and exportado stays false, so Run shows no
     * follow-up dialogs.
     */
    private void exportar(JFreeChart chart, int w, int h, File f){
        // Reset first, so a success from an earlier call cannot make Run treat a failed write as
        // saved.
        exportado = false;
        try{
        // JPEG has no transparency, so the chart is drawn on white; a chart without a background
        // paint would otherwise come out black.
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = img.createGraphics();
        g2.setPaint(Color.WHITE);
        g2.fillRect(0, 0, w, h);
        chart.draw(g2, new Rectangle2D.Double(0, 0, w, h));
        g2.dispose();
        ImageIO.write(img, "jpg", f);
        exportado = true;
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(plataforma, "No se ha guardado los datos", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Any toolkit exception is swallowed so a failed beep never interrupts the save flow.
     */
    private void Beep() {
        try {

            plataforma.getToolkit().beep();
        } catch (Exception e) {
        }
    }
    
    /**
     * The dialog's return code is ignored; callers read the radio buttons afterwards. The
     * ButtonGroup allows at most one of Si and No, but both may stay unselected.
     */
    private Object[] Modificar() {
        Object[] params = {"<html><p>Ya existe un archivo con el mismo nombre. <p>¿Deseas modificar el nombre del archivo?</p></html>", new JRadioButton("Si"), new JRadioButton("No")};
        ButtonGroup grupo = new ButtonGroup();
        grupo.add((JRadioButton) params[1]);
        grupo.add((JRadioButton) params[2]);
        JOptionPane.showConfirmDialog(plataforma, params, "Confirmación", JOptionPane.DEFAULT_OPTION);
        return params;
    }
    
    /**
     * The check box starts unticked, so the file is opened only if the user ticks it before
     * closing the dialog.
     */
    private JCheckBox Preguntar_Abrir() {
        JCheckBox pregunta = new JCheckBox("Si");
        String message = "Confirmación";
        Object[] params = {message, pregunta};
        JOptionPane.showConfirmDialog(plataforma, params, "Archivo guardado con éxito", JOptionPane.DEFAULT_OPTION);
        return pregunta;
    }
    
    private void Abrir(File file) {
        try {
            File path = new File(file.getAbsolutePath());
            Desktop.getDesktop().open(path);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
