/*
 * Shows a web page in an embedded WebView, starting from the "URL" intent extra. A spinner dialog
 * appears each time a page starts loading and is dismissed when the page finishes or fails. The
 * WebView is paused, resumed and destroyed in step with the activity. When the WebView's tag reads
 * "tablet", the screen also shows the "RetailerName" extra and a share button. That button's popup
 * menu can open the current page in a browser, copy it to the clipboard or share it as text. The
 * public methods that take a View serve as click handlers for reload, back, forward and returning
 * to the starting address.
 */
package com.welterix.welterix.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.ui.fragments.dialogs.SpinnerDialogFragment;

public class URLActivity extends BaseActivity {
    WebView myWebView;
    /**
     * The starting address, kept so navigateToURLSeller can return to it after the user has
     * browsed away.
     */
    String url;
    ImageView share;
    /**
     * Holds this activity so the anonymous callbacks below can reach its fragment manager.
     */
    FragmentActivity activity;
    /**
     * At most one spinner is kept: onPageStarted closes the previous one before it creates a new
     * one.
     */
    SpinnerDialogFragment spinnerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        notifyVisitToGoogleAnalytics("URL");
        setContentView(R.layout.activity_url);
        url = getIntent().getStringExtra("URL");
        activity = this;

        myWebView = (WebView) findViewById(R.id.webSeller);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A redirect or a new navigation can start before the previous page finished, so
                // the old dialog is closed first to keep spinners from stacking.
                if(spinnerDialog != null) {
                    spinnerDialog.dismiss();
                }
                spinnerDialog = SpinnerDialogFragment.create();
                spinnerDialog.show(activity.getSupportFragmentManager(), null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                spinnerDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A failed load only closes the spinner; the WebView shows whatever it renders for
                // the error.
                spinnerDialog.dismiss();
            }
        });
        WebSettings webSettings = myWebView.getSettings();
        // Together with the wide viewport, this zooms the page out so its full width fits the
        // screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        myWebView.loadUrl(url);

        // The layout variant marks itself through the WebView's tag. Only the "tablet" variant has
        // the retailerName and share views looked up below.
        if(myWebView.getTag().toString().equals("tablet")) {
            TextView retailerName = (TextView)findViewById(R.id.retailerName);
            retailerName.setText(getIntent().getStringExtra("RetailerName"));

            share = (ImageView) findViewById(R.id.share);
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(URLActivity.this, share);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Each action uses the page currently shown, which after navigation
                            // can differ from the starting url field.
                            switch (item.getItemId()) {
                                case R.id.openInNavigator:
                                    openInBrowser(myWebView.getUrl());
                                    return true;
                                case R.id.copyLink:
                                    copyToClipboard(myWebView.getUrl());
                                    return true;
                                case R.id.sendAsMessage:
                                    sendViaSMS(myWebView.getUrl());
                                    return true;
                            }
                            // Returning false for other items lets the menu handle them its
                            // default way.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // The spinner is closed before pausing, so a load still running in the background does not
        // leave it on screen.
        if(spinnerDialog != null && spinnerDialog.getShowsDialog())
        {
            spinnerDialog.dismiss();
        }
        super.onPause();
        // Pauses the WebView's own processing while the activity is not in front; onResume
        // restarts it.
        myWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        myWebView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the WebView's internal resources; it must not be used after this.
        myWebView.destroy();
    }

    /**
     * Loads the starting address again rather than going through history, then reapplies the
     * overview and wide-viewport settings.
     */
    public void navigateToURLSeller(View v) {
        myWebView.loadUrl(url);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
    }

    public void refresh(View v) {
        myWebView.reload();
    }

    public void forward(View v) {
        myWebView.goForward();
    }

    public void back(View v) {
        myWebView.goBack();
    }

    public void openInBrowser(String urlToVisit) {
        // ACTION_VIEW with the parsed URI lets the system pick an app that can show it, usually a
        // browser.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToVisit));
        startActivity(browserIntent);
    }

    public void copyToClipboard(String urlToCopy){
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the address as plain text under the label "urlToCopy".
        ClipData clip = ClipData.newPlainText("urlToCopy", urlToCopy);
        clipboard.setPrimaryClip(clip);
    }

    public void sendViaSMS(String urlToShare) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "See what I've found in welterix");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, urlToShare);
        // The chooser asks the user for a target app every time, even if a default is set.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
}
