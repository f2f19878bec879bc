/*
 * Renders offers in two row layouts: an offer whose type equals TYPE_LOWEST gets the best-price
 * layout with an extra heading, and every other type gets the second layout. getItemViewType and
 * getViewTypeCount make the list recycle a row only into a slot of the same kind, so a reused
 * holder has bestPriceText exactly when it is needed. Each bind fills the texts and requests the
 * product image and the retailer logo through the image downloader. It also attaches a delete
 * button that removes the offer from the shared list and refreshes the rows.
 */
package com.welterix.welterix.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Offer;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.utils.StringUtils;

import java.util.ArrayList;

public class OfferListAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * Same list object the caller passed in, so delete clicks change the caller's list too.
	 */
	protected ArrayList<Offer> items;
	private AsyncImageDownloader imageDownloader;
	/**
	 * ListView requires view types from 0 up to one below the type count, which TYPE_MAX_COUNT of
	 * 2 gives here.
	 */
	private static final int TYPE_LOWEST = 0;
	private static final int TYPE_OTHERPLACES = 1;
	private static final int TYPE_MAX_COUNT = 2;

	/**
	 * bestPriceText stays null in holders made for the other-places layout.
	 */
	static class ViewHolder{
		int position;
		TextView nameItem;
		TextView descriptionItem;
		TextView priceItem;
		TextView bestPriceText;
		TextView urlSeller;
		ImageView imageItem;
		ImageView imageSeller;
		ImageView deleteItem;
		
	}
		
	public OfferListAdapter(Context context, ArrayList<Offer> items, AsyncImageDownloader imageDownloader){
		this.context = context;
		this.items = items;
		this.imageDownloader = imageDownloader;
	}

	@Override
	  public int getCount() {
	    return this.items.size();
	  }
	
	@Override
	  public Object getItem(int position) {
	    return items.get(position);
	  }
	
	@Override
	  public long getItemId(int position) {
	    return position;
	  }
	
	@Override
    public int getItemViewType(int position) {
	    // Any type other than TYPE_LOWEST, for example 1 or 5, maps to TYPE_OTHERPLACES, keeping
	    // the result within 0 and 1.
	    return items.get(position).getType() == TYPE_LOWEST ? TYPE_LOWEST : TYPE_OTHERPLACES;
    }
	
	@Override
	public int getViewTypeCount() {
	    return TYPE_MAX_COUNT;
	}
	
	@Override
	  public View getView(final int position, View convertView, ViewGroup parent) {
	    Offer baseItem = items.get(position);
	    View rowView = convertView;
	    ViewHolder viewHolder = null;
	    // Loaded from assets on every bind but applied only to newly inflated rows.
	    Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/helvetica-bold.ttf");  
	    
	    if (rowView == null) {
            viewHolder = new ViewHolder();
            
            // The layout chosen here must agree with getItemViewType, or a recycled row of the
            // wrong kind could be handed back.
            if (baseItem.getType() == TYPE_LOWEST){
            	rowView = LayoutInflater.from(context).inflate(R.layout.items, null);
            	viewHolder.bestPriceText = (TextView) rowView.findViewById(R.id.bestPrice);
            	
            }
            
            else
            	rowView = LayoutInflater.from(context).inflate(R.layout.itemsotb, null);
            
            viewHolder.nameItem = (TextView) rowView.findViewById(R.id.nameItem);
            viewHolder.nameItem.setTextColor(Color.parseColor("#45ABDE"));
            viewHolder.priceItem = (TextView) rowView.findViewById(R.id.priceItem);
            viewHolder.priceItem.setTypeface(tf);
            viewHolder.urlSeller = (TextView) rowView.findViewById(R.id.urlSeller);
            viewHolder.urlSeller.setTypeface(tf);
            viewHolder.imageItem = (ImageView) rowView.findViewById(R.id.imageItem);
            viewHolder.imageSeller = (ImageView) rowView.findViewById(R.id.imageSeller);
            viewHolder.deleteItem = (ImageView) rowView.findViewById(R.id.deleteItem);
            rowView.setTag(viewHolder);
		}else {
	            viewHolder = (ViewHolder) convertView.getTag();
		}

	    	 
	    // Recycled rows come only from the same view type, so a TYPE_LOWEST offer always finds
	    // bestPriceText set in its holder.
	    if (baseItem.getType() == TYPE_LOWEST)
	    	viewHolder.bestPriceText.setText("Best Price for "+baseItem.getTitle());
	    
	    
	    viewHolder.nameItem.setText(baseItem.getTitle());
	    viewHolder.priceItem.setText(baseItem.getPrice());
	    viewHolder.urlSeller.setText("See on "+baseItem.getRetailerName());
	    viewHolder.position = position;
	    
	    // Two independent requests, the product image and then the retailer logo, each checked
	    // against the same row position.
	    LoadImage(true, viewHolder, baseItem.getImageUrl(), position);
	    
	    LoadImage(false, viewHolder, baseItem.getRetailerLogoUrl(), position);
	  
	    // The listener is rebound on every bind so the captured position matches the row shown now.
	    // Removing an item shifts every later index down by one, and notifyDataSetChanged rebinds
	    // the rows.
	    viewHolder.deleteItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				items.remove(position);
				OfferListAdapter.this.notifyDataSetChanged();
			}
		});
	    
	    return rowView;
	  }
	   
	/**
	 * The flag picks the target view, true for the product image and false for the seller logo. A
	 * URL that NullOrWhiteSpace accepts clears that view at once and sends no request. Any other
	 * URL leaves the current bitmap in place until the callback replaces it.
	 */
	private void LoadImage(boolean loadImageItem, final ViewHolder viewHolder,  String imageUrl, final int position) {
		final ImageView view;
		if (loadImageItem) {
			view = viewHolder.imageItem;
		} else {
			view = viewHolder.imageSeller;
		}

		if (StringUtils.NullOrWhiteSpace(imageUrl)) {
			view.setImageBitmap(null);
		} else {
			imageDownloader.getBitmap(imageUrl,
					new HttpResponseHandler<Bitmap>() {

						@Override
						public void OnResponse(Bitmap response) {
							// A row rebound to another position since the request was made ignores
							// this bitmap.
							if (position == viewHolder.position)
								view.setImageBitmap(response);
						}

						@Override
						public void OnFailure(String errorResponse) {
							Log.e(SearchResultItemAdapter.class.getSimpleName(),
									"Image Load Error: " + errorResponse);

						}
					});
		}
	}
}
