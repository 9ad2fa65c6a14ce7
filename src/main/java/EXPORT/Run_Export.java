/*
 * Saves a JTable's rows as an Excel workbook through Export_excel after a save dialog, with every
 * message in Spanish or English according to the idioma flag. Run picks the file. A name not yet
 * on disk is exported at once. An existing one leads to a confirm dialog and a rename prompt,
 * whose default is the base name plus a number from CountFiles. After a successful export,
 * preguntar_abrir asks whether to open the file, and abrir_archivo hands it to the desktop. The
 * flag starts false, so setIdioma(true) must come before Run for the English texts.
 */
package EXPORT;

import GUI.LANGUAGE.idm_ifz_cmp;

import java.awt.Desktop;
import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Run_Export {

	/**
	 * Base name without extension; Run appends ".xlsx" for the suggested file.
	 */
	private String nfile;
	private String nhoja;
	private JTable tabla;
	/**
	 * Gets the current language and has optionp called before each confirm dialog built here.
	 */
	private idm_ifz_cmp idmc= new idm_ifz_cmp();
	private boolean idioma;
	private JFrame v;
	
	public Run_Export(String file,String nhoja,JTable otabla) {
		this.nfile=file;
		this.nhoja=nhoja;
		this.tabla=otabla;
	}
	
	public void Run(JFrame v) throws HeadlessException {
		this.v=v;
	JFileChooser ruta= new JFileChooser();
	
	File file=new File(nfile+".xlsx");
	ruta.setSelectedFile(file);
	
	// A false flag selects the Spanish texts throughout.
	String datos= !isIdioma()?"Hoja de datos ":"Datasheet ";
	// The filter accepts .xls and .xlsx, though the suggested name and a rename both use .xlsx.
	FileNameExtensionFilter filtro=new FileNameExtensionFilter(datos+"(.xls, .xlsx)", "xls","xlsx");
	ruta.setFileFilter(filtro);
	
	int r=ruta.showSaveDialog(v);
	if(r==JFileChooser.APPROVE_OPTION){
		file=ruta.getSelectedFile();
		// The returned file is used as typed, so no extension is added on this path.
		if(!file.exists()){
			if(!new Export_excel(tabla, file, nhoja).ExportPOI()){
				tabla.getToolkit().beep();
				JOptionPane.showMessageDialog(v,!isIdioma()?"No se aguardado los datos":"No data saved",
						"Error", JOptionPane.ERROR_MESSAGE);
			}else if (preguntar_abrir()==JOptionPane.YES_OPTION) {
				abrir_archivo(file);
			}
		}else{
			idmc.setIdioma(isIdioma());
			idmc.optionp();
			tabla.getToolkit().beep();
			String mess= !isIdioma()?"¿Desea modificar el nombre del archivo?":"Do you want to change the file name?";
			String WIndowTit =!isIdioma()?"El archivo ya existe":"The file already exists";
			int n = JOptionPane.showConfirmDialog(
					v,
					mess,
					WIndowTit,JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// OK_OPTION has the same value as YES_OPTION; No, or closing the dialog, goes to the
			// "No data saved" message.
			if(n==JOptionPane.OK_OPTION){
				try {
				// Cancelling returns null, which String.valueOf turns into the text "null" tested
				// below. For report.xlsx with a count of 3, the default offered is report(3). A
				// selected name with no dot makes substring throw, and the catch below prints the
				// exception.
				String nombre=String.valueOf(JOptionPane.showInputDialog(v,!isIdioma()?"Ingresa el nuevo nombre":"Enter the new name",!isIdioma()?"Nuevo nombre":"New name",JOptionPane.QUESTION_MESSAGE,null,null,file.getName().substring(0, file.getName().lastIndexOf('.'))+"("+CountFiles(file)+")"));

				// Typing the literal text null is treated the same as cancelling.
				if(!nombre.equals("null")){
				File dest=	new File(file.getParentFile(),nombre+".xlsx");
				// A name that exists is not written; a file that can't be written is not saved.
				if(dest.exists() || !new Export_excel(tabla, dest, nhoja).ExportPOI()){
					java.awt.Toolkit.getDefaultToolkit().beep();
					JOptionPane.showMessageDialog(v,!isIdioma()?"No se aguardado los datos":"No data saved",
							"Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(v,(!isIdioma()?"Archivo ":"File ")+dest.getName()+(!isIdioma()?" guardado con éxito":" successfully saved"),!isIdioma()?"Proceso terminado":"Process terminated",JOptionPane.INFORMATION_MESSAGE);
				if (preguntar_abrir()==JOptionPane.YES_OPTION) {
					abrir_archivo(dest);
				}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			}else{
				java.awt.Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(v,!isIdioma()?"No se aguardado los datos":"No data saved",
						"Error", JOptionPane.ERROR_MESSAGE);				}
		}
	}
 }

	/**
	 * Returns 1 plus the number of plain files in the chosen file's folder whose name, cut at the
	 * last "(" when it has a parenthesis or at the first "." otherwise, equals the chosen name
	 * without extension. Example: choosing report.xlsx in a folder holding report.xlsx and
	 * report(2).xlsx matches both, giving 3.
	 */
	public int CountFiles(File file) {
		int count=1;
		String name=file.getName();
		// Takes the text before the file name, i.e. the parent folder with its trailing separator.
		String path=file.getPath().substring(0, file.getPath().indexOf(name));
	    File[] files = new File(path).listFiles();
	    for(int i=0; i<files.length; i++) {
	    File f = files[i];
	       if (!f.isDirectory()){
	    	   String nb=f.getName();
	    	   if (nb.contains("(") || nb.contains(")")) {
	    		   int parentesis=nb.lastIndexOf("(");
    			   if (parentesis>=0 && nb.substring(0, parentesis).equals(name.substring(0, name.lastIndexOf(".")))) {
    	    		   count++;
				}   
				}else{
					int punto=nb.indexOf(".");
    	    	if (punto>=0 && nb.substring(0, punto).equals(name.substring(0, name.lastIndexOf(".")))) {
    	    		   count++;
				}	
			}
	       }
	    }
		return count;
		
	}
	
	
	
	/**
	 * The dialog's parent is the window that contains the table, not v. Returns YES_OPTION,
	 * NO_OPTION or CLOSED_OPTION.
	 */
	public int preguntar_abrir() {
		idmc.setIdioma(isIdioma());
	idmc.optionp();
	String mess=""+(!isIdioma()?"¿Desea abrir el archivo?":"Do you want to open the file?");
	String windtit =""+(!isIdioma()?"Archivo guardado con éxito":"File saved successfully");
	int n = JOptionPane.showConfirmDialog(
			SwingUtilities.windowForComponent(tabla),
			mess,
			windtit,JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);
		return n;
	}
	public void abrir_archivo(File archivo) {
		try {
			File path = new File (archivo.getAbsolutePath());
			// Opens the file with the application the desktop associates with it; an IOException,
			// such as no associated application, is only printed.
			Desktop.getDesktop().open(path);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

}
