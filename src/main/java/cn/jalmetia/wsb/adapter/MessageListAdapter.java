/*
 * Lists messages from a CursoredList<Message>, one item_message_list row each. getView reuses a
 * row's ViewHolder, or inflates and tags a new one. It then writes the description, title and
 * creation time, using an empty string for any value StringUtil.isEmpty reports as empty. It also
 * colours all three texts by the message's state. The holder is an inner class, so its colour
 * methods read the adapter's context.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Message;
import cn.jalmetia.wsb.utils.tools.CursoredList;
import cn.jalmetia.wsb.utils.tools.StringUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MessageListAdapter extends BaseAdapter {
    private ImageLoader loader;
    private DisplayImageOptions options;
    LayoutInflater mInflater;
    private CursoredList<Message> messages;
    Context context;

    public MessageListAdapter(Context context, CursoredList<Message> messages) {
        this.loader = ImageLoader.getInstance();
        this.options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_loading).showImageForEmptyUri(R.mipmap.ic_loading)
                .cacheInMemory(true).cacheOnDisk(true).build();
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // The item returned is the position itself, boxed as an Integer, not the Message at that
        // position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_message_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        String content = messages.get(position).getDesc();
        // An empty description still sets "" so a recycled row drops the text of the message it
        // showed before.
        if (!StringUtil.isEmpty(content)) {
            holder.message_content.setText(content);
        } else {
            holder.message_content.setText("");
        }
        // State 0 takes setRead's second gray; any other state value takes setUnread's first gray.
        // Both paths set all three colours, so no colour carries over from a recycled row.
        if (messages.get(position).getState() == 0) {
            holder.setRead();
        } else {
            holder.setUnread();
        }

        String mark = messages.get(position).getTitle();
        if (!StringUtil.isEmpty(mark)) {
            holder.message_title.setText(mark);
        } else {
            holder.message_title.setText("");
        }

        String time = messages.get(position).getCreatedAt();
        if (!StringUtil.isEmpty(time)) {
            // The creation string goes through StringUtil.getString, with a single space as its
            // second argument, before it is displayed.
            holder.message_time.setText(StringUtil.getString(time, " "));
        } else {
            holder.message_time.setText("");
        }
        return convertView;
    }

    /**
     * Not static, so each holder keeps a reference to the adapter and reads its context for colour
     * lookups.
     */
    class ViewHolder {
        @InjectView(R.id.message_title)
        TextView message_title;
        @InjectView(R.id.message_content)
        TextView message_content;
        @InjectView(R.id.message_time)
        TextView message_time;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
        /**
         * Resources.getColor turns each colour id into an ARGB int; setUnread and setRead differ
         * only in which gray id they apply to all three texts.
         */
        void setUnread(){
            message_content.setTextColor(context.getResources().getColor(R.color.color_first_gray));
            message_title.setTextColor(context.getResources().getColor(R.color.color_first_gray));
            message_time.setTextColor(context.getResources().getColor(R.color.color_first_gray));
        }
        void setRead(){
            message_content.setTextColor(context.getResources().getColor(R.color.color_second_gray));
            message_title.setTextColor(context.getResources().getColor(R.color.color_second_gray));
            message_time.setTextColor(context.getResources().getColor(R.color.color_second_gray));
        }
    }
}
