package unnamed;

public final class ErrorKeys
{
  public static final AttributeKey<String> ERROR_TYPE = AttributeKey.stringKey("error.type");
}
