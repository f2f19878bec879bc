/*
 * Shows one product in a layout that onCreateView inflates: its title, description, source link
 * and image. assignProduct fills the views from a Product and starts an asynchronous image load
 * through the injected downloader. Failed loads are logged through the injected logger. Both
 * fields are set by injection before the fragment is used.
 */
package com.welterix.welterix.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Product;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.network.core.HttpResponseHandler;
import com.welterix.welterix.ui.activities.URLActivity;
import com.welterix.welterix.utils.WelterixLogger;

import javax.inject.Inject;

public class ProductInfoFragment extends BaseFragment {


  private RelativeLayout containerList;
  View rootView;

  @Inject
  protected AsyncImageDownloader imageDownloader = null;
  @Inject protected WelterixLogger welterixLogger = null;
  private static String TAG = "ProductInfoFragment";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {


    rootView = inflater.inflate(
        R.layout.fragment_product_info, container, false);

    // containerList is found only when portrait_only is true and stays null otherwise, so
    // animateView needs that configuration.
    if (getResources().getBoolean(R.bool.portrait_only)) {
      containerList = (RelativeLayout) rootView.findViewById(R.id.containerList);
    }

    return rootView;
  }



  public void assignProduct(Product product){

    // The font, the click intent and the views all depend on the activity, so nothing is filled
    // while the fragment is detached. rootView must already have been set by onCreateView.
    if(getActivity() != null)
    {
      Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/helvetica.otf");

      TextView title = (TextView)rootView.findViewById(R.id.title);
      // A product titled "Lamp" is shown as "Buy Lamp".
      title.setText("Buy " + product.getTitle());
      title.setTypeface(tf);

      TextView description = (TextView)rootView.findViewById(R.id.descriptionItem);

      description.setText(product.getDescription());
      description.setTypeface(tf);

      final TextView source = (TextView)rootView.findViewById(R.id.source);
      source.setText(product.getOriginalUrl());
      source.setTypeface(tf);
      source.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The URL is read from the view's text at click time, so it is whatever assignProduct
          // last set. The retailer name is sent as an empty string.
          Intent intent = new Intent(getActivity(), URLActivity.class);
          intent.putExtra("URL", source.getText().toString());
          intent.putExtra("RetailerName","");
          startActivity(intent);
        }
      });

      ImageView image = (ImageView) rootView.findViewById(R.id.image);

      LoadImage(image, product.getImageUrl());
    }

  }

  /**
   * The bitmap is delivered later through the handler. On failure the view keeps its previous
   * image and only a log line is written under TAG.
   */
  private void LoadImage(final ImageView imageView, String imageUrl){

    imageDownloader.getBitmap(imageUrl, new HttpResponseHandler<Bitmap>() {
      @Override
      public void OnResponse(Bitmap response) {
        imageView.setImageBitmap(response);
      }

      @Override
      public void OnFailure(String errorResponse) {
        welterixLogger.error(TAG, "Image Load Error: " + errorResponse);
      }

    });
  }


  /**
   * The same move is set on the container and started at once.
   */
  public void animateView(TranslateAnimation move){

      containerList.setAnimation(move);
      containerList.startAnimation(move);

  }
}
