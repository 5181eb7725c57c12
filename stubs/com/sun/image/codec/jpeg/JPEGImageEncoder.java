// Stand-in for the old JDK's com.sun.image.codec.jpeg.JPEGImageEncoder (removed in JDK 7): writes an image as a
// JPEG to the stream it was made for.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * Declares only encode(BufferedImage); the JDK interface also had Raster and encode-parameter
 * variants.
 */
public interface JPEGImageEncoder
{
    void encode(BufferedImage image) throws IOException;
}
