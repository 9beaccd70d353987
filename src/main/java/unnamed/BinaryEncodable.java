package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An object that can be written to an {@link OutputStream} or a {@link JsonGenerator}.
 */
public abstract class BinaryEncodable {

  /**
   * Returns the format id of this object.
   *
   * @return The id of type.
   */
  public abstract int getFormatId();

  /**
   * Write the object to the writer
   *
   * @param writer the proto writer
   * @throws IOException on errors
   */
  protected abstract void writeContent(ProtoWriter writer) throws IOException;

  /**
   * Writes the encodable to the output stream
   *
   * @param out The output stream.
   * @throws IOException On errors.
   */
  public final void writeTo(OutputStream out) throws IOException {
    // The writer is closed when the block exits, even if writeContent throws. Each call makes a
    // new writer.
    try (ProtoWriter writer = new CachingProtoWriter(out)) {
      this.writeContent(writer);
    }
  }

  /**
   * Writes the encodable to the output stream through a {@link JsonObjectWriter}.
   *
   * @param out The output stream.
   * @throws IOException On errors.
   */
  public final void writeToStream(OutputStream out) throws IOException {
    try (JsonObjectWriter writer = new JsonObjectWriter(out)) {
      // The object is handed to JsonObjectWriter whole, so this JSON path does not call
      // writeContent directly.
      writer.writeObject(this);
    }
  }

  /**
   * Writes the encodable to the generator through a {@link JsonObjectWriter}.
   *
   * @param gen The generator.
   * @throws IOException On errors.
   */
  public final void writeToGenerator(JsonGenerator gen) throws IOException {
    // Same as writeToStream, but writes through an existing generator instead of a stream.
    try (JsonObjectWriter writer = new JsonObjectWriter(gen)) {
      writer.writeObject(this);
    }
  }
}
