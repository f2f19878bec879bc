/*
 * Supplies the rows of a department list: each row shows the department's English name in a font
 * loaded from assets and an icon fetched through the shared image downloader. Rows are recycled
 * through a holder stored in the view's tag. The holder's position field lets an image callback
 * tell whether its row still shows the department it asked for. The list is kept by reference, so
 * a caller that adds to it afterwards must call notifyDataSetChanged for the rows to appear.
 */
package com.welterix.welterix.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;

import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {
	
	private Context context =  null;
	private List<Department> departments;
	private AsyncImageDownloader imageDownloader;
	
    /**
     * Cached child views of one row; position is rewritten on every bind so late image callbacks
     * can be matched against it.
     */
    static class ViewHolder
    {
    	int position;
        ImageView imgIcon;
        TextView txtTitle;
    }
    
    public DepartmentListAdapter(Context context, List<Department> departments, AsyncImageDownloader imageDownloader) {
        this.context = context;
        this.departments = departments;
        this.imageDownloader = imageDownloader;
    }

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// holder pattern
        View viewObj = convertView;   
        final ViewHolder viewHolder;
        
        if (viewObj == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            viewObj = inflater.inflate(R.layout.departments_list_item, null, false);
            viewHolder = new ViewHolder();
            
            viewHolder.imgIcon = (ImageView) viewObj.findViewById(R.id.icon);
            viewHolder.txtTitle = (TextView) viewObj.findViewById(R.id.title);
            
            // The typeface is created only when a new row is inflated; a recycled row keeps the
            // face already set on its title.
            Typeface tf = Typeface.createFromAsset(context.getAssets(),  "fonts/helvetica.otf");  
            viewHolder.txtTitle.setTypeface(tf);
            
            viewObj.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) viewObj.getTag();
        }
        
        Department dept = departments.get(position);
        
        if(viewObj == null){
            LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewObj = inflater.inflate(R.layout.departments_list_item, null);
        }
        
        viewHolder.txtTitle.setText(dept.getName_en());      
        // Set before LoadImage so the callback compares its captured position with the value
        // current when the bitmap arrives.
        viewHolder.position = position;
        // A recycled row drops the previous department's icon until its own arrives.
        viewHolder.imgIcon.setImageBitmap(null);
        
        LoadImage(viewHolder, dept.getImageUrl(), viewHolder.position);
        
		return viewObj;
	}
	
	private void LoadImage(final ViewHolder viewHolder, String imageUrl, final int position){
		imageDownloader.getBitmap(imageUrl, new HttpResponseHandler<Bitmap>() {
			
			@Override
			public void OnResponse(Bitmap response) {
				// Example: a row bound to position 3 and then recycled for position 10 holds
				// position 10, so the bitmap for 3 arriving late is dropped.
				if (position == viewHolder.position) 
					viewHolder.imgIcon.setImageBitmap(response);
			}
			
			@Override
			public void OnFailure(String errorResponse) {
				Log.e(SearchResultItemAdapter.class.getSimpleName(), "Image Load Error: "+errorResponse);
				
			}
		});
	}
}
