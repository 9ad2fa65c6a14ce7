/*
 * Drives a self-update of a jar in the working directory. downloadFile saves a remote file as
 * update.zip, unzip extracts it into an update folder, copyFiles and copy move the extracted
 * files, backup zips the current jar, cleanup deletes the download and the folder, and lauch
 * starts the jar and ends this JVM. Every path is built from s, the absolute working directory
 * plus a separator, which the constructor sets and unzip sets again. The shared paths mean
 * download must come before unzip, and unzip before cleanup. setSW must be called before backup,
 * because the jar name comes from sw.
 */
package FUNCTIONS;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JTextArea;

public class Files{
	
	/*
	 * Rutas para todo el programa
	 */
	private String s;
	/**
	 * Base name of the jar without ".jar"; until setSW is called it is null, and backup would then
	 * look for "null.jar".
	 */
	private String sw;
	
	public Files(){
		Path currentRelativePath = Paths.get("");
		// Paths.get("") resolves to the process working directory, so s ends in a separator and
		// file names can be appended to it directly.
		this.s = currentRelativePath.toAbsolutePath().toString() + File.separator;
		// The field uses a forward slash, unlike the File.separator form that unzip builds in its
		// own local root.
		this.root = this.s + "update/";
	}
	private final String root;
	
	
	public void setSW(String sw){
		this.sw = sw;
	}
	public void unzip(JTextArea info){
		try {
			Path currentRelativePath = Paths.get("");
			this.s = currentRelativePath.toAbsolutePath().toString() + File.separator;
			String root = this.s + "update" + File.separator;
			int BUFFERT = 4096;
			@SuppressWarnings("resource")
			ZipFile zipFile = new ZipFile (new File(this.s + "update.zip"), Charset.forName ("Cp437"));
			//Listamos todos los elementos que contiene el archivo.
			Enumeration<?> e = zipFile.entries();		
			//Recorremos todos los elementos
			new File(root).mkdir();
			// Normalized absolute form of the extraction folder, used below to test where each
			// entry would land.
			Path rootPath = Paths.get(root).toAbsolutePath().normalize();
			while (e.hasMoreElements()) {
				//Obtenemos el siguiente elemento
				ZipEntry entry = (ZipEntry) e.nextElement();
				String name = entry.getName();
				info.setText(info.getText() + "\nExtracting: " + entry);
				Path filePath = Paths.get(root, entry.getName()).toAbsolutePath().normalize();
				// An entry whose normalized path leaves the update folder is skipped without
				// writing anything; for example, "../x.jar" resolves beside the folder.
				if (!filePath.startsWith(rootPath)) {
					continue;
				}
				File files  = new File(filePath.toString());
				// Names ending in "/" are directory entries, so only the folders are created for
				// them.
				if(name.endsWith("/")){
					files.mkdirs();
					continue;
				}
				File parent = files.getParentFile();
				// Parents are created here because an archive can list a file before its directory
				// entry, or without one.
				if (parent != null) {parent.mkdirs();}
				files.createNewFile();
				BufferedInputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
				byte[] data = new byte[BUFFERT];
				FileOutputStream fos = new FileOutputStream(files);
				BufferedOutputStream dest = new BufferedOutputStream(fos, BUFFERT);
				int currentByte;
				//Bucle que lee secuencialmente el elemento del archivo.zip y lo almacena en destino
				while ((currentByte = is.read(data, 0, BUFFERT)) != -1) {
					dest.write(data, 0, currentByte);
				}
				//cerramos las capas
				dest.flush();
				// Each entry's output is closed before the next file is opened; the ZipFile itself
				// is closed only after the loop.
				dest.close();
				is.close();
			}
			//finalmente cerramos elemntos
			zipFile.close();
		}catch(Exception e){e.printStackTrace();}
	}
	public void backup(JTextArea info){
		int BUFFER = 2048;
		try {
			// Nothing is written and no message is shown when the jar is absent.
			File file = new File(this.s + this.sw + ".jar");
			if(file.exists()){
				byte[] data = new byte[BUFFER];
				FileOutputStream dest = new FileOutputStream(this.s + "backup.zip");
				CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
				ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(checksum));
				out.setMethod(ZipOutputStream.DEFLATED);
				FileInputStream fi = new FileInputStream(file);
				BufferedInputStream  origin = new BufferedInputStream(fi, BUFFER);
				// The single entry is named after the jar file alone, so backup.zip holds one file
				// and is overwritten on each run.
				ZipEntry entry = new ZipEntry(file.getName());
				out.putNextEntry(entry);
				int count;
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
				// Closing the ZipOutputStream finishes the entry and the archive and closes every
				// stream chained under it.
				out.close();
				info.setText(info.getText() + "\nBackup: " + entry);
			}
		}catch (FileNotFoundException  e) {e.printStackTrace();
		} catch (IOException e) {e.printStackTrace();}
	}
	public void copy(String source, String target){
		try{
			File f1 = new File(source);
			File f2 = new File(target);
			int len;
			// Files whose name ends in .db are skipped silently, so this call never replaces a
			// database at the target.
			if(!f1.getName().endsWith(".db")){
				InputStream in = new FileInputStream(f1);
				FileOutputStream out = new FileOutputStream(f2);
				byte[] buf = new byte[1024];
				//copiando
				while((len = in.read(buf)) > 0){out.write(buf, 0, len);}
				//cerrando conexiones
				in.close();
				out.close();
			}
		}catch (FileNotFoundException e) {e.printStackTrace();} 
		catch (IOException e) {e.printStackTrace();}
	}
	/**
	 * Mirrors the tree under f into dir recursively; each subfolder is made with mkdir before
	 * descending, because copy does not create parent folders.
	 */
	public void copyFiles(File f, String dir){
		File[] files = f.listFiles();
		// listFiles returns null when f is not a readable directory, and then nothing is copied.
		if(files != null){
			for(File file: files){
				if(file.isDirectory()){
					new File(dir + File.separator + file.getName()).mkdir();
					copyFiles(file, dir + File.separator + file.getName());
				}else{copy(file.getAbsolutePath(), dir + File.separator + file.getName());}
			}
		}
	}
	public void remove(File file){
		File[] files = file.listFiles();
		if(files != null){
			for(File file2: files){
				// Subfolders are emptied first because File.delete fails on a non-empty directory;
				// the folder passed in is kept, which is why cleanup deletes it separately.
				if(file2.isDirectory()){remove(file2);file2.delete();}
				else{file2.delete();}
			}
		}
	}
	public void cleanup(JTextArea info){
		info.setText(info.getText() + "\nPreforming clean up...");
		File file = new File(this.s + "update.zip");
		file.delete();
		remove(new File(this.s + "update" + File.separator));
		new File(this.s + "update" + File.separator).delete();
		info.setText(info.getText() + "\nFinished cleaning");
	}
	public void downloadFile(String link, JTextArea info){
		try{
			URL url = new URL(link);
			URLConnection conn = url.openConnection();
			InputStream is = conn.getInputStream();
			// getContentLength is -1 when no length is sent; the long division drops the
			// remainder, so 1572864 prints 1.0 and -1 prints 0.0.
			long max = conn.getContentLength();
			info.setText(info.getText() + "\n" + "Downloding file..." + 
			"\nUpdate Size(compressed): " + Math.round((max / 1048576) * 100.0) / 100.0 + " Bytes");
			BufferedOutputStream fout = new BufferedOutputStream(new FileOutputStream(new File(this.s + "update.zip")));
			byte[] buffer = new byte[32768];
			int bytesRead = 0;
			double in = 0.0;
			while ((bytesRead = is.read(buffer)) != -1) {
				in += bytesRead;
				fout.write(buffer, 0, bytesRead);
				// The count is a double, so 1572864 bytes shows 1.5; the text area gains one line
				// per chunk of up to 32768 bytes.
				info.setText(info.getText() + "\n" + "Downloding file... " +  Math.round((in / 1048576) * 100.0) / 100.0 + " Megabytes");
			}
			fout.flush();
			fout.close();
			is.close();
			info.setText(info.getText() + "\nDownload Complete!");
		} catch (MalformedURLException e){e.printStackTrace();}
		catch (IOException e) {e.printStackTrace();}
	}
	public String getDownloadLinkFromHost(String path){
		try {
		    URL url = new URL(path);
		    InputStream html = url.openStream();
		    int c = 0;
		    StringBuilder buffer = new StringBuilder("");
		    while(c != -1){
		    	c = html.read();
		    	buffer.append((char)c);
		    }
		    String temp;
		    // Returns the text between the first "[url]" and the first "[/url]"; the +5 skips the
		    // opening marker. If either marker is missing, substring throws
		    // StringIndexOutOfBoundsException, which neither catch handles.
		    temp = buffer.substring(buffer.indexOf("[url]") + 5, buffer.indexOf("[/url]"));
		    return temp;
		  } catch(MalformedURLException e) {e.printStackTrace();} 
		  catch (IOException e) {e.printStackTrace();}
		return null;
	}
	public void lauch(String sw){
		String[] run = {"java", "-jar", sw + ".jar"};
		try {Runtime.getRuntime().exec(run);}
		catch (IOException e) {e.printStackTrace();}
		// This JVM always exits here, even if exec failed; the jar path is relative, so it
		// resolves against the inherited working directory.
		System.exit(0);
	}
	public String getS(){
		return this.s;
	}
	public String getRoot(){
		return this.root;
	}
}
