/*
 * Shows the steps of a shipment as a vertical list, with one row per Process in the given list.
 * getView reuses or inflates an item_logistics row, then sets its icon, its text and its formatted
 * begin time. The first position gets a distinct icon, and the last position hides its connecting
 * line.
 */
package cn.jalmetia.wsb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jalmetia.wsb.R;
import cn.jalmetia.wsb.models.Process;

import java.text.SimpleDateFormat;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Process> processes;
	private Context context;
	public LogisticsAdapter(Context context, List<Process> processes) {
		this.context = context;
		this.processes = processes;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return processes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_logistics, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the icon because a recycled row may have been position 0 before; only
		// position 0 gets the first-step image.
		if(position == 0){
			holder.image.setImageResource(R.mipmap.logistics_img_first);
		}else{
			holder.image.setImageResource(R.mipmap.logistics_img_other);
		}
		Process process = processes.get(position);
		holder.content.setText(process.getContext());
		
		// A new formatter is made on each bind and uses the device's default time zone and locale.
		// getBeginAt must return a Date or a Number for format to accept it.
		SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		holder.time.setText(sp.format(process.getBeginAt()));
		
		// Only the final row hides its bottom line. Setting VISIBLE in every other case stops a
		// recycled former last row from staying lineless.
		if(position == (processes.size() - 1)){
			holder.bottomLine.setVisibility(View.GONE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public static class ViewHolder {
		@InjectView(R.id.tv_logistics_content)
		TextView content;
		@InjectView(R.id.tv_logistics_time)
		TextView time;
		@InjectView(R.id.iv_logistics_img)
		ImageView image;
		@InjectView(R.id.bottom_line)
		View bottomLine;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
