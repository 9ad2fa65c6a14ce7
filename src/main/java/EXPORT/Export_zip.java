/*
 * Backs up the DBCLICMD folder under the working directory into a zip archive that the user places
 * through a save dialog. The constructor runs the whole flow. It proposes a dated name, asks where
 * to save, passes the folder and the chosen path to the String overload of pack, and reports
 * success or an IOException in a message dialog. Export, both pack overloads and their callers
 * pass paths without the extension, because each of these methods appends ".zip". Export stores
 * only the top-level files of one directory. The Path overload of pack stores a whole tree with
 * directory entries. The String overload stores files only, each under a DBCLICMD prefix.
 */
package EXPORT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Export_zip {

	private boolean idioma;

	public Export_zip() {
		JFileChooser ruta= new JFileChooser();
		// The pattern joins day, month and year with underscores, so the suggested name is
		// Backup_DBCLICMD_ followed by that stamp, with no extension.
		String date =new SimpleDateFormat("dd_MM_yyyy").format(new Date());
		File file=new File("Backup_DBCLICMD_"+date);
		ruta.setSelectedFile(file);
		FileNameExtensionFilter filtro=new FileNameExtensionFilter("Zip(.zip)", "zip");
		ruta.setFileFilter(filtro);
		
		// A null parent centres the dialog on the screen; cancel, close or an error all skip the
		// backup without writing anything.
		int r=ruta.showSaveDialog(null);
		if(r==JFileChooser.APPROVE_OPTION){
			// An empty path resolves against the process working directory, so the folder backed
			// up is the DBCLICMD beside where the program was started.
			Path currentRelativePath = Paths.get("");
			String s = currentRelativePath.toAbsolutePath().toString()+File.separator;
			
			try {
				String Path=s+"DBCLICMD"+File.separator;	
				Export_zip.pack(new String(Path), ruta.getSelectedFile().getPath());
				JOptionPane.showMessageDialog(null, "Respaldo terminado","Completado",JOptionPane.INFORMATION_MESSAGE);

			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Error al crear el respaldo: "+e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
			}

		}
	}

/**
 * Recursively mirrors d1 into d2: a directory is recreated with mkdir if absent and each child is
 * copied under the same name, while a plain file goes to CopyFile. mkdir makes only one level, so
 * d2's parent must already exist; the recursion creates each level before it descends.
 */
private void CopyDir(File d1, File d2){
	if (d1.isDirectory()) {
		if (!d2.exists()) {
			d2.mkdir();
		}
		String[] ficheros = d1.list();
		for (int x = 0; x < ficheros.length; x++) {
			CopyDir(new File(d1, ficheros[x]), new File(d2,ficheros[x]));
		}
		}else{
			CopyFile(d1,d2);
		}
	
}

 /**
  * Copies f1 over f2 through a 1024-byte buffer; an IOException is printed and the rest of the
  * copy is abandoned.
  */
 private void CopyFile(File f1,File f2){
     try{
         InputStream in = new FileInputStream(f1);
         OutputStream out = new FileOutputStream(f2);
         byte[] buf = new byte[1024];
         int len;
         while ((len = in.read(buf)) > 0){
             out.write(buf, 0, len);
         }
         in.close();
         out.close();
     }catch(IOException ioe){
     ioe.printStackTrace();
     }

 }
 
/**
 * Writes the regular files directly inside dir into destino + ".zip", each under its bare name;
 * subdirectories are skipped, not entered. For example, a dir holding a.txt and sub/ yields one
 * entry, a.txt. Every exception, including the IllegalArgumentException for a non-directory, is
 * printed here, and the zip path is returned whether or not the archive was written.
 */
public String Export(String dir,String destino) {	  
try {
	
	File d = new File(dir); 
	if (!d.isDirectory()) {
		throw new IllegalArgumentException( dir + " no es un directorio.");
    }
	String[] entries = d.list();
	byte[] buffer = new byte[1024];
	ZipOutputStream out = new ZipOutputStream(new FileOutputStream(destino+".zip"));
	for(int i=0; i<entries.length; i++) {
	    File f = new File(d, entries[i]);
	    if (f.isDirectory()) continue; // Ignores directories
	    FileInputStream in = new FileInputStream(f);
	    // putNextEntry closes the previous entry, so no closeEntry call is needed between files.
	    ZipEntry entry = new ZipEntry(f.getName());
	    out.putNextEntry(entry);
	    int bytesRead;
	    while((bytesRead = in.read(buffer)) != -1)
	        out.write(buffer, 0, bytesRead);
	    in.close();
	}
	out.close();
} catch(Exception ex) {
	ex.printStackTrace();
}

	return destino+".zip";
 }

	/**
	 * Walks folder depth first into zipFilePath + ".zip", naming each file by its path relative to
	 * folder and adding an entry ending in "/" for each directory. The root itself relativizes to
	 * an empty path, so its entry is named "/". Try-with-resources closes zos before fos, which
	 * finishes the archive before the file is released.
	 */
	public static void pack(final Path folder, final Path zipFilePath) throws IOException {
 
	    try (
	        FileOutputStream fos = new FileOutputStream(zipFilePath.toFile()+".zip");
	        ZipOutputStream zos = new ZipOutputStream(fos)
	    ) {
	        Files.walkFileTree(folder, new SimpleFileVisitor<Path>() {
	 
	            @Override
	            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
	                zos.putNextEntry(new ZipEntry(folder.relativize(file).toString()));
	                Files.copy(file, zos);
	                zos.closeEntry();
	 
	                return FileVisitResult.CONTINUE;
	            }
	 
	            @Override
	            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
	                zos.putNextEntry(new ZipEntry(folder.relativize(dir).toString() + "/"));
	                zos.closeEntry();
	 
	                return FileVisitResult.CONTINUE;
	            }
	        });
	    }
	}
	
	/**
	 * createFile throws FileAlreadyExistsException when the target exists, so an earlier backup of
	 * the same name is kept and the error reaches the constructor's dialog.
	 */
	public static void pack(String sourceDirPath, String zipFilePath) throws IOException {
	    Path p = Files.createFile(Paths.get(zipFilePath+".zip"));
	    try (ZipOutputStream zs = new ZipOutputStream(Files.newOutputStream(p))) {
	        Path pp = Paths.get(sourceDirPath);
	       
	        try {
	        // Files.walk also yields the start folder and every subfolder; these are filtered out,
	        // so empty folders leave no entry.
	        Files.walk(pp)
	          .filter(path -> !Files.isDirectory(path))
	          .forEach(path -> {
	             // The prefix is joined with File.separator; for example, a file sub/a.dat under
	             // the source becomes DBCLICMD/sub/a.dat on Unix-like systems and uses a backslash
	             // on Windows.
	             ZipEntry zipEntry = new ZipEntry("DBCLICMD"+File.separator+pp.relativize(path).toString());
				try {
					zs.putNextEntry(zipEntry);
					Files.copy(path, zs);
		            zs.closeEntry();
				} catch (IOException e) {
					// Derby keeps its lock files locked while the base is open, so they are skipped.
					if (!path.toString().endsWith(".lck"))
						throw new UncheckedIOException(e);
					// For a .lck file the error is only printed and the walk goes on to the next
					// file.
					System.err.println(e);
				}
	        
	          });
	        } catch (UncheckedIOException e) {
	            // The lambda cannot throw a checked IOException, so it is wrapped above and
	            // unwrapped here so that callers see the original exception.
	            throw e.getCause();
	        }
	    }
	}
}
