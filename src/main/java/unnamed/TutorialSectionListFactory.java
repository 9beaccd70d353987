package unnamed;

import dagger.internal.Preconditions;
import java.util.List;

public final class TutorialSectionListFactory implements Factory<List<TutorialSection>> {
    public static List<TutorialSection> create(TutorialSectionBuilder sectionFactory, HighlightWhatsNewSection highlightWhatsNewSection, StyleResolver styleResolver, MediaSource mediaSource, TutorialOptions options) {
        return Preconditions.checkNotNullFromProvides(sectionFactory.build(highlightWhatsNewSection, styleResolver, mediaSource, options));
    }
}
