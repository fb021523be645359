/*
 * Adapts directory items to list rows that show each path, tab-indented, with a list icon on the
 * right when the item has children. Each row is inflated from spin_item once and reused through a
 * ViewHolder kept in the row's tag.
 */
package mnex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mnex.app.photoslider.R;

public class dirList_arryAdapter extends ArrayAdapter<dirList_arrayItem>{

	Context context;
	LayoutInflater mInflater;
	int hasChildRes = R.drawable.ic_list_white_24dp;


	 
	
	public dirList_arryAdapter(Context context, int resourceId,
			List<dirList_arrayItem> items) {
		super(context, resourceId, items);
		this.context = context;	
		
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		dirList_arrayItem rowItem = getItem(position);
		
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.spin_item, null);

			holder = new ViewHolder();
			
			holder.TextView_path = (TextView) convertView.findViewById(R.id.value);
			
			// Keeping the holder in the tag lets a recycled row skip findViewById on later calls.
			convertView.setTag(holder);
		} 
		else
			holder = (ViewHolder) convertView.getTag();

		holder.TextView_path.setText("\t"+rowItem.getPath());
		
		// Both branches set the drawables because a recycled row may still carry the icon from an
		// earlier item.
		if(rowItem.isHasChild())
			holder.TextView_path.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasChildRes, 0);
		else
			holder.TextView_path.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			
		return convertView;
	}
		

	private class ViewHolder {
		TextView TextView_path;
	}
	
	
}
