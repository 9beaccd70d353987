/*
 * Binds the discussion_fragment_v2 layout's views to typed fields, with the response form as its
 * own nested binding. bind looks the views up one by one in a fixed order, each lookup nested
 * under the success of the previous one. The id variable holds the last id tried, so the single
 * throw at the end names the first view that was missing. The root must be a ConstraintLayout, and
 * it serves both as the root and as discussionConstraintLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.belrelor.android.app.ui.core.HorizontalWrappingViewGroup;
import com.belrelor.android.app.ui.load_failure.ModuleItemLoadFailureView;
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView;

/** Binding for the discussion_fragment_v2 layout: a discussion, its responses and the response form. */
public final class DiscussionFragmentV2Binding {
    /**
     * The same object as discussionConstraintLayout; it is kept here for getRoot.
     */
    private final ConstraintLayout root;
    public final ConstraintLayout discussionConstraintLayout;
    public final Toolbar toolbar;
    public final TextView discussionTitle;
    public final HorizontalWrappingViewGroup discussionTopicView;
    public final ImageView discussionTopicImage;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView responsesRecycler;
    /**
     * A binding of the included form rather than a view, built from the form's root view in bind.
     */
    public final DiscussionResponseFormBinding responseForm;
    public final Group discussionControlGroup;
    public final ModuleItemLoadFailureView errorView;
    public final FullScreenCustomImageView fullScreenImage;

    /**
     * Receives views that bind has already found and null-checked; the root comes in once and is
     * stored in two fields.
     */
    private DiscussionFragmentV2Binding(ConstraintLayout root, Toolbar toolbar, TextView discussionTitle,
            HorizontalWrappingViewGroup discussionTopicView, ImageView discussionTopicImage,
            SwipeRefreshLayout swipeRefresh, RecyclerView responsesRecycler, DiscussionResponseFormBinding responseForm,
            Group discussionControlGroup, ModuleItemLoadFailureView errorView, FullScreenCustomImageView fullScreenImage) {
        this.root = root;
        this.discussionConstraintLayout = root;
        this.toolbar = toolbar;
        this.discussionTitle = discussionTitle;
        this.discussionTopicView = discussionTopicView;
        this.discussionTopicImage = discussionTopicImage;
        this.swipeRefresh = swipeRefresh;
        this.responsesRecycler = responsesRecycler;
        this.responseForm = responseForm;
        this.discussionControlGroup = discussionControlGroup;
        this.errorView = errorView;
        this.fullScreenImage = fullScreenImage;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DiscussionFragmentV2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by addView after inflation, so the returned root is the
        // inflated layout. parent may be null only when attachToParent is false.
        View view = inflater.inflate(R.layout.discussion_fragment_v2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DiscussionFragmentV2Binding bind(View view) {
        // id is reassigned before each lookup and read only by the throw at the end. For example,
        // if the recycler is missing, the nesting falls through with id still set to
        // R.id.discussionResponsesRecycler.
        int id = R.id.discussionToolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {
            id = R.id.discussionTitle;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                id = R.id.discussionTopicView;
                HorizontalWrappingViewGroup topicView = ViewBindings.findChildViewById(view, id);
                if (topicView != null) {
                    id = R.id.discussionTopicImage;
                    ImageView topicImage = ViewBindings.findChildViewById(view, id);
                    if (topicImage != null) {
                        id = R.id.discussionSwipeRefresh;
                        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                        if (swipeRefresh != null) {
                            id = R.id.discussionResponsesRecycler;
                            RecyclerView recycler = ViewBindings.findChildViewById(view, id);
                            if (recycler != null) {
                                id = R.id.discussionResponseForm;
                                View formView = ViewBindings.findChildViewById(view, id);
                                if (formView != null) {
                                    // The form's views are bound through its own binding class,
                                    // starting from the view found under the form id.
                                    DiscussionResponseFormBinding form = DiscussionResponseFormBinding.bind(formView);
                                    id = R.id.discussionControlGroup;
                                    Group controls = ViewBindings.findChildViewById(view, id);
                                    if (controls != null) {
                                        id = R.id.discussionErrorView;
                                        ModuleItemLoadFailureView errorView = ViewBindings.findChildViewById(view, id);
                                        if (errorView != null) {
                                            id = R.id.discussionFullScreenImage;
                                            FullScreenCustomImageView fullScreen = ViewBindings.findChildViewById(view, id);
                                            if (fullScreen != null) {
                                                // The cast needs the layout's root to be a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here, after every lookup has
                                                // succeeded.
                                                return new DiscussionFragmentV2Binding((ConstraintLayout) view, toolbar,
                                                        title, topicView, topicImage, swipeRefresh, recycler, form,
                                                        controls, errorView, fullScreen);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns that id into its
        // package:type/name text for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
