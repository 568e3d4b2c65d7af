/*
 * Builds a settings record from bytes holding a big-endian short and then a length-prefixed
 * modified UTF-8 string, read in that order. Input that is too short throws EOFException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

final class SettingsDeserializer implements Codec {
  public final Persistable deserialize(byte[] bytes) throws IOException {
    ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
    DataInputStream dis = new DataInputStream(bis);
    short lang = dis.readShort();
    String name = dis.readUTF();
    SettingsRecord sr = new SettingsRecord(lang, name);
    dis.close();
    return sr;
  }

  public final String getTypeName() {
    return "Settings";
  }
}
