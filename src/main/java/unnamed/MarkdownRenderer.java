package unnamed;

import in.uncod.android.bypass.Bypass;

public class MarkdownRenderer {

    private Bypass bypass;

    public MarkdownRenderer(Bypass bypass){
        this.bypass = bypass;
    }

    public CharSequence render(String text) {
        // two trailing spaces keep each newline as a markdown line break
        text = text
                .replaceAll("\n", "  \n")
                .replaceAll("", "");

        return bypass.markdownToSpannable(text);
    }
}
