/*
 * Shows one article and its locally stored comments in a list. A header row renders the article,
 * the rows below show comments, and a footer holds the new-comment input. The article id comes
 * from the fragment arguments and drives every local query. Event-bus events refresh the comments
 * and vote counts, and choices from the long-press or upper-bar dialogs are posted back on the bus
 * as RequestAction objects. While paused, the fragment polls whether the app is still in the
 * foreground and blanks the header's web view once it is not; onResume renders the article again.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.adapter.ArticleChoiceAdapter;
import com.zenberix.spfc.adapter.ArticleExpandedAdapter;
import com.zenberix.spfc.adapter.CommentChoiceAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.event.HideVideo;
import com.zenberix.spfc.event.RequestAction;
import com.zenberix.spfc.event.RequestUIEvent;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Favorites;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.News;
import com.dspot.declex.event.UpdateUIEvent_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ArticleExpandedFragment extends BaseFragment {

    @BindView(R.id.list_article)
    ListView commentListView;

    private News news;
    /**
     * Replaced once in onCreateView, then refilled in place on refresh. It is passed to the
     * adapter and read by the long-press bounds check, the dialogs and the upper bar's counter.
     */
    private List<Comment> commentList;

    private ArticleExpandedAdapter articleExpandedAdapter;
    private ArticleExpandedAdapter.ViewHolderHead viewHolderHead;
    private ArticleExpandedAdapter.ViewHolderCreate footerHolder;
    /**
     * Stays null if the fragment has no arguments.
     */
    private Long articleRemoteId;

    private UpperBarHolder upperBarHolder;

    /**
     * True while resumed or after detach, false while paused. ForegroundCheckTask schedules
     * another check only while this is false.
     */
    private boolean resumedOrDetached;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance and its fields survive configuration changes, so onCreateView can run again
        // on the same object.
        setRetainInstance(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before the post below, so this fragment's own onEvent(UpdateUIEvent_) is
        // subscribed when the refresh is posted.
        EventBus.getDefault().register(this);

        resumedOrDetached = true;

        // The web view is set to about:blank on detach or once the app leaves the foreground. In
        // that case the header is zoomed and rendered again from the stored article and the
        // current comment count.
        if(viewHolderHead != null) {
            if(viewHolderHead.getWebView() != null) {
                if(viewHolderHead.getWebView().getUrl() != null) {
                    if(viewHolderHead.getWebView().getUrl().equals("about:blank")) {
                        viewHolderHead.getWebView().zoomIn();
                        viewHolderHead.setView(getActivity(), news, commentList != null ? commentList.size() : 0, commentListView);
                    }
                }
            }
        }

        // Asks for a re-read of comments and votes, picking up changes made while the fragment was
        // not registered.
        UpdateUIEvent_.post();
    }

    @Override
    public void onPause() {
        // Unregistered first, so no bus events reach this fragment while it is paused.
        EventBus.getDefault().unregister(this);

        // Starts the foreground poll. Clearing the flag first lets the task keep re-checking until
        // the app leaves the foreground or the fragment resumes or detaches.
        if (getActivity() != null) {
            resumedOrDetached = false;
            new ForegroundCheckTask().execute(getActivity());
        }

        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Setting the flag stops a pending foreground check from scheduling another round.
        resumedOrDetached = true;

        if(viewHolderHead != null) {
            viewHolderHead.getWebView().loadUrl("about:blank");
        }

        // viewItems lives in the activity's upper bar and is made visible when UpperBarHolder is
        // built, so it is hidden again when this fragment leaves.
        this.upperBarHolder.viewItems.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.fragment_article, container, false);
            // Must run before commentListView is used below.
            ButterKnife.bind(this, view);

            // Binds to views in the hosting activity, not in this fragment's layout, so the
            // activity must already contain the upper-bar views.
            this.upperBarHolder = new UpperBarHolder(getActivity(), this);

            Bundle bundle = getArguments();

            this.commentList = new LinkedList<>();

            // Without arguments, articleRemoteId stays null. With arguments but no such key,
            // Bundle.getLong yields 0.
            if (bundle != null) {
                this.articleRemoteId = bundle.getLong("KEY_ARTICLE_ID");
            }

            // Loads the comments of this article with the most recently updated first. This result
            // replaces the empty list created above.
            this.commentList = new Select().from(Comment.class)
                    .where("type = ?", Config.ARTICLE)
                    .and("objectId = ?", this.articleRemoteId)
                    .orderBy("updated_at DESC")
                    .execute();

            // The footer holds the new-comment input. The same view goes to footerHolder, which
            // the upper bar's comment action focuses, and to the adapter.
            View footerView = inflater.inflate(R.layout.article_expanded_create_comment, null);
            footerHolder = new ArticleExpandedAdapter.ViewHolderCreate(footerView, this.articleRemoteId);

            articleExpandedAdapter = new ArticleExpandedAdapter(getActivity(),
                    this.commentList, this.articleRemoteId, footerView);

            this.news = new Select().from(News.class)
                    .where("remote_id = ?", this.articleRemoteId).executeSingle();

            // The header is added before setAdapter, the order that older ListView versions
            // require. It takes list position 0, which shifts every comment down by one.
            View headerView = inflater.inflate(R.layout.article_expanded_head, commentListView, false);

            commentListView.addHeaderView(headerView);
            // The head holder also receives the activity's video_layout frame, and
            // onEvent(HideVideo) calls its hideVideo.
            viewHolderHead = new ArticleExpandedAdapter.ViewHolderHead(
                    headerView, this, (FrameLayout) getActivity().findViewById(R.id.video_layout));
            viewHolderHead.setView(getActivity(), news, commentList != null ? commentList.size() : 0, commentListView);

            commentListView.setAdapter(articleExpandedAdapter);
            // Descendants get the first chance at focus, so inputs inside the rows can be focused.
            commentListView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            commentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the header, positions 1 to n are the comments and n+1 is
                    // skipped, where n is commentList.size(). For example, with 3 comments a press
                    // on 2 opens the dialog for commentList.get(1), a press on 0 opens the article
                    // dialog, and a press on 4 does nothing. Both dialogs need a logged-in user.
                    if(position != commentList.size() + 1) {
                        if(position != 0) {
                            if(commentList.size() >= position && Config.userLogged) {
                                showCommentActionsDialog(position);
                            }
                        } else if(position == 0 && Config.userLogged) {
                            showArticleActionsDialog();
                        }
                    }

                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            // Fills the upper bar's comment count and vote percentages from the article just
            // loaded.
            this.upperBarHolder.updateLocalIndicators(this.news);

            return view;
        } catch (OutOfMemoryError e) {
            System.gc();
            return inflater.inflate(R.layout.fragment_memory_error, container, false);
        }
    }

    /**
     * Delegates to the header holder. viewHolderHead is set in onCreateView, so this expects the
     * view to have been created.
     */
    public void onEvent(HideVideo _event) {
        this.viewHolderHead.hideVideo();
    }

    /**
     * Reacts only to a Comment belonging to this article, and only while attached, by posting an
     * UPDATE_ARTICLES request with this article's id. Other objects, other articles and comments
     * of another type are ignored.
     */
    public void onEvent(RequestUIEvent _responseUIEvent) {
        Activity activity = getActivity();

        if (activity != null) {
            if (_responseUIEvent.getObject() instanceof Comment) {
                Comment comment = (Comment) _responseUIEvent.getObject();

                if(comment.getType().equals(Config.ARTICLE)) {
                    if(comment.getObjectId().equals(articleRemoteId)) {
                        EventBus.getDefault().post(
                                new RequestAction(RequestAction.Action.UPDATE_ARTICLES, articleRemoteId));
                    }
                }
            }
        }
    }

    /**
     * The bus delivers on the posting thread, which need not be the UI thread, so the re-read and
     * the view updates are posted to the UI thread.
     */
    public void onEvent(UpdateUIEvent_ _updateUIEvent) {
        Activity activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Comment> newComments = new Select().from(Comment.class)
                                .where("type = ?", Config.ARTICLE)
                                .and("objectId = ?", articleRemoteId)
                                .orderBy("updated_at DESC")
                                .execute();

                        // The list is refilled in place rather than reassigned, so the object
                        // handed to the adapter in onCreateView is the one that gets refreshed.
                        if (commentList == null) {
                            commentList = new ArrayList<>();
                        } else {
                            commentList.clear();
                        }

                        commentList.addAll(newComments);

                        // The header counter takes the size of the fresh query.
                        viewHolderHead.updateCommentsCounter(newComments.size());

                        News newArticle = new Select().from(News.class)
                                .where("remote_id = ?", articleRemoteId).executeSingle();

                        // The header's vote counts change only when the article row is found.
                        if (newArticle != null) {
                            viewHolderHead.updateLikesCounter(newArticle.getLikes(), newArticle.getDislikes());
                        }

                        upperBarHolder.updateLocalIndicators(newArticle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The memory-error layout has no list to refresh.
                    if (articleExpandedAdapter != null) articleExpandedAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Binds to views in the activity's upper bar and forwards clicks to the fragment.
     */
    public static class UpperBarHolder {
        @BindView(R.id.txtComments)
        TextView txtComments;

        @BindView(R.id.txtActionComment)
        TextView txtActionComment;

        @OnClick(R.id.txtActionComment)
        public void onCommentClicked() {
            // Scrolls to position commentList.size(). With the header at 0 this is the last
            // comment; for example, 3 comments give position 3. It then asks for the soft keyboard
            // and focuses the footer's comment input.
            fragment.commentListView.setSelection(fragment.commentList.size());
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            if (!fragment.footerHolder.createCommentContent.hasFocus()) {
                fragment.footerHolder.createCommentContent.requestFocus();
            }
        }

        @BindView(R.id.txt_likes_percent)
        TextView txtLikesPercent;

        @OnClick(R.id.txt_likes_percent)
        public void setOnLikesClicked() {
            // Both percentage labels open the same article dialog, and only for a logged-in user.
            if (Config.userLogged) fragment.showArticleActionsDialog();
        }

        @BindView(R.id.txt_dislikes_percent)
        TextView txtDislikesPercent;

        @OnClick(R.id.txt_dislikes_percent)
        public void setOnDislikesClicked() {
            if (Config.userLogged) fragment.showArticleActionsDialog();
        }

        @BindView(R.id.view_items)
        View viewItems;

        /**
         * Used for the window's soft-input mode in onCommentClicked.
         */
        public Activity activity;

        private ArticleExpandedFragment fragment;

        public UpperBarHolder(Activity _activity, ArticleExpandedFragment _fragment) {
            this.fragment = _fragment;
            this.activity = _activity;

            // Binds against the activity's view tree, so the fields annotated above must resolve
            // there. viewItems then stays shown until onDetach hides it.
            ButterKnife.bind(this, _activity);

            this.viewItems.setVisibility(View.VISIBLE);
        }

        public void updateLocalIndicators(News _article) {
            // The count comes from the fragment's list, so it reflects the last query.
            this.txtComments.setText(String.valueOf(this.fragment.commentList.size()));

            int percentageLikes = 0;
            int percentageDislikes = 0;

            // The counts are held as floats so that the division below is not integer division.
            float likes = _article.getLikes();
            float dislikes = _article.getDislikes();

            float votes = likes + dislikes;

            // With zero votes both labels stay at 0%, which avoids a division by zero. Otherwise
            // each share is truncated: 1 like and 2 dislikes give 33% and 66%, so the two can sum
            // to less than 100.
            if (votes > 0) {
                percentageLikes = (int) ((likes / votes) * 100);
                percentageDislikes = (int) ((dislikes / votes) * 100);
            }

            this.txtLikesPercent.setText(String.valueOf(percentageLikes) + "%");
            this.txtDislikesPercent.setText(String.valueOf(percentageDislikes) + "%");
        }
    }

    /**
     * Offers the current user's actions on this article. The choices come from
     * ArticleChoiceAdapter, built from the user and article ids, and the clicked label decides
     * which RequestAction is posted. Config.currentUser must be set.
     */
    public void showArticleActionsDialog() {
        final ArticleChoiceAdapter choiceAdapter = new ArticleChoiceAdapter(Config.currentUser.getRemoteId(),
                                                                            this.articleRemoteId);

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Long objectId = articleRemoteId;
                    // Choices are matched by their label text, so these strings must equal
                    // ArticleChoiceAdapter's choices exactly.
                    switch (choiceAdapter.choices[which]) {
                        case "Like":
                            Like likeFor = new Like(Config.currentUser.getRemoteId(), articleRemoteId,
                                                    Config.LIKE_VALUE, Config.ARTICLE);
                            EventBus.getDefault().post(new RequestAction(
                                                                RequestAction.Action.CREATE_LIKE, likeFor));
                            break;
                        case "Dislike":
                            Like dislikeFor = new Like(Config.currentUser.getRemoteId(), articleRemoteId,
                                                       Config.DISLIKE_VALUE, Config.ARTICLE);
                            EventBus.getDefault().post(new RequestAction(
                                                                RequestAction.Action.CREATE_LIKE, dislikeFor));
                            break;
                        case "Undo Like":
                            // Looks up this user's vote row on the article to get the remote id to
                            // delete. Undo Dislike runs the same query, since it does not filter
                            // by like value.
                            Like undoLike = new Select().from(Like.class)
                                    .where("objectId = ?", objectId)
                                    .and("userId = ?", Config.currentUser.getRemoteId())
                                    .and("type = ?", Config.ARTICLE)
                                    .executeSingle();

                            EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE,
                                                                        undoLike.getRemoteId()));
                            break;
                        case "Undo Dislike":
                            Like undoDislike = new Select().from(Like.class)
                                    .where("objectId = ?", objectId)
                                    .and("userId = ?", Config.currentUser.getRemoteId())
                                    .and("type = ?", Config.ARTICLE)
                                    .executeSingle();

                            EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_LIKE,
                                                                        undoDislike.getRemoteId()));
                            break;
                        case "Add to Favorites":
                            Favorites favorites = new Favorites(Config.currentUser.getRemoteId(), objectId,
                                                                Config.ARTICLE);
                            EventBus.getDefault().post(new RequestAction(
                                                                RequestAction.Action.CREATE_FAVORITE, favorites));
                            break;
                        case "Remove from Favorites":
                            // The favourite is found by object id and user id, and its remote id
                            // is posted for deletion.
                            Favorites favoriteF = new Select().from(Favorites.class)
                                    .where("object_id = ?", objectId)
                                    .and("user_id = ?", Config.currentUser.getRemoteId()).executeSingle();

                            EventBus.getDefault().post(new RequestAction(RequestAction.Action.DELETE_FAVORITE,
                                                                         favoriteF.getRemoteId()));
                            break;
                    }
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * position is a list position, so position - 1 indexes commentList because of the header row.
     * The long-press handler calls this only with position from 1 to commentList.size().
     */
    private void showCommentActionsDialog(final int position) {
        final Comment comment = commentList.get(position - 1);
        final CommentChoiceAdapter choiceAdapter = new CommentChoiceAdapter(
                                                        Config.currentUser.getRemoteId(), comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every choice acts on the comment captured when the dialog opened, whatever a
                // refresh has since done to the list.
                Long objectId = comment.getRemoteId();

                // As in the article dialog, labels from CommentChoiceAdapter select the action.
                // Likes created here carry Config.COMMENT as their type.
                switch (choiceAdapter.choices[which]) {
                    case "Like":
                        Like like = new Like(Config.currentUser.getRemoteId(), objectId,
                                Config.LIKE_VALUE, Config.COMMENT);
                        EventBus.getDefault().post(new RequestAction(
                                                            RequestAction.Action.CREATE_LIKE, like));

                        break;
                    case "Dislike":
                        Like dislike = new Like(Config.currentUser.getRemoteId(), objectId,
                                Config.DISLIKE_VALUE, Config.COMMENT);
                        EventBus.getDefault().post(new RequestAction(
                                                            RequestAction.Action.CREATE_LIKE, dislike));

                        break;
                    case "Undo Like":
                        Like undoLike = new Select().from(Like.class)
                                .where("objectId = ?", objectId)
                                .and("userId = ?", Config.currentUser.getRemoteId())
                                .and("type = ?", Config.COMMENT)
                                .executeSingle();

                        EventBus.getDefault().post(new RequestAction(
                                                        RequestAction.Action.DELETE_LIKE,
                                                        undoLike.getRemoteId()));
                        break;
                    case "Undo Dislike":
                        Like undoDislike = new Select().from(Like.class)
                                .where("objectId = ?", objectId)
                                .and("userId = ?", Config.currentUser.getRemoteId())
                                .and("type = ?", Config.COMMENT)
                                .executeSingle();

                        EventBus.getDefault().post(new RequestAction(
                                                        RequestAction.Action.DELETE_LIKE,
                                                        undoDislike.getRemoteId()));
                        break;
                    // Only the comment's remote id is posted. This fragment's list changes only
                    // when a later UpdateUIEvent_ re-reads the table.
                    case "Delete Comment":
                        EventBus.getDefault().post(new RequestAction(
                                                            RequestAction.Action.DELETE_COMMENT,
                                                            comment.getRemoteId()));
                        break;
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Checks off the UI thread whether the app's process is in the foreground. onPostExecute then
     * runs on the UI thread and either blanks the web view or starts another check.
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... params) {
            // Uses the application context rather than the activity that was passed in.
            Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        /**
         * Returns true only when a running process named after the package has foreground
         * importance. A null process list counts as not in the foreground.
         */
        private boolean isAppOnForeground(Context context) {
            boolean _bReturn = false;
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses =
                    activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return _bReturn;
            }

            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance ==
                        ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                appProcess.processName.equals(packageName)) {
                    _bReturn = true;
                    break;
                }
            }

            return _bReturn;
        }

        // Blanks the web view once the app leaves the foreground; keeps checking while paused
        @Override
        protected void onPostExecute(Boolean result) {
            // After onPause, each result is true while the app stays visible, and a new check
            // starts at once. When the user leaves the app, the next result is false and the page
            // becomes about:blank, which onResume later detects in order to render the article
            // again.
            if (!result) {
                if(viewHolderHead != null) viewHolderHead.getWebView().loadUrl("about:blank");
            } else {
                if (!resumedOrDetached) new ForegroundCheckTask().execute(getActivity());
            }

            super.onPostExecute(result);
        }
    }
}
