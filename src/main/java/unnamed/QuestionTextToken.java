package unnamed;

import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.TokenType;

/**
 * One piece of a fill-in-the-blanks question's text: a word, a formatted run, a blank's
 * placeholder, a space or a line break.
 */
public final class QuestionTextToken {
    private final TokenType type;
    private final String text;
    private final String content;

    public QuestionTextToken(TokenType type, String text, String content) {
        this.type = type;
        this.text = text;
        this.content = content;
    }

    public TokenType getType() {
        return type;
    }

    /** What the token reads as: a placeholder's blank id, a formatted run's text without markup. */
    public String getText() {
        return text;
    }

    /** The token as written in the question text (markup included), for rendering. */
    public String getContent() {
        return content;
    }
}
