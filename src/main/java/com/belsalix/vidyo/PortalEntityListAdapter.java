/*
 * Supplies list rows for a PortalEntity array: getView inflates or recycles a row and fills its
 * icon, name and description from entityAt, which bounds-checks the position. setPortalEntityList
 * swaps the array and asks the attached list to redraw.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.adverhong.R;

/**
 * One list_users row per entity of the caller's array, in the same order (callers index their arrays by position);
 * a null array or element gives an empty row.
 */
public class PortalEntityListAdapter extends BaseAdapter {
	private final Context mContext;
	private final LayoutInflater mInflater;
	private PortalEntity[] entities;

	// filterByBusiness and tenant filter nothing: the rows stay one-to-one with the caller's array
	public PortalEntityListAdapter(Context bContext, boolean filterByBusiness, String tenant, PortalEntity[] bPortalEntityArray) {
		this.mContext = bContext;
		this.mInflater = LayoutInflater.from(bContext);
		this.entities = bPortalEntityArray;
	}

	public void setPortalEntityList(PortalEntity[] ArrayEntity) {
		// The array reference is kept as given, so later changes to its elements show on the next
		// redraw.
		entities = ArrayEntity;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (entities == null) ? 0 : entities.length;
	}

	@Override
	public Object getItem(int position) {
		return entityAt(position);
	}

	private PortalEntity entityAt(int position) {
		// Missing data or an out-of-range position gives null, which getView renders as a blank
		// row.
		if (entities == null || position < 0 || position >= entities.length) return null;
		return entities[position];
	}

	@Override
	public long getItemId(int position) {
		// IDs are positions, so the same ID can name a different entity after setPortalEntityList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = mInflater.inflate(R.layout.list_users, parent, false);
		}
		ImageView imgIcon = (ImageView) row.findViewById(R.id.icon);
		TextView txtName = (TextView) row.findViewById(R.id.name);
		TextView txtDescription = (TextView) row.findViewById(R.id.description);

		PortalEntity entity = entityAt(position);
		// Every view is reset even for a blank row, because a recycled convertView still shows its
		// previous entity.
		if (entity == null) {
			imgIcon.setImageBitmap(null);
			txtName.setText("");
			txtDescription.setText("");
		} else {
			imgIcon.setImageBitmap(entity.getIcon(mContext));
			txtName.setText(entity.getDisplayName());
			String extension = entity.getExtension();
			// A non-empty extension wins; an extension of "" or null falls back to the
			// description.
			txtDescription.setText((extension != null && extension.length() > 0) ? extension : entity.getDescription());
		}
		return row;
	}
}
