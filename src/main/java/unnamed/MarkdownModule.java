/*
 * Provider methods for the markdown pipeline: a context-backed Bypass feeds MarkdownRenderer,
 * which together with a LinkRenderer makes a TextSpanViewFactory; each call returns a new
 * instance.
 */
package unnamed;

import android.content.Context;

import in.uncod.android.bypass.Bypass;

public class MarkdownModule {

    public Bypass provideBypass(Context context) {
        return new Bypass(context);
    }

    public LinkRenderer provideLinkRenderer() {
        return new LinkRenderer();
    }

    public MarkdownRenderer provideMarkdownRenderer(Bypass bypass) {
        return new MarkdownRenderer(bypass);
    }

    public TextSpanViewFactory provideMarkdownFormatter(
            MarkdownRenderer renderer,
            LinkRenderer linkRenderer
    ) {
        return new TextSpanViewFactory(renderer, linkRenderer);
    }
}
