/*
 * Dagger-style factory that supplies the sign-in state subject from a SignInStateModule; get() and
 * the static provideBoolean both call provideSignInState on every request and throw if it returns
 * null.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class BooleanValueFactory implements Factory<SignInStateSubject<Boolean>> {
    private final SignInStateModule source;

    public BooleanValueFactory(SignInStateModule source) {
        this.source = source;
    }

    @Override
    public SignInStateSubject<Boolean> get() {
        return provideBoolean(source);
    }

    public static BooleanValueFactory create(SignInStateModule source) {
        return new BooleanValueFactory(source);
    }

    public static SignInStateSubject<Boolean> provideBoolean(SignInStateModule source) {
        return Preconditions.checkNotNull(source.provideSignInState());
    }
}
