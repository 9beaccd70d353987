/*
 * Holds typed references to the views of the discussion comment layout and builds them from an
 * inflated view tree. inflate() creates the layout and calls bind(). bind() looks up eleven child
 * views by ID in a fixed order, turns the spinner, header and submit bar views into nested
 * bindings, and uses the passed view itself as the root ConstraintLayout. Every field is final
 * once built. The root, contentLayout and discussionCommentConstraintLayout all refer to one view,
 * and submitBarBinding and submitBar refer to one binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.belrelor.android.app.ui.common.HeadingTextView;
import com.belrelor.android.app.ui.load_failure.ModuleItemLoadFailureView;
import com.belrelor.android.app.util.full_screen_animation.FullScreenCustomImageView;
import androidx.viewbinding.ViewBindings;

public final class DiscussionCommentFragmentBinding {
    public final Button closeButton;
    public final HeadingTextView dialogTitle;
    public final RecyclerView commentsList;
    public final Group loadGroup;
    public final Group regularGroup;
    public final FullScreenCustomImageView fullScreenImage;
    public final ConstraintLayout contentLayout;
    public final ModuleItemLoadFailureView failureView;
    public final SubmitBarBinding submitBarBinding;
    public final HeaderBinding headerBinding;
    /**
     * Private, but it is the same object as contentLayout; it is exposed through getRoot().
     */
    private final ConstraintLayout rootView;
    public final SpinnerBinding spinnerBinding;
    public final Guideline titleGuideline;
    /** The submit bar and the content layout again, under the names DiscussionCommentFragment uses. */
    public final SubmitBarBinding submitBar;
    public final ConstraintLayout discussionCommentConstraintLayout;

    /**
     * bind() passes the same ConstraintLayout for rootView0 and contentLayout0. The last two
     * assignments only alias references that are already stored, so they need no extra lookup.
     */
    private DiscussionCommentFragmentBinding(ConstraintLayout rootView0, Button closeButton0,
            SpinnerBinding spinnerBinding0, HeadingTextView dialogTitle0, ConstraintLayout contentLayout0,
            HeaderBinding headerBinding0, RecyclerView commentsList0, ModuleItemLoadFailureView failureView0,
            FullScreenCustomImageView fullScreenImage0, Group loadGroup0, Group regularGroup0,
            SubmitBarBinding submitBarBinding0, Guideline titleGuideline0) {
        super();
        this.rootView = rootView0;
        this.closeButton = closeButton0;
        this.spinnerBinding = spinnerBinding0;
        this.dialogTitle = dialogTitle0;
        this.contentLayout = contentLayout0;
        this.headerBinding = headerBinding0;
        this.commentsList = commentsList0;
        this.failureView = failureView0;
        this.fullScreenImage = fullScreenImage0;
        this.loadGroup = loadGroup0;
        this.regularGroup = regularGroup0;
        this.submitBarBinding = submitBarBinding0;
        this.titleGuideline = titleGuideline0;
        this.submitBar = submitBarBinding0;
        this.discussionCommentConstraintLayout = contentLayout0;
    }

    /**
     * Requires view to be the layout's root ConstraintLayout; otherwise the cast at contentLayout
     * throws ClassCastException. Each found view is also cast to its expected class. A view with
     * the right ID but another class therefore throws ClassCastException instead of the
     * NullPointerException at the end.
     */
    public static DiscussionCommentFragmentBinding bind(View view) {
        // id always holds the ID of the lookup just attempted, so a null from any lookup falls
        // through to the throw with that ID. For example, if the header lookup fails, id is
        // R.id.discussionCommentHeader and the message names that resource.
        int id = R.id.closeDialogButton;
        Button closeButton = (Button) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.commentViewSpinner;
            View spinnerView = ViewBindings.findChildViewById(view, id);
            if (spinnerView != null) {
                // The spinner, header and submit bar IDs locate included sub-layouts. Their own
                // children are resolved by each binding's bind call, not by this method.
                SpinnerBinding spinnerBinding = SpinnerBinding.bind(spinnerView);
                id = R.id.dialog_title;
                HeadingTextView dialogTitle = (HeadingTextView) ViewBindings.findChildViewById(view, id);
                if (dialogTitle != null) {
                    // No lookup happens here because the root itself serves as the content layout,
                    // so this step can never be the missing view reported below.
                    ConstraintLayout contentLayout = (ConstraintLayout) view;
                    id = R.id.discussionCommentHeader;
                    View headerView = ViewBindings.findChildViewById(view, id);
                    if (headerView != null) {
                        HeaderBinding headerBinding = HeaderBinding.bind(headerView);
                        id = R.id.discussionCommentsListView;
                        RecyclerView commentsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
                        if (commentsList != null) {
                            id = R.id.failureView;
                            ModuleItemLoadFailureView failureView =
                                    (ModuleItemLoadFailureView) ViewBindings.findChildViewById(
                                            view, id);
                            if (failureView != null) {
                                id = R.id.fullScreenImageView;
                                FullScreenCustomImageView fullScreenImage =
                                        (FullScreenCustomImageView) ViewBindings.findChildViewById(
                                                view, id);
                                if (fullScreenImage != null) {
                                    id = R.id.loadGroup;
                                    Group loadGroup = (Group) ViewBindings.findChildViewById(view, id);
                                    if (loadGroup != null) {
                                        id = R.id.regularGroup;
                                        Group regularGroup =
                                                (Group) ViewBindings.findChildViewById(view, id);
                                        if (regularGroup != null) {
                                            id = R.id.submitBar;
                                            View submitBarView = ViewBindings.findChildViewById(view, id);
                                            if (submitBarView != null) {
                                                SubmitBarBinding submitBarBinding =
                                                        SubmitBarBinding.bind(submitBarView);
                                                id = R.id.title_guildeline;
                                                Guideline titleGuideline =
                                                        (Guideline) ViewBindings.findChildViewById(
                                                                view, id);
                                                if (titleGuideline != null) {
                                                    return new DiscussionCommentFragmentBinding(
                                                            contentLayout, closeButton,
                                                            spinnerBinding, dialogTitle,
                                                            contentLayout, headerBinding,
                                                            commentsList, failureView,
                                                            fullScreenImage, loadGroup, regularGroup,
                                                            submitBarBinding, titleGuideline);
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
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into a
        // readable resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DiscussionCommentFragmentBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToParent) {
        // Inflated with attachToParent false so that bind() receives the layout's own root rather
        // than the parent. The view is then added by hand if requested. viewGroup must be non-null
        // when attachToParent is true.
        View inflate =
                layoutInflater.inflate(R.layout.discussion_comment_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a child is missing the inflated view is already attached
        // to the parent when the exception is thrown.
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
