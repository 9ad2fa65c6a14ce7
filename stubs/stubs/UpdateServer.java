/*
 * Stand-in for the vendor's update server (https://www.vendor.example, SH/Updater.java), which can't
 * be had. A small HTTP server on 127.0.0.1 that serves files from a folder:
 *   <folder>/Update_<sw><version><type>/version.html   [version]3.1[/version]
 *   <folder>/Update_<sw><version><type>/history.html   [history]...html...[/history]
 *   <folder>/Update_<sw><version><type>/url.html       [url]http://127.0.0.1:<port>/<package>.zip[/url]
 *   <folder>/<package>.zip                             the files to copy over the run folder
 * e.g. Update_CMDv2/ for a COMPLETA licence, Update_CMDv2_PB/ PRUEBA, Update_CMDv2_ET/ ESTUDIANTE.
 * Run: java stubs.UpdateServer <port> <folder>, and the program with
 * -Dupdater.servidor=http://127.0.0.1:<port>
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	/**
	 * Starts serving carpeta on 127.0.0.1:puerto (0 picks a free port: see getAddress())
	 */
	public static HttpServer iniciar(int puerto, File carpeta) throws IOException {
		File raiz = carpeta.getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		server.createContext("/", ex -> {
			File f = new File(raiz, ex.getRequestURI().getPath()).getCanonicalFile();
			if (f.isFile() && f.toPath().startsWith(raiz.toPath())) {
				byte[] b = Files.readAllBytes(f.toPath());
				ex.sendResponseHeaders(200, b.length);
				try (OutputStream o = ex.getResponseBody()) {
					o.write(b);
				}
			} else {
				ex.sendResponseHeaders(404, -1);
			}
			ex.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer s = iniciar(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on http://127.0.0.1:" + s.getAddress().getPort());
	}
}
