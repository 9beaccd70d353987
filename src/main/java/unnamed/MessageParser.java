/*
 * Generic contract for three parsing methods that each produce a MessageType from two
 * protobuf-package arguments; all three declare the same checked exception.
 */
package unnamed;

public abstract interface MessageParser<MessageType>
{
  public abstract MessageType parseFrom(com.google.protobuf.h paramh, com.google.protobuf.p paramp)
    throws com.google.protobuf.A;

  public abstract MessageType parsePartialFrom(com.google.protobuf.i parami, com.google.protobuf.p paramp)
    throws com.google.protobuf.A;

  public abstract MessageType parseFromStream(com.google.protobuf.i parami, com.google.protobuf.p paramp)
    throws com.google.protobuf.A;
}
