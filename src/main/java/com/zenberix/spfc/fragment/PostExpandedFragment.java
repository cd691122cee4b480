/*
 * Shows one post with its comments in a list and keeps that view in step with the local database
 * and the event bus. onCreateView reads the post id from the arguments and loads the post and its
 * comments. It builds the list from a header holding the post data, the comment rows and a footer
 * for writing a comment, while an UpperBarHolder drives count and percentage views found in the
 * activity. While the fragment is resumed it is registered on EventBus: an UpdateUIEvent_ reloads
 * the comments into the same list object and refreshes the header and upper bar, and a matching
 * RequestUIEvent asks the main activity to update this fragment. Long presses on comments and
 * clicks on the upper bar's percentages open dialogs whose choices become like, undo or delete
 * requests on the main activity.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.adapter.CommentChoiceAdapter;
import com.zenberix.spfc.adapter.PostChoiceAdapter;
import com.zenberix.spfc.adapter.PostExpandedAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.RequestUIEvent;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.view.CustomTextView;
import com.dspot.declex.event.UpdateUIEvent_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Detailed post view showing the content of a certain post and their related comments.
 */
public class PostExpandedFragment extends BaseFragment {

    @BindView(R.id.list_post)
    ListView commentListView;

    @BindView(R.id.btnCreatePost)
    CustomTextView btnCreatePost;

    /**
     * Remote id of the shown post, read once in onCreateView. It filters the comment and post
     * queries and the post's like lookups, and it stays null when the fragment has no arguments.
     */
    private Long postRemoteId;
    private PostExpandedAdapter postExpandedAdapter;

    /**
     * Comments of this post, newest update first. Its size sets the header and upper-bar counters,
     * and long-press positions index into it with an offset of one for the header.
     */
    private List<Comment> commentList;

    private UpperBarHolder upperBarHolder;        // View on top of the layout
    private PostExpandedAdapter.ViewHolderHead viewHolderHead;        // Header view with post data
    private PostExpandedAdapter.ViewHolderCreate footerHolder;        // Footer view to create comments

    @Override
    public void onResume() {
        super.onResume();
        // Registering first means this fragment is already subscribed when UpdateUIEvent_ is
        // posted, the event it handles below to reload comments and counters on each resume.
        EventBus.getDefault().register(this);
        UpdateUIEvent_.post();

    }

