/*
 * Shows the fixed EMOJI array in an eight-column GridView through an ArrayAdapter whose cells are
 * plain TextViews built in code. A tap maps the clicked position back into EMOJI and wraps that
 * string in an Emojicon for the registered listener.
 */
package com.jallelin.dark.keyboard.viewsq.emojicons_u;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji.Emojicon;

/**
 * A grid of a plain set of emoji; a tap hands the emoji to the listener.
 */
public class Hovering_EmojiconGridView extends GridView {
    /**
     * 36 entries fill the 8 columns as four full rows plus a last row of four.
     */
    static final String[] EMOJI = {
            "😀", "😁", "😂", "🤣", "😃", "😄", "😅", "😉", "😊", "😍", "😘", "😎",
            "🤔", "😐", "😴", "😢", "😭", "😡", "😱", "🥳", "👍", "👎", "👏", "🙏",
            "💪", "👋", "🤝", "❤", "💔", "🔥", "⭐", "🎉", "🎂", "🌹", "☕", "⚽"};

    private OnEmojiconClickedListener mListener;

    public Hovering_EmojiconGridView(Context context, int textColor) {
        super(context);
        setNumColumns(8);
        // Layout resource 0 is never inflated because getView is overridden and builds its own
        // cells.
        setAdapter(new ArrayAdapter<String>(context, 0, EMOJI) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused when they are TextViews, and every attribute is set
                // again so nothing carries over from an earlier position.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                // The one-argument setTextSize uses scaled pixels, so this is 26sp.
                cell.setTextSize(26);
                cell.setTextColor(textColor);
                cell.setText(getItem(position));
                return cell;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                // position indexes EMOJI directly, which holds because the adapter shows the same
                // array in the same order.
                mListener.onEmojiconClicked(new Emojicon(EMOJI[position]));
            }
        });
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
        mListener = listener;
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
