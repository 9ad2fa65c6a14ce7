/*
 * Stand-in for JAI's TIFF encoding parameters (not served by any registry); EXPORT/Export_tiff
 * only makes a default one, so the stand-in JAI encodes with the JDK writer's defaults.
 */
package com.sun.media.jai.codec;

/**
 * Empty here; JAI's class carries compression and other TIFF settings.
 */
public class TIFFEncodeParam {
}
