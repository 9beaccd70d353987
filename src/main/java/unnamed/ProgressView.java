package unnamed;

/**
 * The calls a learning tool's page makes through its JavaScript bridge (LearningToolJsBridge): it is
 * ready, it closes a modal or its loading screen, it holds a response, it has submitted one.
 */
public interface ProgressView {

    void ready(Object dialog);

    void closeModal(Object dialog);

    void dismissLoadingScreen(Object dialog);

    void setCurrentStudentResponse(String response);

    void submitted(Object jsObject);
}
