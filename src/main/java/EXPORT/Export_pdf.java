/*
 * Saves either a JFreeChart chart or an ImageIcon as a one-page PDF whose page is the size of the
 * drawing, with the target picked in a Swing save dialog. Run and ejecuta share one flow: they
 * suggest nfile plus .pdf and write at once when the chosen file is new. Otherwise they ask
 * whether to rename, then write under the new name in the same folder, refusing a name that
 * already exists. The writers pdf and ImageToPdf report failure through the fallo field, which the
 * callers check before offering to open the result. The pregunta checkbox is made anew at the
 * start of each export and read after preguntar_abrir closes; idioma false gives Spanish texts and
 * true gives English.
 */
package EXPORT;

import FUCTIONS.ALERTS.Alertas;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.DefaultFontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jfree.chart.JFreeChart;

public class Export_pdf {

    /**
     * Base name without extension; Run and ejecuta append ".pdf" to it to form the file first
     * offered in the save dialog.
     */
    private String nfile;
    /**
     * Parent window for the chooser and every dialog; JOptionPane and JFileChooser also accept
     * null here.
     */
    private JFrame v;
    /**
     * Shown inside the open-file question; created at the start of Run and ejecuta, so a tick from
     * one export never carries into the next.
     */
    private JCheckBox pregunta;
    /**
     * false selects the Spanish texts and true the English ones; the same value is passed to idmc
     * before dialogs.
     */
    private boolean idioma;
    /**
     * Written by pdf and ImageToPdf: reset to false at the start of each write, set to true when
     * the write throws, after the error has already been shown.
     */
    private boolean fallo;

    public void setV(JFrame v) {
        this.v = v;
    }

