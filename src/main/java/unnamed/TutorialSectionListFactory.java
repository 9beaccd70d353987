/*
 * Produces the TutorialSection list by passing four provided values to the build method of the
 * directly held TutorialSectionBuilder. get resolves the highlight section, style resolver, media
 * source and options on each call, and create rejects a null list with a NullPointerException.
 * Whether the list or its items are shared between calls depends on build and on the providers.
 */
package unnamed;

import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class TutorialSectionListFactory implements Factory<List<TutorialSection>> {
    /**
     * Not a Provider: the same builder serves every get.
     */
    private final TutorialSectionBuilder sectionFactory;
    private final Provider<HighlightWhatsNewSection> highlightWhatsNewSectionProvider;
    private final Provider<StyleResolver> styleResolverProvider;
    private final Provider<MediaSource> mediaSourceProvider;
    private final Provider<TutorialOptions> optionsProvider;

    public TutorialSectionListFactory(TutorialSectionBuilder sectionFactory, Provider<HighlightWhatsNewSection> highlightWhatsNewSectionProvider, Provider<StyleResolver> styleResolverProvider, Provider<MediaSource> mediaSourceProvider, Provider<TutorialOptions> optionsProvider) {
        this.sectionFactory = sectionFactory;
        this.highlightWhatsNewSectionProvider = highlightWhatsNewSectionProvider;
        this.styleResolverProvider = styleResolverProvider;
        this.mediaSourceProvider = mediaSourceProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public List<TutorialSection> get() {
        // Providers are called left to right, in parameter order, before build runs.
        return create(sectionFactory, highlightWhatsNewSectionProvider.get(), styleResolverProvider.get(), mediaSourceProvider.get(), optionsProvider.get());
    }

    public static List<TutorialSection> create(TutorialSectionBuilder sectionFactory, HighlightWhatsNewSection highlightWhatsNewSection, StyleResolver styleResolver, MediaSource mediaSource, TutorialOptions options) {
        return Preconditions.checkNotNullFromProvides(sectionFactory.build(highlightWhatsNewSection, styleResolver, mediaSource, options));
    }
}
