/*
 * Shows posts from the local ActiveAndroid database in a list, with a create-post button and a
 * per-post action dialog. onCreateView inflates and binds the views, loads either only the current
 * user's posts (showSpecialPage) or all posts ordered by last comment, and wires a click that
 * opens the expanded post and a long press that offers like, dislike, undo or delete, all carried
 * out by the main activity. onResume registers with EventBus and posts UpdateUIEvent_; onEvent
 * then re-queries and refills the same postList before notifying the adapter. onPause unregisters.
 * If an OutOfMemoryError is thrown during setup, a memory-error layout is returned instead.
 */
package com.zenberix.spfc.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.adapter.PostAdapter;
import com.zenberix.spfc.adapter.PostChoiceAdapter;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.view.CustomTextView;
import com.dspot.declex.event.UpdateUIEvent_;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostFragment extends BaseFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and left package-visible so the view binder can
     * assign it.
     */
    @BindView(R.id.list_post) ListView listPost;
    @BindView(R.id.btnCreatePost) CustomTextView btnCreatePost;
    private PostAdapter postAdapter;
    /**
     * onEvent clears and refills this list rather than replacing it, so the instance passed to
     * PostAdapter stays the one that holds the current rows.
     */
    private List<Post> postList;

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens before the post so onEvent is already subscribed when the update
        // event fires, giving a refresh on each resume.
        EventBus.getDefault().register(this);
        UpdateUIEvent_.post();
    }

    @Override
    public void onPause() {
        // Paired with the register call in onResume, so events are not handled while paused.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        // Inflate the layout for this fragment
        View rootView;
        try {

            rootView = inflater.inflate(R.layout.fragment_posts, container, false);
            // Must run before listPost or btnCreatePost are touched, since they are null until
            // bound.
            ButterKnife.bind(this, rootView);

            // In this mode the create button is hidden and only posts whose userId matches the
            // current user's remote id are shown.
            if (Config.showSpecialPage) {
                btnCreatePost.setVisibility(View.GONE);
                List<Post> my_posts = new Select().from(Post.class).where("userId = ?", Config.currentUser.getRemoteId()).execute();
                postList = new ArrayList<>();
                if (my_posts != null && my_posts.size() != 0) {
                    for (int i = 0; i < my_posts.size(); i++) {
                        // Each matching post is re-selected by its local id, one query per row, so
                        // postList keeps the first query's order; no last_comment ordering is
                        // applied until onEvent runs.
                        postList.add(new Select().from(Post.class).where("id = ?", my_posts.get(i).getId()).executeSingle());
                    }
                }
            } else {
                if (Config.userLogged) {
                    btnCreatePost.setVisibility(View.VISIBLE);
                } else {
                    btnCreatePost.setVisibility(View.GONE);
                }
                // All posts, with the most recently commented first.
                postList = new Select().all().from(Post.class).orderBy("last_comment DESC").execute();
            }


            postAdapter = new PostAdapter(getActivity(), postList);
            listPost.setAdapter(postAdapter);

            listPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions at or beyond postList.size() are ignored, so only rows backed by a
                    // post open anything.
                    if (position < PostFragment.this.postList.size()) {
                        PostFragment.this.btnCreatePost.setVisibility(View.GONE);
                        PostFragment.this.getMainActivity().showPostExpandedFragment(PostFragment.this.postList.get(position).getRemoteId());
                    }
                }
            });
            listPost.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // Rows past the list return false, leaving the long press unconsumed.
                    if (position < PostFragment.this.postList.size()) {
                        if (!(PostFragment.this.listPost.getAdapter() instanceof PostAdapter))
                            return true;

                        // With no current user no dialog is shown, but the press is still consumed
                        // by returning true.
                        if (Config.currentUser == null) {
                            return true;
                        }

                        // The post id is captured as final so the dialog's callback acts on it
                        // later.
                        final Long objectId = PostFragment.this.postList.get(position).getRemoteId();
                        // The choices are built from the current user's remote id and this post's
                        // id.
                        final PostChoiceAdapter choiceAdapter = new PostChoiceAdapter(Config.currentUser.getRemoteId(), objectId);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setAdapter(choiceAdapter, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Every choice acts on the post captured when the dialog
                                        // opened, whatever a refresh has since done to postList.
                                        // The cases match the display strings in
                                        // choiceAdapter.choices, and which indexes that array.
                                        // Renaming a choice means updating its case here.
                                        switch (choiceAdapter.choices[which]) {
                                            case "Like":
                                                Like like = new Like(Config.currentUser.getRemoteId(),
                                                        objectId, Config.LIKE_VALUE, Config.POST);
                                                PostFragment.this.getMainActivity().createLike(like);
                                                break;
                                            case "Dislike":
                                                like = new Like(Config.currentUser.getRemoteId(),
                                                        objectId, Config.DISLIKE_VALUE, Config.POST);
                                                PostFragment.this.getMainActivity().createLike(like);
                                                break;
                                            case "Undo Like":
                                                // Both undo cases run the same lookup by objectId,
                                                // userId and type, without the like value, and
                                                // delete whichever row executeSingle returns by its
                                                // remote id.
                                                like = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.POST).executeSingle();
                                                PostFragment.this.getMainActivity().deleteLike(like.getRemoteId());
                                                break;
                                            case "Undo Dislike":
                                                like = new Select().from(Like.class).where("objectId = ?", objectId).and("userId = ?", Config.currentUser.getRemoteId()).and("type = ?", Config.POST).executeSingle();
                                                PostFragment.this.getMainActivity().deleteLike(like.getRemoteId());
                                                break;
                                            case "Delete Post":
                                                PostFragment.this.getMainActivity().deletePost(objectId);
                                                break;
                                            default:
                                                break;
                                        }
                                        // The dialog closes after any choice, including ones that
                                        // fall through to default.
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        return true;
                    }
                    return false;
                }
            });


        } catch (OutOfMemoryError e) {
            System.gc();
            // This path skips binding and adapter setup, so postAdapter is left unset unless it
            // was built before the error.
            rootView = inflater.inflate(R.layout.fragment_memory_error, container, false);
        }

        return rootView;
    }

    @OnClick(R.id.btnCreatePost)
    public void onCreatePostClick() {
        // Navigation to the create screen is delegated to the main activity.
        getMainActivity().showCreatePostFragment();
    }


    /**
     * EventBus delivers UpdateUIEvent_ here by the onEvent naming convention; UI work is posted to
     * the UI thread, and nothing happens once the fragment has no activity.
     */
    public void onEvent(UpdateUIEvent_ event) {
        Activity activity = this.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The memory-error layout has no list to refresh.
                    if (postAdapter == null) return;

                    // Same rule as onCreateView: hidden on the special page or when no user is
                    // logged in.
                    int visibility = Config.showSpecialPage || !Config.userLogged ? View.GONE : View.VISIBLE;
                    btnCreatePost.setVisibility(visibility);
                    List<Post> posts;
                    if (Config.showSpecialPage) {
                        // Unlike onCreateView, this branch uses the matching rows directly and
                        // sorts them by last comment.
                        posts = new Select().from(Post.class).where("userId = ?", Config.currentUser.getRemoteId()).orderBy("last_comment DESC").execute();
                    } else {
                        posts = new Select().all().from(Post.class).orderBy("last_comment DESC").execute();
                    }
                    if (postList == null)
                        postList = new ArrayList<>(posts);
                    else {
                        postList.clear();
                        postList.addAll(posts);
                    }
                    // The adapter is told to redraw after the shared list has been refilled.
                    postAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