    public void setNameFile(String file) {
        this.nfile = file;
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    private idm_ifz_cmp idmc = new idm_ifz_cmp();

    private Iconos icon = new Iconos();

    public Export_pdf() {
    }

    /**
     * width and height serve both as the PDF page size in points and as the area the chart is
     * drawn into. showSaveDialog returns 0 (APPROVE_OPTION) only when the user confirms, so
     * cancelling or closing the chooser ends the export with no message.
     */
    public void Run(JFreeChart chart, int width, int height) {
        pregunta = new JCheckBox(!isIdioma() ? "Si" : "Yes");
        JFileChooser ruta = new JFileChooser();
        File file = new File(nfile + ".pdf");
        ruta.setSelectedFile(file);
        String datos = "PDF";
        FileNameExtensionFilter filter = new FileNameExtensionFilter(datos + "(.pdf)", "pdf"); //Filtro de extensiones
        ruta.setFileFilter(filter); //aplica el filtro de extensiones
        int r = ruta.showSaveDialog(v);
        // Si and No are used only in the existing-file branch; the ButtonGroup lets at most one be
        // selected, and both start unselected.
        ButtonGroup grupo = new ButtonGroup();
        JRadioButton si = new JRadioButton(!isIdioma() ? "Si" : "Yes", false);
        JRadioButton no = new JRadioButton("No", false);
        grupo.add(si);
        grupo.add(no);
        if (r == 0) {
            file = ruta.getSelectedFile();
            if (!file.exists()) {
                pdf(chart, width, height, file.getPath());
                // pdf has already shown its error, so nothing more is reported here.
                if (fallo) {
                    return;
                }
                // preguntar_abrir returns 0 for OK and -1 when the dialog is closed, so the file
                // opens only on OK with the box ticked.
                if (preguntar_abrir() == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                {
                    abrir_archivo(file);
                }
            } else //Muestra al usuario un mensaje si ya existe un archivo con ese mismo nombre.
            {
                idmc.setIdioma(isIdioma());
                idmc.optionp();
                java.awt.Toolkit.getDefaultToolkit().beep(); //sonido de error
                String message = !isIdioma() ? "¿Desea modificar el nombre del archivo?" : "Do you want to change the file name?";
                Object[] params = {message, si, no};
                // DEFAULT_OPTION shows a single OK button returning 0, equal to YES_OPTION;
                // renaming also needs Si selected, so closing the dialog, or pressing OK with No
                // or nothing selected, falls to the error branch.
                int n = JOptionPane.showConfirmDialog(v, params, !isIdioma() ? "El archivo ya existe" : "The file already exists", JOptionPane.DEFAULT_OPTION);
                if (n == JOptionPane.YES_OPTION && si.isSelected()) {
                    // The suggestion drops the last extension and adds, in brackets, the count of
                    // .pdf entries in the folder when it is positive; e.g. an existing
                    // "ventas.pdf" in a folder holding 3 PDFs suggests "ventas(3).pdf". The typed
                    // name is used exactly as written, with no extension added, and cancelling
                    // returns null, ending the export silently.
                    String nombre = (String) JOptionPane.showInputDialog(v, !isIdioma() ? "Ingresa el nuevo nombre" : "Enter the new name", !isIdioma() ? "Nuevo nombre" : "New name", JOptionPane.QUESTION_MESSAGE, null, null, file.getName().substring(0, file.getName().lastIndexOf('.')) + (Ctnms(file) > 0 ? "(" + Ctnms(file) + ")" : "") + ".pdf");
                    //nombre = escribe el usuario
                    if (nombre != null) {
                        // The new name goes in the same folder as the chosen file. A name that
                        // already exists there is not written either.
                        File dest = new File(file.getParentFile(), nombre);
                        if (dest.exists()) {
                            java.awt.Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        pdf(chart, width, height, dest.getPath());
                        if (fallo) {
                            return;
                        }
                        // Only the rename path shows this success message; the direct path goes
                        // straight to the open question.
                        JOptionPane.showMessageDialog(v, (!isIdioma() ? "Archivo " : "File ") + (dest.getName()) + (!isIdioma() ? " guardado con éxito" : " successfully saved"), !isIdioma() ? "Proceso terminado" : "Process terminated", JOptionPane.INFORMATION_MESSAGE, icon.iconbien);
                        if (preguntar_abrir() == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                        {
                            abrir_archivo(dest);
                        }
                    }

                } else {
                    // Reached when the confirm dialog is closed or Si is not selected.
                    idmc.setIdioma(isIdioma());
                    idmc.optionp();
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        }
    }

    // Cuenta los archivos .pdf que hay en la carpeta del archivo
    private int Ctnms(File file) {
        // The folder is taken as the path up to the first occurrence of the file name, e.g.
        // "/home/u/ventas.pdf" gives "/home/u/".
        File a = new File(file.getPath().substring(0, file.getPath().indexOf(file.getName())));

        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File directory, String fileName) {
                // Accepts a name whose text from the last dot on equals ".pdf" in any letter case;
                // requiring the dot past position 0 rejects names with no dot and names like
                // ".pdf" whose only dot comes first.
                if (fileName.lastIndexOf('.') > 0) {
                    return fileName.substring(fileName.lastIndexOf('.')).equalsIgnoreCase(".pdf");
                } else {
                    return false;
                }
            }
        };

        File[] files = a.listFiles(filter);
        // The chosen file is itself counted, so a folder holding only it yields 1 and the
        // suggestion "ventas(1).pdf".
        return (files.length);
    }

    private void pdf(JFreeChart chart, int width, int height, String fileName) {
        PdfWriter writer = null;
        // The page is exactly width by height points, so the chart fills it with no margin.
        Document document = new Document(new Rectangle(width, height));
        // Reset first so a failure from an earlier export does not stop this one at the caller's
        // check.
        fallo = false;
        try {
            // getInstance binds the writer to both the document and the output stream; page
            // content can only be added after open.
            writer = PdfWriter.getInstance(document, new FileOutputStream(fileName));
            document.open();
            PdfContentByte contentByte = writer.getDirectContent();
            PdfTemplate template = contentByte.createTemplate(width, height);
            // DefaultFontMapper turns the AWT fonts the chart draws with into PDF fonts.
            Graphics2D graphics2d = template.createGraphics(width, height,
                    new DefaultFontMapper());
            Rectangle2D rectangle2d = new Rectangle2D.Double(0, 0, width,
                    height);
            // The chart is laid out in a rectangle the size of the template, so it covers the
            // template fully.
            chart.draw(graphics2d, rectangle2d);
            // Disposing ends drawing on the template before the template is placed on the page.
            graphics2d.dispose();
            // Offset 0,0 puts the template's corner on the page origin; as both share one size,
            // the chart covers the whole page.
            contentByte.addTemplate(template, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            fallo = true;
            idmc.setIdioma(isIdioma());
            idmc.optionp();
            JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after success and after failure; on success this finishes writing the PDF file.
        document.close();
    }

    /**
     * Same flow as Run, but writes an icon's image: the rename prompt has no suggestion, ".pdf" is
     * appended to the typed name, and the success message has no icon.
     */
    public void ejecuta(ImageIcon ico) {
        pregunta = new JCheckBox(!isIdioma() ? "Si" : "Yes");
        JFileChooser ruta = new JFileChooser();
        File file = new File(nfile + ".pdf");
        ruta.setSelectedFile(file);
        String datos = "PDF";
        FileNameExtensionFilter filter = new FileNameExtensionFilter(datos + "(.pdf)", "pdf"); //Filtro de extensiones
        ruta.setFileFilter(filter); //aplica el filtro de extensiones
        int r = ruta.showSaveDialog(v);
        ButtonGroup grupo = new ButtonGroup();
        JRadioButton si = new JRadioButton(!isIdioma() ? "Si" : "Yes", false);
        JRadioButton no = new JRadioButton("NO", false);
        grupo.add(si);
        grupo.add(no);
        if (r == 0) {
            file = ruta.getSelectedFile();
            if (!file.exists()) {
                ImageToPdf(ico, file.getPath());
                if (fallo) {
                    return;
                }
                if (preguntar_abrir() == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                {
                    abrir_archivo(file);
                }
            } else //Muestra al usuario un mensaje si ya existe un archivo con ese mismo nombre.
            {
                java.awt.Toolkit.getDefaultToolkit().beep(); //sonido de error
                String message = !isIdioma() ? "¿Desea modificar el nombre del archivo?" : "Do you want to change the file name?";
                Object[] params = {message, si, no};
                int n = JOptionPane.showConfirmDialog(v, params, !isIdioma() ? "El archivo ya existe" : "The file already exists", JOptionPane.DEFAULT_OPTION);
                if (n == JOptionPane.YES_OPTION && si.isSelected()) {
                    // Typing "informe" gives "informe.pdf"; typing "informe.pdf" gives
                    // "informe.pdf.pdf". Cancelling returns null and ends the export silently.
                    String nombre = JOptionPane.showInputDialog(v, !isIdioma() ? "Ingresa el nuevo nombre" : "Enter the new name", !isIdioma() ? "Nuevo nombre" : "New name", JOptionPane.QUESTION_MESSAGE);
                    //nombre = escribe el usuario
                    if (nombre != null) {
                        File dest = new File(file.getParentFile(), nombre + ".pdf");
                        if (dest.exists()) {
                            idmc.setIdioma(isIdioma());
                            idmc.optionp();
                            java.awt.Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        ImageToPdf(ico, dest.getPath());
                        if (fallo) {
                            return;
                        }
                        JOptionPane.showMessageDialog(v, (!isIdioma() ? "Archivo " : "File ") + (dest.getName()) + (!isIdioma() ? " guardado con éxito" : " successfully saved"), !isIdioma() ? "Proceso terminado" : "Process terminated", JOptionPane.INFORMATION_MESSAGE);
                        if (preguntar_abrir() == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                        {
                            abrir_archivo(dest);
                        }
                    }
                } else {
                    idmc.setIdioma(isIdioma());
                    idmc.optionp();
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        }
    }

    private void ImageToPdf(ImageIcon ico, String fileName) {
        //Creamos un objeto document donde le asignamos el tamaño del PDF
        Document document = new Document(new Rectangle(0, 0, ico.getIconWidth(), ico.getIconHeight()));
        fallo = false;
        try {
            //Escribimos el PDF y lo Abrimos:
            PdfWriter.getInstance(document, new FileOutputStream(fileName));
            document.open();
            //--------- Imagen ---------
            Image img = Image.getInstance(ico.getImage(), null);
            img.setAlignment(Image.MIDDLE);
            img.setBorder(Image.BOX);
            //Con esto establecemos las coordenadas, la primera y segunda es X y Y
            img.setAbsolutePosition(0, 0);
            //Agregamos la imagen:
            document.add(img);
            // Closing writes out the PDF; it is only reached when every step before it succeeded.
            document.close();

        } catch (Exception e) {
            // The caller reads this flag and stops before any success message or open prompt.
            fallo = true;
            idmc.setIdioma(isIdioma());
            idmc.optionp();
            JOptionPane.showMessageDialog(v, !isIdioma() ? "No se ha aguardado los datos" : "Not saved the data", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Shows the message with the pregunta checkbox beside it and an OK button; returns 0 for OK
     * and -1 when closed, and the caller reads the checkbox afterwards.
     */
    private int preguntar_abrir() {
        String message = !isIdioma() ? "¿Desea abrir el archivo?" : "Do you want to open the file?";
        Object[] params = {message, pregunta};
        idmc.setIdioma(isIdioma());
        idmc.optionp();
        int n = JOptionPane.showConfirmDialog(v, params, !isIdioma() ? "Archivo guardado con éxito" : "File successfully saved", JOptionPane.DEFAULT_OPTION);
        return n;
    }

    /**
     * Opens the file with the desktop's default application for its type; an IOException, such as
     * no application being registered for it, is shown through Alertas.
     */
    private void abrir_archivo(File archivo) {
        try {
            File path = new File(archivo.getAbsolutePath());
            Desktop desktop = Desktop.getDesktop();
            desktop.open(path);
        } catch (IOException ex) {
            ex.printStackTrace();
            idmc.setIdioma(isIdioma());
            idmc.optionp();
            Alertas alert = new Alertas();
            alert.setV(v);
            alert.error(!isIdioma() ? "El equipo no cuenta con el software necesario" : "The computer does not have the necessary software", "Error");
        }
    }
}
