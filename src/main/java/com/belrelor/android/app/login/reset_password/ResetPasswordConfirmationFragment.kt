package com.belrelor.android.app.login.reset_password

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import com.belrelor.android.app.BaseFragment

import unnamed.ResetPasswordConfirmationFragmentArgs
import unnamed.ResetPasswordConfirmationScreen
import unnamed.ResourceIds
import androidx.navigation.NavArgsLazy

class ResetPasswordConfirmationFragment : BaseFragment() {
    // Navigation arguments, read lazily from the fragment's arguments bundle
    private val viewModel: ResetPasswordConfirmationFragmentArgs by NavArgsLazy(ResetPasswordConfirmationFragmentArgs::class) {
        // Reading viewModel throws IllegalStateException if the fragment was created without an
        // arguments bundle, instead of yielding a null email.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).also { view ->
            navController = findNavController()

            view.setContent {
                // Pops every destination above sign-in; passing false keeps sign-in itself on the
                // stack.
                ResetPasswordConfirmationScreen(
                    email = viewModel.email,
                    onBackClicked = {
                        navController.popBackStack(ResourceIds.signInFragment, false)
                    }
                )
            }
        }
    }
}
