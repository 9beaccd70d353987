/*
 * AppException subtype whose constructor only passes its message string to the parent.
 */
package unnamed;

public class ServiceException extends AppException {
  public ServiceException(String str) {
    super(str);
  }
}
