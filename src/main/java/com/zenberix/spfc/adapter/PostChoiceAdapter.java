/*
 * Builds the menu of actions a user can take on a post and shows each one as a row with an icon
 * and a label. The constructor reads the local database once. If this user already has a post
 * Like, only the matching undo is offered; otherwise both Like and Dislike are. Delete Post is
 * added when the post is stored with this user as its owner. Labels and icons are kept in two
 * parallel arrays, so index i in one matches index i in the other.
 */
package com.zenberix.spfc.adapter;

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
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.Post;

import java.util.ArrayList;

public class PostChoiceAdapter extends BaseAdapter{

    private Integer[] choiceImageResources;

    public static final String LIKE = "Like", DISLIKE = "Dislike", DELETE_POST = "Delete Post", UNDO_LIKE = "Undo Like", UNDO_DISLIKE = "Undo Dislike";
    public String[] choices;

    public PostChoiceAdapter(Long userId, Long postId) {
        Like like = new Select().from(Like.class).where("userId = ?", userId).and("objectId = ?", postId).and("type = ?", Config.POST).executeSingle();

        ArrayList<String> choices = new ArrayList<>();
        ArrayList<Integer> choiceImageResources = new ArrayList<>();

        if(like != null) {
            // Any stored number other than POSITIVE_VALUE is treated as a dislike and offers Undo
            // Dislike.
            if(like.getNumber().equals(Like.POSITIVE_VALUE)) {
                choices.add(UNDO_LIKE);
                choiceImageResources.add(R.drawable.like);
            } else {
                choices.add(UNDO_DISLIKE);
                choiceImageResources.add(R.drawable.dislike);
            }
        } else {
            choices.add(LIKE);
            choiceImageResources.add(R.drawable.like);
            choices.add(DISLIKE);
            choiceImageResources.add(R.drawable.dislike);
        }

        // Matches the post by both owner and remote_id, so only the user's own post adds Delete
        // Post. For example, no like plus an own post gives Like, Dislike, Delete Post, a count of
        // 3.
        Post post = new Select().from(Post.class).where("userId = ?", userId).and("remote_id = ?", postId).executeSingle();
        if (post != null) {
            choices.add(DELETE_POST);
            choiceImageResources.add(R.drawable.delete_comment);
        }
        this.choices = choices.toArray(new String[choices.size()]);
        this.choiceImageResources = choiceImageResources.toArray(new Integer[choiceImageResources.size()]);
    }

    @Override
    public int getCount() {
        return choices.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the label string, which callers can compare with the public constants such as
        // LIKE or DELETE_POST.
        return choices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a fresh row and ignores the recycled convertView, so no holder is
        // stored in a tag.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_drawer_item, null);

        ViewHolder holder = new ViewHolder(convertView);
        holder.picture.setImageResource(choiceImageResources[position]);
        holder.title.setText(choices[position]);

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.picture) ImageView picture;
        @BindView(R.id.title) TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
