/*
 * Builds a fixed tree of support topics once, as static constants: a root with eight categories.
 * Seven categories hold two to four leaf topics each, and one, Other, has none. Each node has an
 * id, a title and a description, and every leaf id starts with its parent's id followed by an
 * underscore. Parents collect their children through the static getters while the class
 * initializes, so the constants must be declared leaves first and ROOT last. getRoot is the only
 * public entry point; the other getters are package-private.
 */
package unnamed;

import java.util.ArrayList;

public class SupportTopics {
    /**
     * ACCOUNT's four leaves come first because static fields initialize in textual order. A getter
     * called before its field is assigned would return null, and that null would be added to the
     * children list.
     */
    private static final SupportTopic ACCOUNT_LOGIN = new SupportTopic.SupportTopicBuilder()
            .setId("account_login")
            .setTitle("Login")
            .setDescription("I can't login to my account")
            .build();
    private static final SupportTopic ACCOUNT_COURSE_ENROLLMENT = new SupportTopic.SupportTopicBuilder()
            .setId("account_course_enrollment")
            .setTitle("Course Enrollment")
            .setDescription("I can't find my course")
            .build();
    private static final SupportTopic ACCOUNT_SIGN_UP = new SupportTopic.SupportTopicBuilder()
            .setId("account_sign_up")
            .setTitle("Sign-up")
            .setDescription("I'm having trouble creating a new account")
            .build();
    private static final SupportTopic ACCOUNT_PASSWORD_RESET = new SupportTopic.SupportTopicBuilder()
            .setId("account_password_reset")
            .setTitle("Password Reset")
            .setDescription("I don't know how to reset my password")
            .build();
    /**
     * The children list is an anonymous ArrayList subclass whose instance initializer runs the add
     * calls, so the stored order is the listed one: login, enrollment, sign-up, password reset.
     */
    private static final SupportTopic ACCOUNT = new SupportTopic.SupportTopicBuilder()
            .setId("account")
            .setTitle("Account")
            .setDescription("Account")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    // The getters return the existing constants, so ACCOUNT's children are the
                    // very same objects held in ACCOUNT_LOGIN and its siblings, not copies.
                    add(getAccountLoginTopic());
                    add(getCourseEnrollmentTopic());
                    add(getSignUpTopic());
                    add(getPasswordResetTopic());
                }
            }).build();

    /**
     * Grade leaves are declared above GRADES for the same initialization-order reason.
     */
    private static final SupportTopic GRADES_MISSING_GRADE = new SupportTopic.SupportTopicBuilder()
            .setId("grades_missing_grade")
            .setTitle("Missing Grades")
            .setDescription("Grades are not showing up in the gradebook")
            .build();
    private static final SupportTopic GRADES_INCORRECT_GRADE = new SupportTopic.SupportTopicBuilder()
            .setId("grades_incorrect_grade")
            .setTitle("Incorrect Grades")
            .setDescription("I've been given the wrong grade")
            .build();
    /**
     * Two children, missing before incorrect; this parent's title and description are both just
     * the category name.
     */
    private static final SupportTopic GRADES = new SupportTopic.SupportTopicBuilder()
            .setId("grades")
            .setTitle("Grades")
            .setDescription("Grades")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getMissingGradeTopic());
                    add(getIncorrectGradeTopic());
                }
            }).build();

    private static final SupportTopic ATTENDANCE_MISSED = new SupportTopic.SupportTopicBuilder()
            .setId("attendance_missed_attendance")
            .setTitle("Missed Attendance")
            .setDescription("I missed an attendance in class")
            .build();
    private static final SupportTopic ATTENDANCE_MARKED_ABSENT = new SupportTopic.SupportTopicBuilder()
            .setId("attendance_marked_absent")
            .setTitle("Marked Absent")
            .setDescription("I've been marked absent")
            .build();
    /**
     * Missed comes before marked absent because getMissedAttendanceTopic is added first, even
     * though the getters further down are listed the other way round.
     */
    private static final SupportTopic ATTENDANCE = new SupportTopic.SupportTopicBuilder()
            .setId("attendance")
            .setTitle("Attendance")
            .setDescription("Attendance")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getMissedAttendanceTopic());
                    add(getMarkedAbsentTopic());
                }
            }).build();

    /**
     * The three question-submission leaves share the longer question_submission prefix, so the
     * first underscore in an id does not mark where the parent id ends.
     */
    private static final SupportTopic QUESTION_MISSED = new SupportTopic.SupportTopicBuilder()
            .setId("question_submission_missed_question")
            .setTitle("Missed Question")
            .setDescription("I missed a question in class")
            .build();
    private static final SupportTopic QUESTION_NOT_APPEARING = new SupportTopic.SupportTopicBuilder()
            .setId("question_submission_question_not_appearing")
            .setTitle("Question not appearing")
            .setDescription("I was in class, but the question did not appear on my device")
            .build();
    private static final SupportTopic QUESTION_SUBMISSION_ERROR = new SupportTopic.SupportTopicBuilder()
            .setId("question_submission_submission_error")
            .setTitle("Submission Error")
            .setDescription("I tried answering a question, but my response was not submitted")
            .build();
    /**
     * Three children in order: missed question, question not appearing, submission error.
     */
    private static final SupportTopic QUESTION_SUBMISSION = new SupportTopic.SupportTopicBuilder()
            .setId("question_submission")
            .setTitle("Question Submission")
            .setDescription("Question Submission")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getMissedQuestionTopic());
                    add(getQuestionNotAppearingTopic());
                    add(getSubmissionErrorTopic());
                }
            }).build();

    /**
     * Test leaves use the short test_ prefix, and all three must stay above TEST.
     */
    private static final SupportTopic TEST_ENTRY = new SupportTopic.SupportTopicBuilder()
            .setId("test_entry")
            .setTitle("Test Entry")
            .setDescription("I couldn't enter my test")
            .build();
    private static final SupportTopic TEST_LOCKED_OUT = new SupportTopic.SupportTopicBuilder()
            .setId("test_locked_out")
            .setTitle("Locked Out")
            .setDescription("I was locked out of my test")
            .build();
    private static final SupportTopic TEST_HAND_IN = new SupportTopic.SupportTopicBuilder()
            .setId("test_hand_in")
            .setTitle("Hand-in")
            .setDescription("I had trouble handing-in my test")
            .build();
    /**
     * Entry, locked out, hand-in is the stored order, which differs from the order of
     * getHandInTopic and getLockedOutTopic further down.
     */
    private static final SupportTopic TEST = new SupportTopic.SupportTopicBuilder()
            .setId("test")
            .setTitle("Test")
            .setDescription("Test")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getTestEntryTopic());
                    add(getLockedOutTopic());
                    add(getHandInTopic());
                }
            }).build();

    /**
     * Textbook leaf ids mix styles: textbook_missing_textbook repeats the category word, while the
     * other two do not.
     */
    private static final SupportTopic TEXTBOOK_INCORRECT_CONTENT = new SupportTopic.SupportTopicBuilder()
            .setId("textbook_incorrect_content")
            .setTitle("Incorrect Content")
            .setDescription("The content in my textbook is inaccurate")
            .build();
    private static final SupportTopic TEXTBOOK_MISSING = new SupportTopic.SupportTopicBuilder()
            .setId("textbook_missing_textbook")
            .setTitle("Missing Textbook")
            .setDescription("I can't find my textbook, or chapters of my textbook")
            .build();
    private static final SupportTopic TEXTBOOK_LOADING_PROBLEMS = new SupportTopic.SupportTopicBuilder()
            .setId("textbook_loading_problems")
            .setTitle("Textbook Loading Problems")
            .setDescription("My textbook is not loading on my device")
            .build();
    /**
     * Children go incorrect content, missing textbook, loading problems.
     */
    private static final SupportTopic TEXTBOOK = new SupportTopic.SupportTopicBuilder()
            .setId("textbook")
            .setTitle("Textbook")
            .setDescription("Textbook")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getIncorrectContentTopic());
                    add(getMissingTextbookTopic());
                    add(getLoadingProblemsTopic());
                }
            }).build();

    /**
     * Payment leaves are declared before PAYMENT so that its getters return built objects rather
     * than null.
     */
    private static final SupportTopic PAYMENT_REFUND = new SupportTopic.SupportTopicBuilder()
            .setId("payment_refund")
            .setTitle("Refund")
            .setDescription("I would like to request a refund")
            .build();
    private static final SupportTopic PAYMENT_BOOKSTORE_CODE =new SupportTopic.SupportTopicBuilder()
            .setId("payment_bookstore_code")
            .setTitle("Bookstore code")
            .setDescription("I don't know what to do with my bookstore code")
            .build();
    private static final SupportTopic PAYMENT_CHECKOUT = new SupportTopic.SupportTopicBuilder()
            .setId("payment_checkout")
            .setTitle("Checkout")
            .setDescription("I had trouble paying for Brightdesk")
            .build();
    /**
     * Refund, bookstore code, checkout is the child order.
     */
    private static final SupportTopic PAYMENT = new SupportTopic.SupportTopicBuilder()
            .setId("payment")
            .setTitle("Payment")
            .setDescription("Payment")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    add(getRefundTopic());
                    add(getBookstoreCodeTopic());
                    add(getCheckoutTopic());
                }
            }).build();

    /**
     * Other is the only one of the eight categories built without a setChildren call, so it sits
     * in the root list with no topics beneath it.
     */
    private static final SupportTopic OTHER = new SupportTopic.SupportTopicBuilder()
            .setId("other")
            .setTitle("Other")
            .setDescription("Other")
            .build();

    /**
     * ROOT must be the last constant because it reads all eight category constants, each of which
     * has to be fully built by then. Its id, title and description are all root.
     */
    private static final SupportTopic ROOT = new SupportTopic.SupportTopicBuilder()
            .setId("root")
            .setTitle("root")
            .setDescription("root")
            .setChildren(new ArrayList<SupportTopic>() {
                {
                    // Category order in the root list: account, grades, attendance, question
                    // submission, test, textbook, payment, other.
                    add(getAccountTopic());
                    add(getGradesTopic());
                    add(getAttendanceTopic());
                    add(getQuestionSubmissionTopic());
                    add(getTestTopic());
                    add(getTextbookTopic());
                    add(getPaymentTopic());
                    add(getOtherTopic());
                }
            }).build();

    /**
     * These accessors just return the shared constants. Being static, they are what the
     * initializers above call, so renaming one means updating the matching add call.
     */
    static SupportTopic getLoadingProblemsTopic() {
        return TEXTBOOK_LOADING_PROBLEMS;
    }

    static SupportTopic getMissingTextbookTopic() {
        return TEXTBOOK_MISSING;
    }

    static SupportTopic getAccountTopic() {
        return ACCOUNT;
    }

    static SupportTopic getCourseEnrollmentTopic() {
        return ACCOUNT_COURSE_ENROLLMENT;
    }

    /**
     * The getters appear in a different order from the constants. That order has no effect,
     * because each initializer above calls only getters whose fields are declared before it.
     */
    static SupportTopic getAccountLoginTopic() {
        return ACCOUNT_LOGIN;
    }

    static SupportTopic getPasswordResetTopic() {
        return ACCOUNT_PASSWORD_RESET;
    }

    static SupportTopic getSignUpTopic() {
        return ACCOUNT_SIGN_UP;
    }

    static SupportTopic getAttendanceTopic() {
        return ATTENDANCE;
    }

    static SupportTopic getMarkedAbsentTopic() {
        return ATTENDANCE_MARKED_ABSENT;
    }

    static SupportTopic getMissedAttendanceTopic() {
        return ATTENDANCE_MISSED;
    }

    static SupportTopic getGradesTopic() {
        return GRADES;
    }

    static SupportTopic getIncorrectGradeTopic() {
        return GRADES_INCORRECT_GRADE;
    }

    static SupportTopic getMissingGradeTopic() {
        return GRADES_MISSING_GRADE;
    }

    static SupportTopic getOtherTopic() {
        return OTHER;
    }

    static SupportTopic getPaymentTopic() {
        return PAYMENT;
    }

    static SupportTopic getBookstoreCodeTopic() {
        return PAYMENT_BOOKSTORE_CODE;
    }

    static SupportTopic getCheckoutTopic() {
        return PAYMENT_CHECKOUT;
    }

    static SupportTopic getRefundTopic() {
        return PAYMENT_REFUND;
    }

    static SupportTopic getQuestionSubmissionTopic() {
        return QUESTION_SUBMISSION;
    }

    static SupportTopic getMissedQuestionTopic() {
        return QUESTION_MISSED;
    }

    static SupportTopic getQuestionNotAppearingTopic() {
        return QUESTION_NOT_APPEARING;
    }

    static SupportTopic getSubmissionErrorTopic() {
        return QUESTION_SUBMISSION_ERROR;
    }

    static SupportTopic getTestTopic() {
        return TEST;
    }

    static SupportTopic getTestEntryTopic() {
        return TEST_ENTRY;
    }

    static SupportTopic getHandInTopic() {
        return TEST_HAND_IN;
    }

    static SupportTopic getLockedOutTopic() {
        return TEST_LOCKED_OUT;
    }

    static SupportTopic getTextbookTopic() {
        return TEXTBOOK;
    }

    static SupportTopic getIncorrectContentTopic() {
        return TEXTBOOK_INCORRECT_CONTENT;
    }

    /**
     * An instance method over static data: every SupportTopics object returns the same ROOT, and
     * nothing depends on which instance is used.
     */
    public SupportTopic getRoot() {
        return ROOT;
    }
}
