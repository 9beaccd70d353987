package unnamed;

import dagger.internal.Preconditions;

public final class AuthViewModelToSubmitActionFactory implements Provider2<FeatureSet> {
    public static FeatureSet create(AuthViewModel viewModel, PasswordResetController controller) {
        return Preconditions.checkNotNullFromProvides(viewModel.toSubmitAction(controller));
    }
}
