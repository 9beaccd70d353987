package unnamed;

public final class ProvidedServiceFactory implements BindingFactory<TextSpanViewFactory> {
    private final MarkdownModule module;
    private final BindingProvider<MarkdownRenderer> markdownRendererProvider;
    private final BindingProvider<MarkdownOptions> markdownOptionsProvider;

    public ProvidedServiceFactory(MarkdownModule module, BindingProvider<MarkdownRenderer> markdownRendererProvider, BindingProvider<MarkdownOptions> markdownOptionsProvider) {
        this.module = module;
        this.markdownRendererProvider = markdownRendererProvider;
        this.markdownOptionsProvider = markdownOptionsProvider;
    }

    public static ProvidedServiceFactory create(MarkdownModule module, BindingProvider<MarkdownRenderer> markdownRendererProvider, BindingProvider<MarkdownOptions> markdownOptionsProvider) {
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
