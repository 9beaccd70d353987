/*
 * Shows a survey flow: a scaffold with a top bar and a bottom navigation bar wraps a navigation
 * host, and every screen in it shares one NPSViewModel. The view model's uiState drives
 * navigation, since each change either pushes a route or pops the back stack. Its currentScreen
 * decides which bars and buttons appear.
 */
package unnamed

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import com.fullstory.compose.fsUnmask

@Composable
fun NPSLandingLayout(viewModel: NPSViewModel = viewModel(), onBack: () -> Unit = ::doNothing) {

  val navController = rememberNavController()

  // Handle navigation from the UI State
  val state by viewModel.uiState
  // Keyed on state, so it reruns only when the state value changes. Any state other than Navigate
  // pops one entry, which is how backward moves reach the navController.
  LaunchedEffect(state) {
    when (val current = state) {
      is NpsUiState.Navigate -> navController.navigate(current.destination.route)
      else -> navController.popBackStack()
    }
  }

  Scaffold(
    modifier = Modifier.fsUnmask(),
    topBar = {
      NPSActionBar(viewModel, onBack)
    },
    bottomBar = {
        if (viewModel.currentScreen.value != OnboardingScreen.ExitScreen) {
            NpsBottomNavigation(viewModel)
        }
    }
  ) { padding ->
    NPSLandingContent(navController, padding, viewModel)
  }
}

/**
 * Default for onBack, so the close button does nothing unless the caller passes a handler.
 */
private fun doNothing() {}

private fun NavController.createNavigationGraph(
  paddingValues: PaddingValues,
  viewModel: NPSViewModel
): NavGraph = createGraph(startDestination = OnboardingScreen.RatingScreen.route) {
  // Only the rating screen gets the scaffold's bottom padding as an extra modifier, using the
  // values captured when the graph was built.
  composable(OnboardingScreen.RatingScreen.route) {
    RatingLayout(
      modifier = Modifier.padding(bottom = paddingValues.calculateBottomPadding()),
      viewModel = viewModel
    )
  }
  composable(OnboardingScreen.Question1Screen.route) {
    Question1Layout(viewModel = viewModel)
  }
  composable(OnboardingScreen.Question2Screen.route) {
    Question2Layout(viewModel = viewModel)
  }
  composable(OnboardingScreen.Question3Screen.route) {
    Question3Layout(viewModel = viewModel)
  }
  composable(OnboardingScreen.Question4Screen.route) {
    Question4Layout(viewModel = viewModel)
  }
  composable(OnboardingScreen.ExitScreen.route) {
    ExitLayout()
  }
}

@Composable
fun NPSLandingContent(
  navController: NavHostController,
  paddingValues: PaddingValues,
  viewModel: NPSViewModel
) {
  // Remembered without keys, so the graph keeps the paddingValues from the first composition even
  // if the padding later changes.
  val graph = remember { navController.createNavigationGraph(paddingValues, viewModel) }

  NavHost(
    navController = navController,
    graph = graph,
    modifier = Modifier.padding(paddingValues),
    enterTransition = {
      slideInHorizontally(initialOffsetX = { it })
    },
    exitTransition = {
      slideOutHorizontally(targetOffsetX = { -it })
    },
    popEnterTransition = {
      slideInHorizontally(initialOffsetX = { -it })
    },
    popExitTransition = {
      slideOutHorizontally(targetOffsetX = { it })
    }
  )
}

@Composable
fun NPSActionBar(viewModel: NPSViewModel, onClose: () -> Unit) {

  TopHatAppBar(
    title = { null },
    navigationIcon = {
      // no back arrow on the rating, first question and exit screens
      if (
        viewModel.currentScreen.value != OnboardingScreen.RatingScreen &&
        viewModel.currentScreen.value != OnboardingScreen.Question1Screen &&
        viewModel.currentScreen.value != OnboardingScreen.ExitScreen
      ) {
        // The navController is popped only by the effect in NPSLandingLayout, once uiState
        // changes.
        BackArrow(
          onClick = { viewModel.navigateBack() },
          modifier = Modifier.semantics { testTag = "backButton" }
        )
      }
    },
    actions = {
      CloseButton(onClick = onClose)
    }
  )
}
