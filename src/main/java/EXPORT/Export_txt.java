/*
 * Writes the contents of a JTable to a tab-separated text file picked in a Swing save dialog.
 * datos supplies the base name and the table; Run then suggests the name plus .txt, writes at once
 * when the file is new, and otherwise asks whether to rename, writing under the typed name plus
 * .txt in the same folder unless that name exists too. exporta does the writing and returns false
 * after showing its own error, which stops Run before the open prompt. idioma false gives Spanish
 * texts and true gives English.
 */
package EXPORT;

import GUI.LANGUAGE.idm_ifz_cmp;

import java.awt.Desktop;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Export_txt {

    /**
     * Base name without extension; Run appends ".txt" to it for the first suggestion.
     */
    private String nfile;
    /**
     * Table whose header and cells exporta writes.
     */
    private JTable tabla;
    private JFrame v;
    private boolean idioma;

    public void setV(JFrame v) {
        this.v = v;
    }

    /**
     * Must be called before Run so the suggested name and the table are set.
     */
    public void datos(String file, JTable otabla) {
        this.nfile = file;
        this.tabla = otabla;
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    private idm_ifz_cmp idmc = new idm_ifz_cmp();

    public Export_txt() {
        
    }
    
    /**
     * Cancelling or closing the chooser ends the export with no message.
     */
    public void Run() {
        idmc.setIdioma(isIdioma());
        idmc.optionp();
        // Local checkbox passed to preguntar_abrir and read after that dialog closes.
        JCheckBox pregunta = new JCheckBox(!isIdioma() ? "Si" : "Yes");
        JFileChooser ruta = new JFileChooser();
        File file = new File(nfile + ".txt");
        ruta.setSelectedFile(file);
        String datos = "TXT";
        FileNameExtensionFilter filter = new FileNameExtensionFilter(datos + "(.txt)", "txt"); //Filtro de extensiones
        ruta.setFileFilter(filter); //aplica el filtro de extensiones
        int r = ruta.showSaveDialog(v);
        if (r == JFileChooser.APPROVE_OPTION) {
            file = ruta.getSelectedFile();
            if (!file.exists()) {
                // exporta has already shown the error, so Run just stops.
                if (!exporta(tabla, file)) {
                    return;
                }
                if (preguntar_abrir(pregunta) == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                {
                    abrir_archivo(file);
                }
            } else //Muestra al usuario un mensaje si ya existe un archivo con ese mismo nombre.
            {
                new JFrame().getToolkit().beep(); //sonido de error
                Object[] params = {!isIdioma() ? "¿Deseas modificar el nombre del archivo?" : "Do you want to change the file name?", new JRadioButton(!isIdioma() ? "Si" : "Yes"), new JRadioButton("No")};
                ButtonGroup grupo = new ButtonGroup();
                grupo.add((JRadioButton) params[1]);
                grupo.add((JRadioButton) params[2]);
                int n = JOptionPane.showConfirmDialog(v, (params), !isIdioma() ? "El archivo ya existe" : "The file already exists", JOptionPane.DEFAULT_OPTION);
                // n is 0 only for the single OK button; renaming also needs Si selected, otherwise
                // the error branch runs.
                if (n == JOptionPane.YES_OPTION && ((JRadioButton) params[1]).isSelected()) //Si esta seleccionada si se modificara el nombre
                {
                    String base = file.getName();
                    // The suggestion is the chosen name without its last extension, or the whole
                    // name when there is no dot, plus "(2)"; e.g. "tabla.txt" suggests "tabla(2)",
                    // saved as "tabla(2).txt" once ".txt" is added below.
                    Object entrada = JOptionPane.showInputDialog(v, !isIdioma() ? "Ingresa el nuevo nombre" : "Enter the new name", !isIdioma() ? "Nuevo nombre" : "New name", JOptionPane.QUESTION_MESSAGE, null, null, (base.lastIndexOf('.') >= 0 ? base.substring(0, base.lastIndexOf('.')) : base) + "(2)");
                    // Cancelling the name prompt ends the export quietly.
                    if (entrada == null) {
                        return;
                    }
                    String nombre = entrada.toString();
                    File dest = new File(file.getParentFile(), nombre + ".txt");
                    if (dest.exists()) {
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(v, !isIdioma() ? "No se aguardado los datos" : "No data saved", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    if (!exporta(tabla, dest)) {
                        return;
                    }
                    JOptionPane.showMessageDialog(v, (!isIdioma() ? "Archivo " : "File ") + (dest.getName()) + (!isIdioma() ? " guardado con éxito" : " successfully saved"), !isIdioma() ? "Proceso terminado" : "Process terminated", JOptionPane.INFORMATION_MESSAGE);
                    if (preguntar_abrir(pregunta) == 0 && pregunta.isSelected()) //SI SEÑALO EN VER DATOS
                    {
                        abrir_archivo(dest);
                    }
                } else {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                    JOptionPane.showMessageDialog(v, !isIdioma() ? "No se aguardado los datos" : "No data saved", "Error", JOptionPane.ERROR_MESSAGE);
                }
            }

        }
    }
    
   /**
    * Returns false when the file could not be written, after showing the error.
    */
   public boolean exporta(JTable tb,File nombre)
    {        
        try
        {                        
            // FileWriter replaces any content already in the file and uses the default charset.
            BufferedWriter bfw = new BufferedWriter(new FileWriter(nombre));            
                // JTable's getColumnName and getValueAt take view indexes, so columns come out in
                // on-screen order, and rows in sorted order when a sorter is set.
                for(int i=0;i<tb.getColumnCount();i++)
                   {                      
                       // The non-greedy pattern removes each tag on its own, e.g.
                       // "<html><b>Total</b></html>" becomes "Total".
                       bfw.write(tb.getColumnName(i).replaceAll("\\<.*?>", ""));                       
                       // Every cell, the last included, is followed by a tab, so each line ends in
                       // a tab.
                       bfw.write("\t");
                   }            
                   for(int i=0;i<tb.getRowCount();i++)
                   {
                       // The line break comes before each row, so the header is the first line and
                       // the file ends without a trailing line break; newLine uses the system line
                       // separator.
                       bfw.newLine();
                       for(int j=0;j<tb.getColumnCount();j++)
                      {  
                          // A null cell becomes an empty field; any other value is written with
                          // toString.
                          bfw.write((tb.getValueAt(i,j)!=null) ? tb.getValueAt(i,j).toString() : "");                          
                          bfw.write("\t");
                      }
                   }            
            bfw.close();
        } catch(IOException e)
        {
            e.printStackTrace();
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(v, !isIdioma() ? "No se aguardado los datos" : "No data saved", "Error", JOptionPane.ERROR_MESSAGE);
            // The caller stops on false, since the error has already been shown here.
            return false;
        }
        return true;
    }
    
   /**
    * Shows the message with the given checkbox beside it and an OK button; returns 0 for OK and -1
    * when closed, and the caller reads the checkbox afterwards.
    */
   public int preguntar_abrir(JCheckBox pregunta)
    {
        idmc.setIdioma(isIdioma());
        idmc.optionp();
        String message = !isIdioma() ? "¿Desea abrir el archivo?" : "Do you want to open the file?";
        Object [] params =
        {
            message,pregunta
        };
        int n = JOptionPane.showConfirmDialog(v,(params),!isIdioma() ? "Archivo guardado con éxito" : "File saved successfully",JOptionPane.DEFAULT_OPTION);
        return n;   
    }
    
    
   /**
    * Opens the file with the desktop's default application for its type; an IOException is only
    * printed.
    */
   public void abrir_archivo(File archivo)
    {
        try {
            File path = new File(archivo.getAbsolutePath());            
            Desktop desktop = Desktop.getDesktop();
            desktop.open(path);                               
        } catch (IOException ex) {            
            ex.printStackTrace();
        }
    }                           
}
