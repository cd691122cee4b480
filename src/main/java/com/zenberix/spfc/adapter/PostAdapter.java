/*
 * Lists posts in a BaseAdapter that has one extra row past the end, which asks for more posts. At
 * the last position, getView shows a loading row that posts a RequestPosts event on the default
 * EventBus and hides itself after four seconds. Every other position fills a post_item row,
 * reusing the ViewHolder kept in the view's tag. The row shows date, time, title and counters from
 * the Post, plus the author looked up in the local User table. The adapter keeps the caller's list
 * itself, not a copy.
 */
package com.zenberix.spfc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.zenberix.avalanche.R;
import com.zenberix.spfc.event.RequestPosts;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.User;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PostAdapter extends BaseAdapter {

    private Activity context;
    private List<Post> list;

    public PostAdapter(Activity context, List<Post> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One more than the list size, to make room for the loading row. With an empty list the
        // count is 1, and position 0 is the loading row.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions here run from 0 to list.size()-1. The last adapter position is the loading
        // row, which has no Post behind it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View item, ViewGroup parent) {
        final View loadingView;
        final View view;
        // The extra last row is a loading indicator that requests more posts
        if(this.getCount()-1 == position) {
            LayoutInflater inflator = context.getLayoutInflater();
            // A new RequestPosts event is posted every time the loading row is drawn, so scrolling
            // to the end again can request more than once.
            EventBus.getDefault().post(new RequestPosts());
            loadingView = inflator.inflate(R.layout.loading_item, null);
            view = loadingView;
            // The loading row is hidden after 4000 ms. The timer runs off the UI thread, so the
            // view change goes through runOnUiThread. The timer is cancelled as it fires, so its
            // thread ends.
            final Timer mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mTimer.cancel();
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }, 4000);
        } else {
            ViewHolder viewHolder;
            // The loading row never gets a tag. If it comes back as item for a post position, this
            // check inflates a fresh post_item instead of casting a null tag.
            if(item == null || item.getTag() == null) {
                item = context.getLayoutInflater().inflate(R.layout.post_item, null);
                viewHolder = new ViewHolder(item);
                item.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) item.getTag();
            }
            view = item;
            if (list != null) {
                try {
                    Post post = list.get(position);

                    viewHolder.postDate.setText(post.getCreationDate());
                    viewHolder.postTime.setText(post.getCreationTime());
                    viewHolder.postText.setText(post.getTitle());
                    // A null comment count is shown as "0". Likes and dislikes are converted to
                    // text directly.
                    viewHolder.postComments.setText(post.getComments() == null? "0" : post.getComments().toString());
                    viewHolder.postLikes.setText(post.getLikes().toString());
                    viewHolder.postDislikes.setText(post.getDislikes().toString());

                    // Runs one local query on each bind, matching the post's user id against the
                    // User table's remote_id column.
                    User user = new Select().from(User.class).where("remote_id = ?", post.getUserId()).executeSingle();

                    // With no stored user, the row shows the anonymous string and the default user
                    // drawable. Otherwise it shows the username and loads the post's image,
                    // showing the user drawable while the image loads.
                    if(user == null){
                        viewHolder.postUser.setText(R.string.anonimous);
                        Picasso.with(context).load(R.drawable.user).into(viewHolder.postImage);
                    } else {
                        viewHolder.postUser.setText(user.getUsername());
                        Picasso.with(context).load(post.getImage()).placeholder(R.drawable.user).into(viewHolder.postImage);
                    }

                } catch (Exception e) {}
            }
        }

        return view;
    }

    /**
     * Holds one row's views. ButterKnife.bind finds them once in the constructor, and the holder
     * is kept in the row's tag so that recycled rows skip the lookup.
     */
    static class ViewHolder {
        @BindView(R.id.post_item_user) TextView postUser;
        @BindView(R.id.post_item_image) ImageView postImage;
        @BindView(R.id.post_item_date) TextView postDate;
        @BindView(R.id.post_item_time) TextView postTime;
        @BindView(R.id.post_item_text) TextView postText;
        @BindView(R.id.txt_comments_counter) TextView postComments;
        @BindView(R.id.txt_likes_counter) TextView postLikes;
        @BindView(R.id.txt_dislikes_counter) TextView postDislikes;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
