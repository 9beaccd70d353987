package unnamed;

public final class ResultFactory4 implements KA0<MutableEventFlow<Object>> {
    public static MutableEventFlow<Object> provide(NativePageViewModel nativePageViewModel) {
        // Returns the view model's open-long-text action, passed through S92.f.
        return S92.f(nativePageViewModel.getOpenLongTextAction());
    }
}
