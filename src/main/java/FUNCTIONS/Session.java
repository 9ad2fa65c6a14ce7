/*
 * control binds a server socket on the loopback address. While the socket stays bound, a control
 * call in another process fails to bind and returns false. The socket is kept in puerto and
 * released when it is closed or the process ends.
 */
package FUNCTIONS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Candado de una sola instancia del actualizador: un puerto local ocupado mientras corre la
 * revisión de actualizaciones.
 */
public class Session {

	private static final int PUERTO = 50321;

	private String sw;
	private ServerSocket puerto;

	public Session(String sw) {
		this.sw = sw;
	}

	/**
	 * Toma el puerto local
	 * 
	 * @return true si lo obtuvo, false si otro actualizador ya lo tiene
	 */
	public boolean control() {
		try {
			puerto = new ServerSocket(PUERTO, 1, InetAddress.getByName("127.0.0.1"));
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public ServerSocket getPuerto() {
		return puerto;
	}

	public String getSw() {
		return sw;
	}
}
