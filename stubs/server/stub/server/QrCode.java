/*
 * QR codes of the server stand-in (part of it, see StubServer): pictures of a text, and the text
 * read back from such a picture, on ZXing (on the app's class path; the server run alone has none,
 * and its callers then fall back to a plain picture).
 */
package stub.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class QrCode {
  private QrCode() {
  }

  /** A black-on-white QR code of text, size pixels square, as PNG. */
  static byte[] png(String text, int size) throws IOException {
    return picture(text, size, "png");
  }

  /** A black-on-white QR code of text, size pixels square, in that image format (png, jpg). */
  static byte[] picture(String text, int size, String format) throws IOException {
    BitMatrix m;
    try {
      m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    } catch (WriterException e) {
      throw new IOException(e);
    }
    BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < size; y++) {
      for (int x = 0; x < size; x++) {
        img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
      }
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, format, out);
    return out.toByteArray();
  }

  /** The text of the QR code in a picture. */
  static String read(byte[] picture) throws IOException {
    BufferedImage img = ImageIO.read(new ByteArrayInputStream(picture));
    int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    try {
      return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
          new RGBLuminanceSource(img.getWidth(), img.getHeight(), pixels)))).getText();
    } catch (ReaderException e) {
      throw new IOException(e);
    }
  }
}
