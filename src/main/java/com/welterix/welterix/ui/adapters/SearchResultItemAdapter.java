/*
 * Binds search results into grid cells showing an upper-cased title and price, an image loaded
 * through the image downloader, and a delete button. Cells are recycled through a holder kept in
 * the view tag. The holder's position lets a late image callback skip a cell that now shows
 * another item. Deleting removes the item from the same list the caller passed in and asks the
 * grid to rebind every cell.
 */
package com.welterix.welterix.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.SearchResultItem;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;

import java.util.List;

public class SearchResultItemAdapter extends BaseAdapter {
	
	private Context context;
	private List<SearchResultItem>  items;
	private AsyncImageDownloader imageDownloader;
	
	/**
	 * Child views of one cell plus the position it was last bound to.
	 */
	static class ViewHolder{
		TextView title;
		TextView price;
		ImageView image;
		ImageView deleteItem;
		int position;
	}
	
	
	public SearchResultItemAdapter(Context context,
			 List<SearchResultItem> items, AsyncImageDownloader imageDownloader) {
				super();
				this.context = context;
				this.items = items;
				this.imageDownloader = imageDownloader;
	}


	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_v, null, false);
			
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.imageGrid);
			viewHolder.price = (TextView) convertView.findViewById(R.id.price);
			viewHolder.deleteItem = (ImageView) convertView.findViewById(R.id.delete_Item);
			convertView.setTag(viewHolder);
		} else 
			viewHolder = (ViewHolder) convertView.getTag();
		
		SearchResultItem item = items.get(position);
		// Both title and price are upper-cased, so neither may be null for any item.
		viewHolder.title.setText(item.getTitle().toUpperCase());
		viewHolder.price.setText(item.getPrice().toUpperCase());
		// The listener is rebound each time so position refers to the row currently shown. A removal
		// shifts later items down one place.
		viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				items.remove(position);
				SearchResultItemAdapter.this.notifyDataSetChanged();
			}
		});
		// Recorded before the request so the callback compares against the cell's latest binding.
		viewHolder.position = position;
		LoadImage(viewHolder, item.getImageUrl(), position);

		return convertView;
	}
	
	/**
	 * The URL is passed to the downloader as given, and the cell keeps whatever bitmap it held
	 * until the response arrives.
	 */
	private void LoadImage(final  ViewHolder viewHolder, String imageUrl, final int position){
		imageDownloader.getBitmap(imageUrl, new HttpResponseHandler<Bitmap>() {
			
			@Override
			public void OnResponse(Bitmap response) {
				// Example: a cell bound to 2 and then reused for 7 ignores the bitmap requested
				// for 2.
				if (position == viewHolder.position) 
					viewHolder.image.setImageBitmap(response);
			}
			
			@Override
			public void OnFailure(String errorResponse) {
				 Log.e(SearchResultItemAdapter.class.getSimpleName(), "Image Load Error: "+errorResponse);
				
			}
		});
	}

}
