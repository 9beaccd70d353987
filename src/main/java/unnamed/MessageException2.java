package unnamed;

public class MessageException2 extends BaseException {
    public MessageException2(String message) {
        super(message);
    }
}
