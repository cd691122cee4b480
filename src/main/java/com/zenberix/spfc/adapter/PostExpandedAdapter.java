/*
 * Backs a list that shows a post's comments, one row per Comment, and supplies the header and
 * comment-entry holders used around it. getView reuses a row's ViewHolderComment through the view
 * tag, looks up the author in the local User table and fills the row. A click on a row's likes
 * area goes back through the holder's stored adapter and position to showChoicer. showChoicer
 * opens a dialog and posts the chosen like, undo or delete request on the EventBus. The Activity
 * is kept in a static field set by the constructor and read by the nested holders, so an adapter
 * must be constructed before their click and result handlers run.
 */
package com.zenberix.spfc.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.activity.LoginActivity;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.data.Server;
import com.zenberix.spfc.event.CreateCommentResult;
import com.zenberix.spfc.event.RequestAction;
import com.zenberix.spfc.event.ShowInterstitialEvent;
import com.zenberix.spfc.event.share.AndroidShare;
import com.zenberix.spfc.event.share.FacebookShare;
import com.zenberix.spfc.event.share.GoogleShare;
import com.zenberix.spfc.fragment.PostExpandedFragment;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.User;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PostExpandedAdapter extends BaseAdapter {

    /**
     * Indexed directly by row position. The reference is held as passed in, so changes to the list
     * show up on the next getView.
     */
    private List<Comment> comments;
    /**
     * Static and shared with the nested holders; each new adapter overwrites it with its own
     * Activity.
     */
    private static Activity context;

    //---------------------------------------------
    //------------ VIEW HOLDER HEAD ---------------
    //---------------------------------------------

    public static class ViewHolderHead {
        @BindView(R.id.post_title) TextView postTitle;
        @BindView(R.id.post_text) TextView postContent;
        @BindView(R.id.post_exp_item_user) TextView postUser;
        @BindView(R.id.post_exp_item_date) TextView postDate;
        @BindView(R.id.post_exp_item_time) TextView postTime;
        @BindView(R.id.post_image) ImageView postImage;
        @BindView(R.id.txt_likes_percent) TextView postLikesPercent;
        @BindView(R.id.txt_dislikes_percent) TextView postDislikesPercent;
        @BindView(R.id.txt_comments_title_counter) TextView postCommentsCounter;
        @BindView(R.id.likes_layout) View likesLayout;
        @BindView(R.id.counter_box) View counter_box;

        /**
         * ButterKnife.bind must run first so likesLayout is set before the listener is attached.
         * The click opens the post actions dialog only while Config.userLogged is true.
         */
        public ViewHolderHead(View view, final PostExpandedFragment postExpandedFragment) {
            ButterKnife.bind(this, view);

            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Config.userLogged) {
                        postExpandedFragment.showPostActionsDialog();
                    }
                }
            });
        }

        @OnClick(R.id.btnFacebookShare)
        public void onFacebookShareClick(){
            FacebookShare.post();
        }

        @OnClick(R.id.btnGoogleShare)
        public void onGoogleShareClick(){
            GoogleShare.post();
        }

        @OnClick(R.id.btnAndroidShare)
        public void onAndroidShareClick(){
            AndroidShare.post();
        }

        /**
         * The author is found by remote id. If no local User matches, postUser and postImage keep
         * whatever they showed before.
         */
        public void setView(Activity context, Post post, int comments) {
            User user = new Select().from(User.class).where("remote_id = ?", post.getUserId()).executeSingle();
            if(user != null) {
                postUser.setText(user.getUsername());
                Picasso.with(context).load(user.getImage())
                        .placeholder(R.drawable.logo_big)
                        .into(postImage);
            }
            postTitle.setText(post.getTitle());
            postDate.setText(post.getCreationDate());
            postTime.setText(post.getCreationTime());
            // Content is parsed as HTML; null content leaves postContent unchanged.
            if(post.getContent() != null) {
                Spanned spanned = Html.fromHtml(post.getContent());
                postContent.setText(spanned);
            }
            // For 0 comments the text reads "(0)" but the counter box is hidden; for 5 it reads
            // "(5)" and is shown.
            postCommentsCounter.setText("(" + String.valueOf(comments)+")");
            counter_box.setVisibility(comments == 0 ? View.GONE : View.VISIBLE);
            updateLikesCounter(post.getLikes(), post.getDislikes());
        }
        /**
         * Applies the same text and visibility rule as setView, for when only the count changes.
         */
        public void updateCommentsCounter(int comments) {
            postCommentsCounter.setText("(" + String.valueOf(comments)+")");
            counter_box.setVisibility(comments == 0 ? View.GONE : View.VISIBLE);
        }
        /**
         * The float total forces float division. Percentages are truncated and can sum below 100:
         * with likes 2 and dislikes 1, total is 3.0, giving 66% and 33%. When both are zero, both
         * show 0%.
         */
        public void updateLikesCounter(int likes, int dislikes) {
            float total = likes + dislikes;
            int likesPercent = 0;
            int dislikesPercent = 0;
            if(total > 0) {
                likesPercent = (int) ((likes / total) * 100);
                dislikesPercent = (int) ((dislikes / total) * 100);
            }
            postLikesPercent.setText(String.valueOf(likesPercent) + "%");
            postDislikesPercent.setText(String.valueOf(dislikesPercent) + "%");
        }
    }

    //---------------------------------------------
    //------------- VIEW HOLDER CREATE ------------
    //---------------------------------------------

    public static class ViewHolderCreate implements Server.ServerListener{
        @BindView(R.id.post_comment_title_text_view) TextView createCommentTitle;
        @BindView(R.id.post_expanded_comment_content) public EditText createCommentContent;
        @BindView(R.id.btnSendComment) Button btnSendComment;
        @BindView(R.id.create_comment_layout) View createCommentLayout;
        @BindView(R.id.btnLoginToComment) Button btnLoginToComment;

        /**
         * Sent with every comment this form creates.
         */
        private Long postId;

        public ViewHolderCreate(View view, Long postId) {
            ButterKnife.bind(this, view);
            this.postId = postId;

            // Config.userLogged is read once, at construction; the form or login button shown does
            // not follow later login changes.
            if(Config.userLogged) {
                btnLoginToComment.setVisibility(View.GONE);
                createCommentLayout.setVisibility(View.VISIBLE);
            }
            else {
                btnLoginToComment.setVisibility(View.VISIBLE);
                createCommentLayout.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.btnSendComment)
        public void btnSendCommentClick(){
            // Whitespace-only text is rejected, since for example "  \n " trims to an empty
            // string.
            if(createCommentContent.getText().toString().trim().equals("")){
                Toast.makeText(context, context.getString(R.string.comment_text_empty_error), Toast.LENGTH_LONG).show();
            }else{
                // Inputs are disabled before the request so it cannot be sent twice;
                // onCommentFinished or onCommentFailed re-enables them.
                setEnabledCommentViews(false);
                // Newlines become <br /> tags to match the HTML parsing used when comments are
                // shown, so "a\nb" is sent as "a<br />b".
                Server.createComment(context, postId, createCommentContent.getText().toString().replaceAll("\\n", "<br />"), Config.POST, this);
            }
        }

        @OnClick(R.id.btnLoginToComment)
        public void btnLoginToComment(){
            // Saves the logged-out state before opening LoginActivity, then finishes the shared
            // Activity so this screen closes.
            Config.userLogged = false;
            Config.save(context);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
        }

        /**
         * While uploading, the inputs are off and the title shows the uploading text; otherwise
         * they are re-enabled and the default title returns. The text box is cleared in both
         * cases.
         */
        public void onEvent(CreateCommentResult createCommentResult) {
            setEnabledCommentViews(!createCommentResult.isUploading());
            createCommentContent.setText("");
            btnSendComment.setEnabled(!createCommentResult.isUploading());
            int textResourceId = createCommentResult.isUploading() ? R.string.comment_title_uploading_text : R.string.txt_title_create_comment;
            createCommentTitle.setText(context.getString(textResourceId));
        }

        /**
         * Shared by the send click, the upload event and both server callbacks so the text box and
         * button change together.
         */
        private void setEnabledCommentViews(boolean enabled){
            createCommentContent.setEnabled(enabled);
            btnSendComment.setEnabled(enabled);
        }

        @Override
        public void onCommentFinished() {
            ShowInterstitialEvent.postPost();
            setEnabledCommentViews(true);
            createCommentContent.setText("");
            createCommentTitle.setText(context.getString(R.string.txt_title_create_comment));
            Toast.makeText(context, context.getString(R.string.comment_succes_message), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCommentFailed() {
            setEnabledCommentViews(true);
            createCommentTitle.setText(context.getString(R.string.txt_title_create_comment));
            Toast.makeText(context, context.getString(R.string.comment_error_message), Toast.LENGTH_LONG).show();
        }
    }

    //---------------------------------------------
    //----------- VIEW HOLDER COMMENTS ------------
    //---------------------------------------------

    static class ViewHolderComment {
        /**
         * setData refreshes adapter and position on every getView, because a recycled row may now
         * show a different comment.
         */
        PostExpandedAdapter adapter;
        int position;

        @BindView(R.id.comment_item_image) ImageView commentImage;
        @BindView(R.id.comment_item_date) TextView commentDate;
        @BindView(R.id.comment_item_time) TextView commentTime;
        @BindView(R.id.comment_item_user) TextView commentUser;
        @BindView(R.id.comment_text) TextView commentText;
        @BindView(R.id.comment_item_likes_counter) TextView commentLikes;
        @BindView(R.id.comment_item_dislikes_counter) TextView commentDislikes;

        private void setData(PostExpandedAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public ViewHolderComment(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Uses the adapter and position from the most recent setData call.
         */
        @OnClick(R.id.likes_layout)
        public void onLikeClicked() {
            adapter.showChoicer(position);
        }
    }

    //---------------------------------------------
    //-------------------- BODY -------------------
    //---------------------------------------------

    public PostExpandedAdapter(Activity context, List<Comment> comments, Long id) {
        PostExpandedAdapter.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids change when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolderComment holder;
        View vi = view;

        // A non-null view is a recycled row whose tag was set to its holder on the inflate path
        // below.
        if(view != null) {
            holder = (ViewHolderComment) vi.getTag();
        }
        else {

            LayoutInflater inflater = context.getLayoutInflater();
            vi = inflater.inflate(R.layout.comment_item, null);

            holder = new PostExpandedAdapter.ViewHolderComment(vi);
            vi.setTag(holder);
        }

        // The comment's author is looked up in the local User table by remote id. Its name and
        // image fill the row; an author not stored locally shows as anonymous.
        User user = new Select().from(User.class).where("remote_id = ?", comments.get(i).getUserId()).executeSingle();

        // Runs on both the new and the recycled path so a click opens the dialog for this row's
        // current comment.
        holder.setData(this, i);

        holder.commentUser.setText(user != null ? user.getUsername() : context.getString(R.string.anonimous));
        holder.commentDate.setText(comments.get(i).getCreationDate());
        holder.commentTime.setText(comments.get(i).getCreationTime());
        holder.commentLikes.setText(comments.get(i).getLikes().toString());
        holder.commentDislikes.setText(comments.get(i).getDislikes().toString());
        // The leading <br> becomes a line break, so the comment text starts on the line below.
        Spanned spanned = Html.fromHtml("<br> " + comments.get(i).getContent());
        holder.commentText.setText(spanned);

        // With no local author Picasso is given null, which shows the user placeholder instead of
        // loading anything.
        Picasso.with(context).load(user != null ? user.getImage() : null)
                .placeholder(R.drawable.user)
                .into(holder.commentImage);

        return vi;

    }

    /**
     * The choices depend on the current user and the comment. In onClick, which is the
     * index in the dialog's list, not the row.
     */
    private void showChoicer(int position) {
        // position is the row index recorded by setData when the row was last bound.
        final Comment comment = comments.get(position);
        // Config.currentUser is dereferenced here, so a current user must be set before a row's
        // likes area is clicked.
        final CommentChoiceAdapter choiceAdapter = new CommentChoiceAdapter(Config.currentUser.getRemoteId(), comment);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Long objectId = comment.getRemoteId();
                        Like like;
                        // Choices are matched by label, so CommentChoiceAdapter.choices must use
                        // exactly these strings. Both undo cases find this user's stored Like
                        // by objectId and type "2", then delete it by its remote id.
                        switch(choiceAdapter.choices[which]) {
                            case "Like":
                                // Like and Dislike differ only in the value passed; the actual
                                // request is carried out by whatever subscribes to RequestAction.
                                like = new Like(Config.currentUser.getRemoteId(), objectId, Config.LIKE_VALUE, Config.COMMENT);
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.CREATE_LIKE, like));
                                break;
                            case "Dislike":
                                like = new Like(Config.currentUser.getRemoteId(), objectId, Config.DISLIKE_VALUE, Config.COMMENT);
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.CREATE_LIKE, like));
                                break;
                            case "Undo Like":
                                like = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.COMMENT).executeSingle();
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE, like.getRemoteId()));
                                break;
                            case "Undo Dislike":
                                like = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.COMMENT).executeSingle();
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE, like.getRemoteId()));
                                break;
                            case "Delete Comment":
                                // Deletion is identified by the comment's remote id, not by its
                                // row position.
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_COMMENT, comment.getRemoteId()));
                                break;
                        }
                        // The dialog closes after any choice, including a label that no case
                        // matches.
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
