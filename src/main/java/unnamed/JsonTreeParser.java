package unnamed;

import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds plain Java values from a token stream. Arrays become ArrayList, objects become HashMap
 * with String keys, and primitives become their read values. A stack holds open containers and
 * member names that are waiting for their value.
 */
public final class JsonTreeParser {
  private final ArrayList<JsonValue2> stack = new ArrayList<>();

  private JsonValue2 peekStack() {
    if (stack.isEmpty()) return null;
    return stack.get(stack.size() - 1);
  }

  private void popStack() {
    if (stack.isEmpty()) return;
    stack.remove(stack.size() - 1);
  }

  private void pushStack(JsonValue2 object) {
    stack.add(object);
  }

  private boolean isSingleElement() {
    return stack.size() == 1;
  }

  /**
   * Reads one top-level value. An empty document or a top-level null gives null. After return, the
   * root container stays on the stack.
   */
  public Object readTree(JsonReader reader) throws IOException {
    parseToken(reader);
    JsonValue2 value = peekStack();
    if (value != null) {
      return value.getValue();
    }
    return null;
  }

  /**
   * Consumes tokens until a top-level value is complete or END_DOCUMENT is reached. Each token
   * that does not finish parsing moves on to the next one.
   */
  private void parseToken(JsonReader reader) throws IOException {
    boolean finishedTokenParsing = false;

    while (!finishedTokenParsing) {
      switch (reader.peek()) {
        case BEGIN_ARRAY:
          reader.beginArray();
          pushStack(new JsonArrayNode());
          break;
        case END_ARRAY:
          reader.endArray();
          finishedTokenParsing = attachCompleted();
          break;
        case BEGIN_OBJECT:
          reader.beginObject();
          pushStack(new JsonObjectNode());
          break;
        case END_OBJECT:
          reader.endObject();
          finishedTokenParsing = attachCompleted();
          break;
        case NAME:
          String name = reader.nextName();
          pushStack(new NameNode(name));
          break;
        case STRING:
          finishedTokenParsing = readValue(() -> readString(reader));
          break;
        case NUMBER:
          finishedTokenParsing = readValue(() -> readNumberValue(reader));
          break;
        case BOOLEAN:
          finishedTokenParsing = readValue(() -> readBooleanValue(reader));
          break;
        case NULL:
          reader.nextNull();
          finishedTokenParsing = readValue(() -> readNullValue());
          break;
        case END_DOCUMENT:
          finishedTokenParsing = true;
      }
    }
  }

  private Object readNumberValue(JsonReader reader) throws IOException {
    return readNumber(reader);
  }

  private static Object readString(JsonReader reader) throws IOException {
    return reader.nextString();
  }

  private static Object readBooleanValue(JsonReader reader) throws IOException {
    return reader.nextBoolean();
  }

  private static Object readNullValue() throws IOException {
    return null;
  }

  /** Attempts to read a number in the different possible valid formats. */
  private Object readNumber(JsonReader reader) throws IOException {
    // Order matters here. An int is tried first, so values that read as int come back as Integer.
    // The double attempt runs only after the long attempt has thrown.
    try {
      return reader.nextInt();
    } catch (Exception e1) {
      try {
        return reader.nextLong();
      } catch (Exception e2) {
        return reader.nextDouble();
      }
    }
  }

  private boolean readValue(ValueReader value) throws IOException {
    Object result = value.read();
    // A primitive with nothing open is the whole document, so it ends parsing. A null there is not
    // pushed, and parsing runs on until END_DOCUMENT.
    if (peekStack() == null && result != null) {
      pushStack(new ValueNode(result));
      return true;
    } else if (peekStack() instanceof NameNode) {
      NameNode name = (NameNode) peekStack();
      popStack();
      JsonObjectNode object = (JsonObjectNode) peekStack();
      object.members.put(name.name, result);
    } else if (peekStack() instanceof JsonArrayNode) {
      JsonArrayNode array = (JsonArrayNode) peekStack();
      array.values.add(result);
    }
    return false;
  }

  private boolean attachCompleted() {
    // When only the root is left, it is kept on the stack so readTree can return its value.
    if (isSingleElement()) {
      return true;
    }
    // A closed nested container is popped, and its value is attached to the parent object or
    // array, the same way readValue attaches primitives.
    JsonValue2 result = peekStack();
    popStack();

    if (peekStack() instanceof NameNode) {
      NameNode name = (NameNode) peekStack();
      popStack();
      JsonObjectNode object = (JsonObjectNode) peekStack();
      if (name != null && result != null && object != null) {
        object.members.put(name.name, result.getValue());
      }
    } else if (peekStack() instanceof JsonArrayNode) {
      JsonArrayNode array = (JsonArrayNode) peekStack();
      if (result != null && array != null) {
        array.values.add(result.getValue());
      }
    }
    return false;
  }

  /**
   * A reader of a value, from this method we can read the supported JSON primitive types (i.e.
   * string, number, boolean, null).
   */
  private interface ValueReader {
    Object read() throws IOException;
  }

  /**
   * A common JSON value object, consisting of a JSON object such as array, object, name, or value.
   */
  private interface JsonValue2 {
    Object getValue();
  }

  /** When an array token is read, we attach it here. */
  private static final class JsonArrayNode implements JsonValue2 {
    final ArrayList<Object> values = new ArrayList<>();

    @Override
    public Object getValue() {
      return values;
    }
  }

  /** When an object token is read, we attach it here. */
  private static final class JsonObjectNode implements JsonValue2 {
    final HashMap<String, Object> members = new HashMap<>();

    @Override
    public Object getValue() {
      return members;
    }
  }

  /** Holds a single value read at the top level of the document. */
  private static final class ValueNode implements JsonValue2 {
    final Object value;

    ValueNode(Object value) {
      this.value = value;
    }

    @Override
    public Object getValue() {
      return value;
    }
  }

  /** When a member name is read, we hold it here until its value is attached. */
  private static final class NameNode implements JsonValue2 {
    final String name;

    NameNode(String name) {
      this.name = name;
    }

    @Override
    public Object getValue() {
      return name;
    }
  }
}
