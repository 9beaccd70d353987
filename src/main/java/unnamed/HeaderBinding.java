/*
 * Finds the seven views of a comment header under a root view and exposes them as fields. bind()
 * looks each one up by id in a fixed order and stops at the first one that is missing, throwing
 * with that view's resource name. Only when all seven are found does it build the binding. The
 * constructor stores each found view under two field names, so both fields of a pair refer to the
 * same view object.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the discussion_comment_header layout: the response a comments screen shows. The two
 * comments screens name its views differently, so each view has both names.
 */
public final class HeaderBinding {
    private final View root;
    public final TextView titleView;
    public final TextView authorName;
    public final TextView timeView;
    public final TextView bodyText;
    public final ViewGroup responseContainer;
    public final ViewGroup contentContainer;
    public final ImageView canvasImage;
    public final LinearLayout voteButton;
    public final LinearLayout likeButton;
    public final CheckBox voteCheckBox;
    public final CheckBox likeCheckbox;
    public final ImageButton deleteButton;
    public final ImageButton flagButton;

    /**
     * Seven views fill fourteen fields: titleView and authorName are the same TextView, timeView
     * and bodyText are the other, and each container, button and checkbox pair works the same way,
     * so a change made through one field shows through its twin.
     */
    private HeaderBinding(View root, TextView author, TextView time, ViewGroup content, ImageView canvasImage,
            LinearLayout vote, CheckBox voteCheckBox, ImageButton delete) {
        this.root = root;
        this.titleView = author;
        this.authorName = author;
        this.timeView = time;
        this.bodyText = time;
        this.responseContainer = content;
        this.contentContainer = content;
        this.canvasImage = canvasImage;
        this.voteButton = vote;
        this.likeButton = vote;
        this.voteCheckBox = voteCheckBox;
        this.likeCheckbox = voteCheckBox;
        this.deleteButton = delete;
        this.flagButton = delete;
    }

    public View getRoot() {
        return root;
    }

    public static HeaderBinding bind(View view) {
        // id is updated before each lookup, so when the chain ends it still holds the id of the
        // first view not found; for example, a missing headerContent leaves id at
        // R.id.headerContent.
        int id = R.id.headerAuthor;
        TextView author = ViewBindings.findChildViewById(view, id);
        if (author != null) {
            id = R.id.headerTime;
            TextView time = ViewBindings.findChildViewById(view, id);
            if (time != null) {
                id = R.id.headerContent;
                ViewGroup content = ViewBindings.findChildViewById(view, id);
                if (content != null) {
                    id = R.id.headerCanvasImage;
                    ImageView canvasImage = ViewBindings.findChildViewById(view, id);
                    if (canvasImage != null) {
                        id = R.id.headerVoteButton;
                        LinearLayout vote = ViewBindings.findChildViewById(view, id);
                        if (vote != null) {
                            id = R.id.headerVoteCheckBox;
                            CheckBox voteCheckBox = ViewBindings.findChildViewById(view, id);
                            if (voteCheckBox != null) {
                                id = R.id.headerDeleteButton;
                                ImageButton delete = ViewBindings.findChildViewById(view, id);
                                if (delete != null) {
                                    return new HeaderBinding(view, author, time, content, canvasImage, vote,
                                            voteCheckBox, delete);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
