/*
 * Backs the list under an expanded article: each row shows one comment from the given list, and a
 * final extra row returns a footer view supplied by the caller. Tapping a comment's like area
 * opens a dialog whose choices post like, undo or delete requests on the EventBus. Two more
 * holders serve the page: ViewHolderHead fills the article header (title, HTML body in a WebView,
 * image, vote percentages, comment count, links to neighbouring articles) and hosts full-screen
 * web content in a container, while ViewHolderCreate runs the comment form and reacts to Server
 * callbacks. The adapter and ViewHolderCreate share the static Activity set by the last adapter
 * constructed, so an adapter must exist before the form is used.
 */
package com.zenberix.spfc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.zenberix.spfc.event.VideoHidden;
import com.zenberix.spfc.event.share.AndroidShare;
import com.zenberix.spfc.event.share.FacebookShare;
import com.zenberix.spfc.event.share.GoogleShare;
import com.zenberix.spfc.fragment.ArticleExpandedFragment;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.User;
import com.zenberix.spfc.view.ArticlesListView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArticleExpandedAdapter extends BaseAdapter {

    /**
     * Static, so the static nested ViewHolderCreate can reach it; each new adapter replaces it for
     * every holder.
     */
    private static Activity context;
    /**
     * The caller's list itself is kept, not a copy, so changes to it reach this adapter; it backs
     * positions 0 to size-1.
     */
    private List<Comment> comments = null;
    /**
     * Returned as the last row; it is neither inflated nor filled here.
     */
    private View footer;

    public ArticleExpandedAdapter(Activity context, List<Comment> comments, Long newsId, View footer) {
        ArticleExpandedAdapter.context = context;
        this.comments = comments;
        this.footer = footer;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // getCount adds one row, so the last index is the footer: with 3 comments, positions 0 to
        // 2 are comments and 3 returns footer.
        if (i == getCount()-1) return footer;
        ViewHolderComment holder;
        // Only a recycled view tagged with a holder is reused; any other view is replaced by a
        // freshly inflated comment_item.
        if(view != null && view.getTag() != null){
            holder = (ViewHolderComment) view.getTag();
        } else {
            LayoutInflater l = context.getLayoutInflater();
            // With a null parent the root's layout attributes are not turned into layout params.
            view = l.inflate(R.layout.comment_item, null);
            holder = new ViewHolderComment(view);
            view.setTag(holder);
        }
        // An author not stored locally under its remote_id shows as anonymous.
        User user = new Select().from(User.class).where("remote_id = ?", comments.get(i).getUserId()).executeSingle();
        // Position is refreshed on every call, because a recycled holder may have served another
        // row; the like click reads it.
        holder.setData(this, i);
        // With no stored user the image load below gets a null path, which leaves the user
        // placeholder showing.
        holder.commentUser.setText(user != null ? user.getUsername() : context.getString(R.string.anonimous));
        holder.commentDate.setText(comments.get(i).getCreationDate());
        holder.commentTime.setText(comments.get(i).getCreationTime());
        holder.commentLikes.setText(comments.get(i).getLikes().toString());
        holder.commentDislikes.setText(comments.get(i).getDislikes().toString());
        // Content is parsed as HTML, which is why the form turns typed newlines into <br />; the
        // leading <br> starts the text with a line break.
        Spanned spanned = Html.fromHtml("<br> " + comments.get(i).getContent());
        holder.commentText.setText(spanned);
        //assign the image
        Picasso.with(context)
                .load(user != null ? user.getImage() : null)
                .placeholder(R.drawable.user)
                .into(holder.commentImage);


        return view;
    }

    @Override
    public int getCount() {
        //the extra last item is the footer
        return comments.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for comment positions; the footer position, size(), has no comment and get
        // throws for it.
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when comments are inserted or removed above a row.
        return position;
    }

    /**
     * Builds a dialog of the choices CommentChoiceAdapter offers for the current user and this
     * comment, and turns the picked one into a request on the EventBus. Config.currentUser must be
     * set, since its remote id is read at once.
     */
    private void showChoicer(int position) {
        final Comment comment = comments.get(position);
        final CommentChoiceAdapter choiceAdapter = new CommentChoiceAdapter(Config.currentUser.getRemoteId(), comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Long objectId = comment.getRemoteId();

                        // Dispatch is on the label text at the tapped index, so these cases must
                        // match the adapter's choices exactly; a label matching none posts nothing
                        // but still closes the dialog.
                        switch (choiceAdapter.choices[which]) {
                            case "Like":
                                // The Like targets this comment by remote id, with type
                                // Config.COMMENT and the like value; the Dislike case differs only
                                // in the value.
                                Like like = new Like(Config.currentUser.getRemoteId(), objectId, Config.LIKE_VALUE, Config.COMMENT);
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.CREATE_LIKE, like));
                                break;
                            case "Dislike":
                                like = new Like(Config.currentUser.getRemoteId(), objectId, Config.DISLIKE_VALUE, Config.COMMENT);
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.CREATE_LIKE, like));
                                break;
                            case "Undo Like":
                                // Undo Like and Undo Dislike run the same query: this user's stored
                                // Like with this objectId and type "2", whatever its value. No
                                // match gives null, and the next line throws.
                                Like likeObject = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.COMMENT).executeSingle();
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE, likeObject.getRemoteId()));
                                break;
                            case "Undo Dislike":
                                likeObject = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.COMMENT).executeSingle();
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE, likeObject.getRemoteId()));
                                break;
                            case "Delete Comment":
                                EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_COMMENT, comment.getRemoteId()));
                                break;
                        }

                        dialog.dismiss();
                    }
                });


        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Holds one comment row's views, bound in the constructor; position and adapter are set
     * afterwards by setData from getView.
     */
    static class ViewHolderComment {

        //---comment---
        @BindView(R.id.comment_item_image)
        ImageView commentImage;
        @BindView(R.id.comment_item_date)
        TextView commentDate;
        @BindView(R.id.comment_item_time)
        TextView commentTime;
        @BindView(R.id.comment_item_user)
        TextView commentUser;
        @BindView(R.id.comment_text)
        TextView commentText;
        @BindView(R.id.comment_item_likes_counter)
        TextView commentLikes;
        @BindView(R.id.comment_item_dislikes_counter)
        TextView commentDislikes;
        int position;
        ArticleExpandedAdapter adapter;


        public ViewHolderComment(View v) {
            ButterKnife.bind(this, v);
        }


        private void setData(ArticleExpandedAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        /**
         * Needs setData to have run, since adapter stays null until then.
         */
        @OnClick(R.id.likes_layout)
        public void onLikeClicked() {
            adapter.showChoicer(position);
        }
    }

    /**
     * Header row for the article. setView must run before any navigation click, because it loads
     * the neighbouring articles those handlers read.
     */
    public static class ViewHolderHead {
        @BindView(R.id.article_title)
        TextView articleTitle;
        @BindView(R.id.article_text)
        WebView articleContent;
        @BindView(R.id.article_exp_item_date)
        TextView articleDate;
        @BindView(R.id.article_exp_item_time)
        TextView articleTime;
        @BindView(R.id.article_image)
        ImageView articleImage;
        @BindView(R.id.txt_likes_percent)
        TextView articleLikesPercent;
        @BindView(R.id.txt_dislikes_percent)
        TextView articleDislikesPercent;
        @BindView(R.id.txt_comments_title_counter)
        TextView articleCommentsCounter;
        @BindView(R.id.likes_layout)
        View likesLayout;
        @BindView(R.id.counter_box)
        View counter_box;
        @BindView(R.id.previousArticle)
        View previousArticleView;
        @BindView(R.id.nextArticle)
        View nextArticleView;
        @BindView(R.id.previousArticleBottom)
        View previousArticleBottomView;
        @BindView(R.id.nextArticleBottom)
        View nextArticleBottomView;

        /**
         * Parent for full-screen web content from the WebView; given by the caller and visible
         * only while such content is shown.
         */
        private FrameLayout container;
        private ArticleExpandedFragment fragment;
        /**
         * Set by setView to the stored article just after or just before the current one by
         * remote_id; null when there is none.
         */
        private News nextArticle;
        private News previousArticle;


        /**
         * Moves full-screen content requested by the page, such as video, into container and back;
         * it keeps the shown view and callback so hiding can undo the show.
         */
        private WebChromeClient webChromeClient = new WebChromeClient() {

            View view;
            CustomViewCallback callback;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

                container.addView(view);
                container.setVisibility(View.VISIBLE);

                this.view = view;
                this.callback = callback;
            }

            @Override
            public void onHideCustomView() {
                // Listeners are told first through VideoHidden, then the view is removed and the
                // WebView is notified through the stored callback.
                VideoHidden.post();
                container.removeView(view);
                container.setVisibility(View.GONE);

                callback.onCustomViewHidden();
            }
        };

        public ViewHolderHead(View v, final ArticleExpandedFragment articleExpandedFragment, FrameLayout videoContainer) {
            ButterKnife.bind(this, v);
            this.container = videoContainer;
            this.fragment = articleExpandedFragment;

            // The vote area opens the fragment's actions dialog only for a logged-in user; for
            // others the tap does nothing.
            likesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Config.userLogged) {
                        articleExpandedFragment.showArticleActionsDialog();
                    }
                }
            });
        }

        public WebView getWebView() {
            return articleContent;
        }

        /**
         * Runs the same steps as when the WebView ends full-screen mode, so a custom view must be
         * showing: before the first onShowCustomView the stored callback is null.
         */
        public void hideVideo() {

            webChromeClient.onHideCustomView();
        }

        @OnClick(R.id.btnFacebookShare)
        public void onFacebookShareClick() {

            FacebookShare.post();
        }

        @OnClick(R.id.btnGoogleShare)
        public void onGoogleShareClick() {

            GoogleShare.post();
        }

        @OnClick(R.id.btnAndroidShare)
        public void onAndroidShareClick() {

            AndroidShare.post();
        }

        @OnClick({R.id.previousArticle, R.id.previousArticleBottom})
        public void onPreviousArticle() {

            // previousArticle stays null unless setView finds one; in that case both buttons are
            // INVISIBLE and take no clicks.
            fragment.getMainActivity().showArticleExpandedFragment(previousArticle.getRemoteId());
        }

        @OnClick({R.id.nextArticle, R.id.nextArticleBottom})
        public void onNextArticle() {

            fragment.getMainActivity().showArticleExpandedFragment(nextArticle.getRemoteId());
        }

        @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
        public void initializeWebView() {

            // Settings apply in order, so for repeated keys the later call wins: plugins end up
            // ON_DEMAND and the default encoding UTF-8.
            WebSettings webSettings = articleContent.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportMultipleWindows(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

            webSettings.setBuiltInZoomControls(true);

            // Remote debugging of web content is turned on only from KitKat and only in builds
            // marked debuggable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (articleContent.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }

            // Pinch zoom stays on from setBuiltInZoomControls, while the on-screen zoom buttons
            // are hidden on versions after Honeycomb.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                webSettings.setDisplayZoomControls(false);
            }

            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        /**
         * Fills the header from news and wires the WebView; listView must be an ArticlesListView,
         * or the cast below throws.
         */
        public void setView(Activity context, News news, int commentCount, ListView listView) {
            articleTitle.setText(news.getTitle());
            articleDate.setText(news.getCreationDate());
            articleTime.setText(news.getCreationTime());

            initializeWebView();

            WebViewClient webViewClient = new WebViewClient();
            articleContent.setWebViewClient(webViewClient);
            // This custom chrome client is what routes full-screen content into container.
            articleContent.setWebChromeClient(webChromeClient);
            articleContent.setVerticalScrollBarEnabled(false);
            ArticlesListView list = (ArticlesListView) listView;
            list.setArticlesWebView(articleContent);

            String mimeType = "text/html";
            // Loaded with a base URL, the HTML is taken as it is, in the charset given as the
            // encoding: a "%" or "#" in it is not read as URL syntax.
            articleContent.loadDataWithBaseURL(null, news.getContent(), mimeType, "utf-8", null);

            //assign the image
            if (news.getImageUrl() != null) {
                Picasso.with(context)
                       .load(news.getImageUrl())
                       .placeholder(R.drawable.default_art_img)
                       .into(articleImage);
            }else {
                // With no image URL the image view is hidden and takes no space.
                articleImage.setVisibility(View.GONE);
            }
            articleCommentsCounter.setText("(" + String.valueOf(commentCount) + ")");
            // The count box is hidden entirely when there are no comments; updateCommentsCounter
            // applies the same rule later.
            counter_box.setVisibility(commentCount == 0 ? View.GONE : View.VISIBLE);
            updateLikesCounter(news.getLikes(), news.getDislikes());

            // Neighbours come from the local table by remote_id: with stored ids 5, 8 and 12 and
            // current 8, next is 12 and previous is 5; for current 12, next is null.
            nextArticle = new Select().from(News.class).where("remote_id > ?", news.getRemoteId()).orderBy("remote_id ASC").executeSingle();
            previousArticle = new Select().from(News.class).where("remote_id < ?", news.getRemoteId()).orderBy("remote_id DESC").executeSingle();

            // INVISIBLE rather than GONE, so the arrows keep their space and the layout does not
            // shift.
            if (nextArticle == null) {
                nextArticleView.setVisibility(View.INVISIBLE);
                nextArticleBottomView.setVisibility(View.INVISIBLE);
            } else {
                nextArticleView.setVisibility(View.VISIBLE);
                nextArticleBottomView.setVisibility(View.VISIBLE);
            }
            if (previousArticle == null) {
                previousArticleView.setVisibility(View.INVISIBLE);
                previousArticleBottomView.setVisibility(View.INVISIBLE);
            } else {
                previousArticleView.setVisibility(View.VISIBLE);
                previousArticleBottomView.setVisibility(View.VISIBLE);
            }

        }


        public void updateCommentsCounter(int commentsCount) {
            articleCommentsCounter.setText("(" + String.valueOf(commentsCount) + ")");
            counter_box.setVisibility(commentsCount == 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Percentages are truncated shares of all votes: 2 likes and 1 dislike give 66% and 33%,
         * so the two need not add up to 100. With no votes both stay 0%.
         */
        public void updateLikesCounter(int likesCount, int dislikesCount) {

            int likePercentage = 0;
            int dislikePercentage = 0;

            // A float total makes the divisions below fractional rather than integer.
            float totalVotes = likesCount + dislikesCount;

            if (totalVotes > 0) {
                likePercentage = (int) ((likesCount / totalVotes) * 100);
                dislikePercentage = (int) ((dislikesCount / totalVotes) * 100);
            }

            articleLikesPercent.setText(String.valueOf(likePercentage) + "%");
            articleDislikesPercent.setText(String.valueOf(dislikePercentage) + "%");
        }
    }


    /**
     * Comment form row. It receives the upload outcome as Server's listener and reads the
     * adapter's static context, so an adapter must have been constructed first.
     */
    public static class ViewHolderCreate implements Server.ServerListener {
        //---create comment---
        @BindView(R.id.create_comment_layout)
        View createCommentLayout;
        @BindView(R.id.btnLoginToComment)
        Button btnLoginToComment;
        @BindView(R.id.article_comment_title_text_view)
        TextView createCommentTitle;
        @BindView(R.id.article_expanded_comment_content)
        public EditText createCommentContent;
        @BindView(R.id.btnSendComment)
        public Button btnSendComment;

        private Long newsId;

        /**
         * The form or the login button is chosen once, from Config.userLogged at construction
         * time.
         */
        public ViewHolderCreate(View v, Long newsId) {
            ButterKnife.bind(this, v);
            this.newsId = newsId;

            if (Config.userLogged) {
                btnLoginToComment.setVisibility(View.GONE);
                createCommentLayout.setVisibility(View.VISIBLE);
            } else {
                btnLoginToComment.setVisibility(View.VISIBLE);
                createCommentLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Called by EventBus by its method name when registered: while uploading, the field and
         * button are disabled and the title shows the uploading text; the field is cleared on
         * every event.
         */
        public void onEvent(CreateCommentResult createCommentResult) {

            createCommentContent.setEnabled(!createCommentResult.isUploading());
            createCommentContent.setText("");
            btnSendComment.setEnabled(!createCommentResult.isUploading());
            int titleId = createCommentResult.isUploading() ? R.string.comment_title_uploading_text : R.string.txt_title_create_comment;
            createCommentTitle.setText(context.getString(titleId));
        }

        @OnClick(R.id.btnSendComment)
        public void btnSendCommentClick() {
            // Text that is empty after trimming is refused with a toast; otherwise the untrimmed
            // text is sent.
            if (createCommentContent.getText().toString().trim().equals("")) {
                Toast.makeText(context, context.getString(R.string.comment_text_empty_error), Toast.LENGTH_LONG).show();
            } else {
                // Input stays locked until onCommentFinished or onCommentFailed re-enables it, so
                // the button takes no second send while one is in flight.
                createCommentContent.setEnabled(false);
                btnSendComment.setEnabled(false);
                // Newlines become <br /> for the HTML rendering in getView: a line break typed
                // between a and b is sent as a<br />b. This holder is passed as the listener for
                // the result.
                Server.createComment(context, newsId, createCommentContent.getText().toString().replaceAll("\\n", "<br />"), Config.ARTICLE, this);
            }
        }

        @OnClick(R.id.btnLoginToComment)
        public void btnLoginToComment() {
            // Clears the logged-in flag and saves it before opening LoginActivity, then finishes
            // the current Activity so it is not left beneath.
            Config.userLogged = false;
            Config.save(context);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            context.finish();
        }

        @Override
        public void onCommentFinished() {

            // A successful post also requests an interstitial through this event, then the form
            // returns to its idle state.
            ShowInterstitialEvent.postPost();

            createCommentContent.setEnabled(true);
            btnSendComment.setEnabled(true);
            createCommentContent.setText("");
            createCommentTitle.setText(context.getString(R.string.txt_title_create_comment));
            Toast.makeText(context, context.getString(R.string.comment_succes_message), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCommentFailed() {
            // Unlike success, the typed text is kept so the user can send it again.
            createCommentContent.setEnabled(true);
            btnSendComment.setEnabled(true);
            createCommentTitle.setText(context.getString(R.string.txt_title_create_comment));
            Toast.makeText(context, context.getString(R.string.comment_error_message), Toast.LENGTH_LONG).show();
        }
    }
}