    @Override
    public void onPause() {
        // Unregistering here balances the registration in onResume, so no events arrive while the
        // fragment is paused and the next resume does not register it twice.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // The upper bar lives in the activity's layout rather than this fragment's, so the items
        // the holder made visible have to be hidden when the fragment leaves.
        upperBarHolder.viewItems.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result;

        // An OutOfMemoryError anywhere in inflation, queries or list setup swaps the whole screen
        // for the memory-error layout. Fields assigned before the error keep their values, and
        // postExpandedAdapter may stay null.
        try {
            result = inflater.inflate(R.layout.fragment_posts, container, false);
            ButterKnife.bind(this, result);

            // UpperBarHolder binds to views of the activity, so the activity's layout must already
            // contain the upper bar when this runs.
            upperBarHolder = new UpperBarHolder(getActivity(), this);
            btnCreatePost.setVisibility(View.GONE);

            Bundle args = getArguments();

            commentList = new LinkedList<>();

            if (args != null) {
                // Bundle.getLong returns 0 when the key is missing, so arguments without
                // KEY_POST_ID give id 0 rather than null.
                postRemoteId = args.getLong("KEY_POST_ID");
            }

            // Loads comments of type Config.POST whose objectId is this post, newest update first.
            // This result replaces the list created just above.
            commentList = new Select()
                    .from(Comment.class)
                    .where("type = ?", Config.POST)
                    .and("objectId = ?", postRemoteId)
                    .orderBy("updated_at DESC")
                    .execute();

            postExpandedAdapter = new PostExpandedAdapter(getActivity(), commentList, postRemoteId);

            //Get the post
            Post post = new Select().from(Post.class).where("remote_id = ?", postRemoteId).executeSingle();

            //Setting up the header of this post expanded view
            final View header = getActivity().getLayoutInflater().inflate(R.layout.post_expanded_head, commentListView, false);
            viewHolderHead = new PostExpandedAdapter.ViewHolderHead(header, this);
            // The header's comment count falls back to 0 when the query returned null.
            viewHolderHead.setView(getActivity(), post, (commentList != null) ? commentList.size() : 0);

            // The header is added as non-selectable and the footer as selectable. Both are added
            // before setAdapter, which older Android versions require.
            commentListView.addHeaderView(header, null, false);

            //Setting up the footer of this post expanded view
            final View footer = getActivity().getLayoutInflater().inflate(R.layout.post_expanded_create_comment, commentListView, false);
            footerHolder = new PostExpandedAdapter.ViewHolderCreate(footer, postRemoteId);

            commentListView.addFooterView(footer, null, true);

            commentListView.setAdapter(postExpandedAdapter);
            // FOCUS_AFTER_DESCENDANTS lets focusable children, such as the footer's comment field,
            // take focus before the list itself.
            commentListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Header view is at position 0. No actions for that view
                    if (position != 0){
                        // Skip the footer view, which comes after the comments
                        if(commentList.size() >= position && Config.userLogged) {
                            // With 3 comments the rows are header 0, comments 1 to 3 and footer 4.
                            // The test size 3 >= position 4 fails for the footer, so only comment
                            // rows, and only for a logged-in user, open the dialog.
                            showCommentActionsDialog(position);
                        }
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            // The upper bar's counters come from the same comment list and post that fill the
            // header.
            upperBarHolder.updateLocalIndicators(post);

        } catch (OutOfMemoryError error) {
            // System.gc() only requests a collection before the fallback layout is inflated with
            // the same inflater and container.
            System.gc();
            result = inflater.inflate(R.layout.fragment_memory_error, container, false);
        }

        return result;
    }

    /**
     * Called when a comment is received; refreshes this view if the comment belongs to this post.
     */
    public void onEvent(RequestUIEvent event){
        Activity activity = getActivity();

        // getActivity() returns null once the fragment is detached, and events are then ignored.
        if (activity != null) {
            if (event.getObject() instanceof Comment) {
                Comment comment = (Comment) event.getObject();
                // Only comments on posts with this post's id trigger a refresh, and that refresh
                // is handed to the main activity.
                if (comment.getType().equals(Config.POST) && comment.getObjectId().equals(postRemoteId)) {
                    getMainActivity().updatePostExpandedFragment(postRemoteId);
                }
            }
        }
    }

    /**
     * Reloads the comments and the post from the database and pushes the new counts into the
     * header and upper bar.
     */
    public void onEvent(UpdateUIEvent_ event){
        final Activity activity = getActivity();

        if (activity != null) {
            // EventBus calls the handler on the posting thread, while views may only be changed on
            // the main thread, so all the work is posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Comment> comments = new Select()
                                .from(Comment.class)
                                .where("type = ?", Config.POST)
                                .and("objectId = ?", postRemoteId)
                                .orderBy("updated_at DESC")
                                .execute();

                        // Refilling the existing list, rather than assigning a new one, keeps the
                        // same object that was handed to the adapter in onCreateView.
                        if (commentList == null) {      // Validate whether commentList is null
                            commentList = new ArrayList<>();
                        } else {
                            commentList.clear();        // Clear commentList
                        }

                        commentList.addAll(comments);   // Update commentList with the new values

                        //Update Header counters
                        viewHolderHead.updateCommentsCounter(comments.size());

                        // The post is read again to get fresh like and dislike totals, and a
                        // missing post skips the header update.
                        Post post = new Select().from(Post.class).where("remote_id = ?", postRemoteId).executeSingle();

                        if(post != null){
                            viewHolderHead.updateLikesCounter(post.getLikes(), post.getDislikes());     //Update likes / dislikes in header
                        }

                        //Update indicators in upper bar
                        upperBarHolder.updateLocalIndicators(post);
                    } catch (Exception e) {
                        // A failed query or update is only logged, and the adapter is still
                        // notified below.
                        e.printStackTrace();
                    }

                    // The memory-error layout has no list to refresh.
                    if (postExpandedAdapter != null) postExpandedAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // Shows a dialog with the user's actions for a comment
    private void showCommentActionsDialog(final int position) {
        // position counts the header as row 0, so long-press position 1 maps to comment index 0.
        final Comment comment = commentList.get(position-1);
        // The choice adapter gets the current user id and the comment, and its choices array
        // supplies the labels matched below.
        final CommentChoiceAdapter choiceAdapter = new CommentChoiceAdapter(Config.currentUser.getRemoteId(),
                                                                            comment);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        Long objectId = comment.getRemoteId();
                        // Choices are dispatched by label, so these strings must equal the
                        // adapter's labels exactly. Any other label falls to default and only
                        // closes the dialog.
                        switch(choiceAdapter.choices[which]) {
                            case "Like":
                                // A like or dislike request carries the user id, the comment's
                                // remote id, the like or dislike value and Config.COMMENT as the
                                // target type, and it is sent through the main activity.
                                Like likeRequest = new Like(Config.currentUser.getRemoteId(), objectId,
                                        Config.LIKE_VALUE, Config.COMMENT);
                                getMainActivity().createLike(likeRequest);
                                break;
                            case "Dislike":
                                Like dislikeRequest = new Like(Config.currentUser.getRemoteId(),
                                        objectId, Config.DISLIKE_VALUE,Config.COMMENT);
                                getMainActivity().createLike(dislikeRequest);
                                break;
                            case "Undo Like":
                                // Looks up this user's stored like on the comment, type "2".
                                Like undoLike = new Select()
                                        .from(Like.class)
                                        .where("objectId = ?", objectId)
                                        .and("userId = ?", Config.currentUser.getRemoteId())
                                        .and("type = ?", Config.COMMENT)
                                        .executeSingle();
                                getMainActivity().deleteLike(undoLike.getRemoteId());
                                break;
                            case "Undo Dislike":
                                Like undoDislike = new Select()
                                        .from(Like.class)
                                        .where("objectId = ?", objectId)
                                        .and("userId = ?", Config.currentUser.getRemoteId())
                                        .and("type = ?", Config.COMMENT)
                                        .executeSingle();
                                getMainActivity().deleteLike(undoDislike.getRemoteId());
                                break;
                            case "Delete Comment":
                                // Deleting passes the comment's remote id to the main activity.
                                getMainActivity().deleteComment(comment.getRemoteId());
                                break;
                            default:
                                break;
                        }
                        // Every choice, handled or not, ends by dismissing the dialog.
                        dialog.dismiss();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    // Shows a dialog with the user's actions for this post
    public void showPostActionsDialog() {
        // Follows the same flow as the comment dialog but for the post itself: requests use
        // postRemoteId and Config.POST, and no delete case is handled.
        final PostChoiceAdapter choiceAdapter = new PostChoiceAdapter(Config.currentUser.getRemoteId(),
                postRemoteId);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setAdapter(choiceAdapter,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                Long objectId = postRemoteId;
                                switch (choiceAdapter.choices[which]) {
                                    case "Like":
                                        Like likeRequest = new Like(Config.currentUser.getRemoteId(), objectId,
                                                Config.LIKE_VALUE, Config.POST);
                                        getMainActivity().createLike(likeRequest);
                                        break;
                                    case "Dislike":
                                        Like dislikeRequest = new Like(Config.currentUser.getRemoteId(),
                                                objectId, Config.DISLIKE_VALUE, Config.POST);
                                        getMainActivity().createLike(dislikeRequest);
                                        break;
                                    case "Undo Like":
                                        // The undo choices find this user's stored like on the
                                        // post by objectId, userId and Config.POST, then delete it
                                        // by its remote id.
                                        Like undoLike = new Select()
                                                .from(Like.class)
                                                .where("objectId = ?", objectId)
                                                .and("userId = ?", Config.currentUser.getRemoteId())
                                                .and("type = ?", Config.POST)
                                                .executeSingle();
                                        getMainActivity().deleteLike(undoLike.getRemoteId());
                                        break;
                                    case "Undo Dislike":
                                        Like undoDislike = new Select()
                                                .from(Like.class)
                                                .where("objectId = ?", objectId)
                                                .and("userId = ?", Config.currentUser.getRemoteId())
                                                .and("type = ?", Config.POST)
                                                .executeSingle();
                                        getMainActivity().deleteLike(undoDislike.getRemoteId());
                                        break;
                                    default:
                                        break;
                                }
                                dialog.dismiss();
                            }
                        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Inner class to handle the Upper bar of the view
     */
    static public class UpperBarHolder {
        /**
         * The holder keeps the fragment so that click handlers can reach its list, comments and
         * footer.
         */
        private PostExpandedFragment fragment;
        public Activity activity;

        public UpperBarHolder(Activity activity, PostExpandedFragment fragment){
            this.fragment = fragment;
            this.activity = activity;

            // Binding against the activity looks up the bar's views in the activity window, and
            // viewItems is shown at once; onDetach hides it again.
            ButterKnife.bind(this, activity);
            viewItems.setVisibility(View.VISIBLE);
        }
        @BindView(R.id.txtComments)
        TextView txtComments;
        @BindView(R.id.txtActionComment)
        TextView txtActionComment;
        @BindView(R.id.txt_likes_percent)
        TextView txtLikesPercent;
        @BindView(R.id.txt_dislikes_percent)
        TextView txtDislikesPercent;
        @BindView(R.id.view_items)
        View viewItems;

        @OnClick(R.id.txtActionComment)
        public void onCommentClicked(){
            // With the header at 0 and n comments at 1 to n, position n is the last comment, right
            // above the footer; with no comments it is the header.
            fragment.commentListView.setSelection(fragment.commentList.size());

            // Asks the window to show the soft keyboard, then focuses the footer's comment field
            // unless it already has focus.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            if(!fragment.footerHolder.createCommentContent.hasFocus()){
                fragment.footerHolder.createCommentContent.requestFocus();
            }
        }

        @OnClick(R.id.txt_likes_percent)
        public void setOnLikesClicked() {
            // Likes and dislikes both open the same post-actions dialog, and only for a logged-in
            // user.
            if(Config.userLogged) {
                fragment.showPostActionsDialog();
            }
        }

        @OnClick(R.id.txt_dislikes_percent)
        public void setOnDislikesClicked() {
            if(Config.userLogged) {
                fragment.showPostActionsDialog();
            }
        }

        /**
         * Sets the comment count from the fragment's list and shows the post's likes and dislikes
         * as shares of all its votes.
         */
        public void updateLocalIndicators(Post post){
            int likePercentage = 0;
            int dislikePercentage = 0;

            //Updating the number of the comments
            txtComments.setText(String.valueOf(fragment.commentList.size()));

            //Updating the percentages of likes / dislikes
            float likes = post.getLikes();
            float dislikes = post.getDislikes();
            // Float division keeps the fraction until the int cast truncates it: 2 likes and 1
            // dislike give 66% and 33%, so the two shown values can add up to less than 100.
            float votes = likes + dislikes;

            // With no votes the division is skipped and both views show 0%.
            if(votes>0){
                likePercentage = (int)((likes / (votes)) * 100);
                dislikePercentage = (int)((dislikes / (votes)) * 100);
            }

            txtLikesPercent.setText(String.valueOf(likePercentage) + "%");
            txtDislikesPercent.setText(String.valueOf(dislikePercentage) + "%");
        }
    }
}
