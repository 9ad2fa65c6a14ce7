/*
 * Stand-in for the map service (the static map images and the embed page of
 * IFZ/GEO/getMapsGoogleMaps: maps.googleapis.com and maps.google.com), which can't be had.
 * A small HTTP server on 127.0.0.1 with a plain drawing instead of a map:
 *   /maps/api/staticmap?center=LAT,LON&zoom=Z&size=WxH&markers=color:blue|label:S|LAT,LON...
 *       a PNG of W x H: a grid of map tiles, and per marker a disc with its label, placed by Web
 *       Mercator around the centre as the real service places them.
 *   /maps?z=Z&q=LAT+LON[/LAT+LON...][&ll=LAT,LON]&output=embed
 *       an HTML page showing that image for the points of q.
 * Run: java stubs.MapServer <port>, and the program with
 * -Dmapas.estatico=http://127.0.0.1:<port> -Dmapas.embebido=http://127.0.0.1:<port>
 */
package stubs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class MapServer {

	/** Every request served, path and query as sent */
	public static final List<String> pedidos = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Starts on 127.0.0.1:puerto (0 picks a free port: see getAddress())
	 */
	public static HttpServer iniciar(int puerto) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		server.createContext("/maps/api/staticmap", ex -> {
			pedidos.add(ex.getRequestURI().toString());
			double[] c = punto(param(ex, "center").get(0));
			String[] size = param(ex, "size").get(0).split("x");
			BufferedImage img = dibujar(c, Integer.parseInt(param(ex, "zoom").get(0)),
					Integer.parseInt(size[0]), Integer.parseInt(size[1]), param(ex, "markers"));
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(img, "png", b);
			responder(ex, "image/png", b.toByteArray());
		});
		server.createContext("/maps", ex -> {
			pedidos.add(ex.getRequestURI().toString());
			String[] q = param(ex, "q").get(0).trim().split("/");
			List<String> ll = param(ex, "ll");
			String src = "/maps/api/staticmap?center=" + (ll.isEmpty() ? q[0].trim().replace(' ', ',') : ll.get(0))
					+ "&zoom=" + param(ex, "z").get(0) + "&size=680x665";
			for (String p : q)
				src += "&markers=color:red%7C" + p.trim().replace(' ', ',');
			responder(ex, "text/html; charset=utf-8", ("<html><body style=\"margin:0\"><img src=\"" + src
					+ "\" width=\"680\" height=\"665\"></body></html>").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
		return server;
	}

	/** Image of w x h centred on c: tile grid, and a disc with its label per marker */
	private static BufferedImage dibujar(double[] c, int zoom, int w, int h, List<String> markers) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(236, 232, 222));
		g.fillRect(0, 0, w, h);
		double[] m = mundo(c, zoom);
		g.setColor(new Color(200, 196, 186));
		for (double x = -(m[0] - w / 2.0) % 256; x < w; x += 256)
			g.drawLine((int) x, 0, (int) x, h);
		for (double y = -(m[1] - h / 2.0) % 256; y < h; y += 256)
			g.drawLine(0, (int) y, w, (int) y);
		g.setColor(Color.DARK_GRAY);
		g.drawString("zoom " + zoom + "  " + c[0] + ", " + c[1], 8, h - 8);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 12));
		g.setStroke(new BasicStroke(2));
		for (String mk : markers) {
			Color color = Color.RED;
			String label = "";
			for (String parte : mk.split("\\|")) {
				if (parte.startsWith("color:"))
					color = parte.equals("color:blue") ? Color.BLUE : Color.RED;
				else if (parte.startsWith("label:"))
					label = parte.substring(6);
				else {
					double[] p = mundo(punto(parte), zoom);
					int x = (int) Math.round(w / 2.0 + p[0] - m[0]), y = (int) Math.round(h / 2.0 + p[1] - m[1]);
					g.setColor(color);
					g.fillOval(x - 9, y - 9, 18, 18);
					g.setColor(Color.WHITE);
					g.drawOval(x - 9, y - 9, 18, 18);
					// The whole label text is drawn here, whereas the real service takes only one
					// uppercase letter or digit.
					g.drawString(label, x - g.getFontMetrics().stringWidth(label) / 2, y + 5);
				}
			}
		}
		g.dispose();
		return img;
	}

	/** Web Mercator pixel of {lat, lon} in the world image of 256 * 2^zoom */
	private static double[] mundo(double[] p, int zoom) {
		double s = Math.sin(Math.toRadians(p[0])), t = 256 * Math.pow(2, zoom);
		return new double[] { (p[1] + 180) / 360 * t, (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * t };
	}

	private static double[] punto(String latlon) {
		// A place name instead of "lat,lon" fails to parse here, whereas the real service geocodes
		// addresses.
		String[] v = latlon.trim().split("[, ]+");
		return new double[] { Double.parseDouble(v[0]), Double.parseDouble(v[1]) };
	}

	/** Decoded values of a query parameter, in order */
	private static List<String> param(HttpExchange ex, String nombre) {
		List<String> v = new ArrayList<>();
		String q = ex.getRequestURI().getRawQuery();
		for (String kv : (q == null ? "" : q).split("&"))
			if (kv.startsWith(nombre + "="))
				v.add(URLDecoder.decode(kv.substring(nombre.length() + 1), StandardCharsets.UTF_8));
		return v;
	}

	private static void responder(HttpExchange ex, String tipo, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(b);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer s = iniciar(Integer.parseInt(args[0]));
		System.out.println("Maps stand-in on http://127.0.0.1:" + s.getAddress().getPort());
	}
}
