/*
 * The app's releases on the server stand-in (part of it, see StubServer): the files under
 * kid.example/static/ (the About page's QR code picture, a published app package) and the
 * remote config's mobile_upgrade section. Nothing is published at the start, so the installed
 * version stays the newest; publish(VERSION) (the start host's @publish tap) makes a package file
 * of that version code, served with its md5.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static stub.server.StubServer.J.o;

public final class Releases {
  private static int published;
  private static byte[] pkg;

  private Releases() {
  }

  /** Publishes the app's version code VERSION: a package file (a zip naming it) and its md5. */
  public static synchronized void publish(int version) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      zip.putNextEntry(new ZipEntry("version.txt"));
      zip.write(("versionCode=" + version + "\n").getBytes(StandardCharsets.UTF_8));
      zip.closeEntry();
    }
    pkg = out.toByteArray();
    published = version;
    StubServer.log("published version " + version + " (" + pkg.length + " bytes, md5 " + md5(pkg) + ")");
  }

  /** The remote config's mobile_upgrade: the published version, else version 0 (nothing newer). */
  static synchronized JsonObject mobileUpgrade() {
    if (pkg == null) {
      return o("version_code", "0", "force", "false", "title", "", "info", "", "download_url", "", "md5", "");
    }
    return o("version_code", String.valueOf(published), "force", "false", "title", "新版本 " + published,
        "info", "Version " + published + " is out", "download_url", "http://kid.example" + pkgPath(), "md5", md5(pkg));
  }

  /** A file under /static/, or null when there is none. */
  static synchronized byte[] file(String path) throws IOException {
    if (path.equals("/static/about_qrcode.jpg")) {
      try {
        return QrCode.picture("http://kid.example/app", 240, "jpg");
      } catch (LinkageError e) {
        return StubServer.png(path);
      }
    }
    return pkg != null && path.equals(pkgPath()) ? pkg : null;
  }

  static String type(String path) {
    return path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
  }

  private static String pkgPath() {
    return "/static/robotkid-" + published + ".apk";
  }

  private static String md5(byte[] bytes) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
