/*
 * Adapts file items to rows with a checkbox, a thumbnail and a file name. Photos load their own
 * file into the thumbnail through Glide and hide the name, while other items show a music icon and
 * the name. Each row is inflated from file_list_rows once, and its child views are kept in a
 * ViewHolder in the row's tag.
 */
package mnex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mnex.app.photoslider.R;

public class fileList_arryAdapter extends ArrayAdapter<fileList_arrayItem>{

	Context context;
	LayoutInflater mInflater;
	
	public fileList_arryAdapter(Context context, int resourceId,
			List<fileList_arrayItem> items) {
		super(context, resourceId, items);
		this.context = context;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null)
		{
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.file_list_rows, null);
			holder = new ViewHolder();
			holder.TextView_filename = (TextView) convertView.findViewById(R.id.TextView_filename);
			holder.ImageView_thumb = (ImageView) convertView.findViewById(R.id.ImageView_thumb);
			holder.CheckBox_ = (CheckBox) convertView.findViewById(R.id.CheckBox_);
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();
		
		fileList_arrayItem rowItem = getItem(position);
		// The check state is set on every bind so a recycled row does not keep the previous item's
		// tick.
		holder.CheckBox_.setChecked(rowItem.isCheck());
		
		if(rowItem.isPhoto())
		{
			Glide.with(context).load("file://"+rowItem.getPath()).fitCenter().thumbnail(0.9f).into(holder.ImageView_thumb);
			holder.TextView_filename.setVisibility(View.GONE);
		}
		else
		{
			Glide.with(context).load(R.drawable.icon_music).fitCenter().thumbnail(0.9f).into(holder.ImageView_thumb);
			// Visibility is reset here because the row may be recycled from a photo row that hid
			// the name.
			holder.TextView_filename.setVisibility(View.VISIBLE);
			holder.TextView_filename.setText(" "+rowItem.getFilename());
		}
		
		
			
		
		
		return convertView;
	}

	private static class ViewHolder {
		TextView TextView_filename;
		ImageView ImageView_thumb;
		CheckBox CheckBox_;
		
	}
	
	
}
