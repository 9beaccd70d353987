/*
 * Supplies a TextSpanViewFactory by passing a MarkdownRenderer and MarkdownOptions to
 * MarkdownModule.provideMarkdownFormatter. Both come freshly from their providers on every get.
 * The static provide builds the same thing without a factory instance and checks the result with
 * ProvisionChecks.checkNotNull.
 */
package unnamed;

import javax.inject.Provider;

public final class ProvidedServiceFactory implements Factory<TextSpanViewFactory> {
    private final MarkdownModule module;
    private final Provider<MarkdownRenderer> markdownRendererProvider;
    private final Provider<MarkdownOptions> markdownOptionsProvider;

    public ProvidedServiceFactory(MarkdownModule module, Provider<MarkdownRenderer> markdownRendererProvider, Provider<MarkdownOptions> markdownOptionsProvider) {
        this.module = module;
        this.markdownRendererProvider = markdownRendererProvider;
        this.markdownOptionsProvider = markdownOptionsProvider;
    }

    public static ProvidedServiceFactory create(MarkdownModule module, Provider<MarkdownRenderer> markdownRendererProvider, Provider<MarkdownOptions> markdownOptionsProvider) {
        return new ProvidedServiceFactory(module, markdownRendererProvider, markdownOptionsProvider);
    }

    public static TextSpanViewFactory provide(MarkdownModule module, MarkdownRenderer markdownRenderer, MarkdownOptions markdownOptions) {
        return ProvisionChecks.checkNotNull(module.provideMarkdownFormatter(markdownRenderer, markdownOptions));
    }

    @Override
    public TextSpanViewFactory get() {
        return provide(this.module, this.markdownRendererProvider.get(), this.markdownOptionsProvider.get());
    }
}
