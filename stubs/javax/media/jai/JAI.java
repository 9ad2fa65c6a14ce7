/*
 * Stand-in for Java Advanced Imaging (JAI), which no package registry serves: only the one call
 * EXPORT/Export_tiff makes, JAI.create("encode", image, stream, "TIFF", param). The encoding is
 * handed on to the JDK's own ImageIO writer of that format.
 */
package javax.media.jai;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public final class JAI {

	private JAI() {
	}

	/**
	 * Ignores param and returns the image, where JAI returns a RenderedOp.
	 */
	public static Object create(String operation, RenderedImage image, OutputStream stream, String format, Object param) {
		if (!"encode".equals(operation))
			throw new IllegalArgumentException(operation);
		try {
			if (!ImageIO.write(image, format, stream))
				throw new IOException("No writer for " + format);
			stream.flush();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return image;
	}
}
