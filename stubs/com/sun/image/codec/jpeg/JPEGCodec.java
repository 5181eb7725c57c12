// Stand-in for the old JDK's com.sun.image.codec.jpeg.JPEGCodec (removed in JDK 7): its encoders hand the image
// on to javax.imageio's JPEG writer.
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class JPEGCodec
{
    private JPEGCodec()
    {
    }

    public static JPEGImageEncoder createJPEGEncoder(final OutputStream out)
    {
        return new JPEGImageEncoder()
        {
            public void encode(BufferedImage image) throws IOException
            {
                if (!ImageIO.write(image, "jpg", out))
                    throw new IOException("No JPEG writer for image type " + image.getType());
            }
        };
    }
}
