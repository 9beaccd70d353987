package unnamed;

import com.belrelor.android.app.questions.ui.views.common.answer_section.fill_in_the_blanks.TokenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits a fill-in-the-blanks question's text into tokens, in order. A blank is written as its id
 * in double square brackets ("The capital is [[b1]]."); a line break as a newline or an HTML
 * br; an HTML element (bold, math...) is one formatted token with its inner spaces; any other run
 * of non-space characters is a plain word.
 */
public final class QuestionTextTokenizer {
    private static final Pattern TOKEN = Pattern.compile(
        "(\\[\\[([^\\[\\]\\s]+)]])|(\\r?\\n|<br\\s*/?>)|([ \\t\\u00a0]+|&nbsp;)|(<([a-zA-Z][\\w-]*)[^>]*>)",
        Pattern.CASE_INSENSITIVE
    );

    private final List<QuestionTextToken> tokens = new ArrayList<>();

    public QuestionTextTokenizer(String text) {
        String source = text == null ? "" : text;
        Matcher matcher = TOKEN.matcher(source);
        int position = 0;
        while (matcher.find(position)) {
            addWord(source.substring(position, matcher.start()));
            if (matcher.group(1) != null) {
                tokens.add(new QuestionTextToken(TokenType.Placeholder, matcher.group(2), matcher.group(1)));
                position = matcher.end();
            } else if (matcher.group(3) != null) {
                tokens.add(new QuestionTextToken(TokenType.Linebreak, " ", matcher.group(3)));
                position = matcher.end();
            } else if (matcher.group(4) != null) {
                tokens.add(new QuestionTextToken(TokenType.Whitespace, " ", matcher.group(4)));
                position = matcher.end();
            } else {
                int end = elementEnd(source, matcher.start(), matcher.group(6));
                String element = source.substring(matcher.start(), end);
                tokens.add(new QuestionTextToken(TokenType.FormattedText, HtmlParser.parse(element).text(), element));
                position = end;
            }
        }
        addWord(source.substring(position));
    }

    public List<QuestionTextToken> getTokens() {
        return Collections.unmodifiableList(tokens);
    }

    private void addWord(String word) {
        if (!word.isEmpty()) {
            tokens.add(new QuestionTextToken(TokenType.PlainText, word, word));
        }
    }

    /** The end of the element opened at start: after its matching close tag, else after the open tag. */
    private static int elementEnd(String source, int start, String tag) {
        Matcher tags = Pattern.compile("<(/?)" + Pattern.quote(tag) + "\\b[^>]*>", Pattern.CASE_INSENSITIVE).matcher(source);
        int depth = 0;
        int from = start;
        while (tags.find(from)) {
            boolean selfClosing = tags.group().endsWith("/>");
            depth += tags.group(1).isEmpty() ? (selfClosing ? 0 : 1) : -1;
            from = tags.end();
            if (depth <= 0) {
                return from;
            }
        }
        return source.indexOf('>', start) + 1;
    }
}
