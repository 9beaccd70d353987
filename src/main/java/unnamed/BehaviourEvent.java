package unnamed;

/**
 * A student's behaviour during a secure test (the exam event and when it happened), as its
 * serializer (SecureTestBehaviourEventSerializer) writes it.
 */
public interface BehaviourEvent {
    String getUserId();

    String getCourseId();

    String getExamId();

    String getEvent();

    Long getEventTime();
}
