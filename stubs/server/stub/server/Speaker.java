/*
 * Stand-in for the speaker's command socket (a device on the phone's network, not here): a plain
 * TCP device on a loopback address. The speaker protocol fixes the port (9090), so each device
 * takes a free address of 127.0.0.0/8 instead of a free port; /Speaker/getSpeakerInfo hands that
 * address and the sign prefix to the app. One line per message both ways: Base64 of the DES
 * (ECB, PKCS5) encryption of the message's JSON, keyed from the speaker's device id as the speaker
 * keys it. Each command gets its receipt (type 2) and its result (type 1, errcode 1 = done); a
 * line the key can't open gets errcode -10 (the app then connects again).
 */
package stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Speaker {
  public static final int PORT = 9090;
  private static final String SEED = "YOUR_KEY_SEED_PLACEHOLDER";

  private final ServerSocket socket;
  private final String deviceId;
  /** The servers' state: a platform the speaker signed in to is bound there. */
  private State state;
  /** Every command the app sent (decrypted), in order. */
  public final List<JsonObject> received = new CopyOnWriteArrayList<>();

  private Speaker(ServerSocket socket, String deviceId) {
    this.socket = socket;
    this.deviceId = deviceId;
  }

  /** The login commands and the platform each signs in to. */
  private static final java.util.Map<Integer, String> LOGINS = java.util.Map.of(2, "orion.ovs.rsplatform.0904856678",
      3, "orion.ovs.rsplatform.0127265762", 8, "orion.ovs.rsplatform.9436073952");
  private static final java.util.Map<String, Speaker> DEVICES = new java.util.concurrent.ConcurrentHashMap<>();

  /** The device of this speaker, started on first use. */
  public static synchronized Speaker of(String deviceId, State state) throws IOException {
    Speaker speaker = DEVICES.get(deviceId);
    if (speaker == null || speaker.socket.isClosed()) {
      speaker = start(deviceId);
      DEVICES.put(deviceId, speaker);
    }
    speaker.state = state;
    return speaker;
  }

  public static synchronized void stopAll() {
    for (Speaker speaker : DEVICES.values()) {
      try {
        speaker.stop();
      } catch (IOException ignored) {
        // already closed
      }
    }
    DEVICES.clear();
  }

  /** Starts a device for the speaker with this device id on the first free 127.0.0.N. */
  public static Speaker start(String deviceId) throws IOException {
    for (int n = 2; ; n++) {
      ServerSocket s = new ServerSocket();
      try {
        s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0." + n), PORT));
      } catch (IOException busy) {
        s.close();
        if (n >= 254) {
          throw busy;
        }
        continue;
      }
      Speaker speaker = new Speaker(s, deviceId);
      Thread t = new Thread(speaker::serve, "stub-speaker");
      t.setDaemon(true);
      t.start();
      return speaker;
    }
  }

  public String ip() {
    return socket.getInetAddress().getHostAddress();
  }

  public void stop() throws IOException {
    socket.close();
  }

  private void serve() {
    while (!socket.isClosed()) {
      try {
        Socket client = socket.accept();
        Thread t = new Thread(() -> talk(client), "stub-speaker-client");
        t.setDaemon(true);
        t.start();
      } catch (IOException closed) {
        return;
      }
    }
  }

  private void talk(Socket client) {
    try (Socket c = client;
         BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
         PrintWriter out = new PrintWriter(c.getOutputStream(), true)) {
      String line;
      while ((line = in.readLine()) != null) {
        JsonObject request;
        try {
          request = new JsonParser().parse(new String(des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(line)),
              StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception wrongKey) {
          out.println(line(reply(0, 0, 1, -10)));
          continue;
        }
        received.add(request);
        int id = request.get("id").getAsInt();
        int cmd = request.get("cmd").getAsInt();
        String platform = LOGINS.get(cmd);
        if (platform != null && state != null) {
          state.value("home_platforms").addProperty(platform, "1");
          OrionApi.homeDevices(state, platform);
        }
        out.println(line(reply(id, cmd, 2, 0)));
        out.println(line(reply(id, cmd, 1, 1)));
      }
    } catch (Exception ignored) {
      // the app closed the connection
    }
  }

  private static JsonObject reply(int id, int cmd, int type, int code) {
    JsonObject r = new JsonObject();
    r.addProperty("id", id);
    r.addProperty("cmd", cmd);
    r.addProperty("type", type);
    r.addProperty("errcode", code);
    r.addProperty("data", code == 1 ? "ok" : "");
    r.addProperty("time", System.currentTimeMillis() / 1000);
    return r;
  }

  private String line(JsonObject message) throws Exception {
    return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, message.toString().getBytes(StandardCharsets.UTF_8)));
  }

  /** The key: the seed less the character at the device id's first digit, then the device id. */
  private byte[] des(int mode, byte[] data) throws Exception {
    int index = 0;
    for (char ch : deviceId.toCharArray()) {
      if (ch >= '0' && ch <= '9') {
        index = ch - '0';
        break;
      }
    }
    String key = SEED.replaceAll(String.valueOf(SEED.charAt(index)), "") + deviceId;
    Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())));
    return cipher.doFinal(data);
  }
}
