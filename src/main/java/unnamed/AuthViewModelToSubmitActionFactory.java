/*
 * Supplies the FeatureSet built by AuthViewModel.toSubmitAction for the given controller.
 */
package unnamed;

import dagger.internal.Preconditions;

public final class AuthViewModelToSubmitActionFactory implements Factory<FeatureSet> {
    public static FeatureSet create(AuthViewModel viewModel, PasswordResetController controller) {
        // A null result throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(viewModel.toSubmitAction(controller));
    }
}
