/*
 * Robolectric tests for URLActivity, which shows a seller's page in the WebView R.id.webSeller.
 * Each test starts the activity with the URL and RetailerName extras. The first test drives the
 * WebView client's callbacks through ShadowWebView to check that a SpinnerDialogFragment is shown
 * while a page loads and removed when it finishes or fails, then calls the button methods and
 * reads the shadow's counters. The second test runs the tablet layout (sw600dp) and fires each
 * item of the share popup.
 */
package com.welterix.welterix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.welterix.welterix.R;
import com.welterix.welterix.ui.activities.URLActivity;
import com.welterix.welterix.ui.fragments.dialogs.SpinnerDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import analytics.Analytics;

@RunWith(RobolectricTestRunner.class)
public class SellerPageTest {

    /**
     * The test loads this URL and later expects it back from the WebView, the view intent, the
     * clipboard and the shared text.
     */
    private static final String SELLER = "https://northwind.example/items/B002";

    private URLActivity open() {
        Intent intent = new Intent().putExtra("URL", SELLER).putExtra("RetailerName", "Northwind Shop");
        return Robolectric.buildActivity(URLActivity.class, intent).setup().get();
    }

    /**
     * Fragment commits run later on the main thread, so pending transactions are run first;
     * otherwise a spinner just shown or dismissed would not yet be reflected in getFragments().
     * Only an added SpinnerDialogFragment counts as showing.
     */
    private static boolean spinnerShowing(URLActivity page) {
        page.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof SpinnerDialogFragment && f.isAdded()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loadsTheSellerPageWithTheSpinnerAndTheButtonsActOnIt() {
        URLActivity page = open();
        WebView web = (WebView) page.findViewById(R.id.webSeller);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(SELLER, shadow.getLastLoadedUrl());
        // Opening the page is expected to record an Analytics screen view named "URL".
        assertTrue(Analytics.hits().contains("screen URL"));

        shadow.getWebViewClient().onPageStarted(web, SELLER, null);
        assertTrue(spinnerShowing(page));
        shadow.getWebViewClient().onPageFinished(web, SELLER);
        assertTrue(!spinnerShowing(page));
        shadow.getWebViewClient().onPageStarted(web, SELLER, null);
        // The page is expected to remove the spinner when a load fails, not only when it finishes;
        // the error code and text passed here aren't checked.
        shadow.getWebViewClient().onReceivedError(web, -2, "failed", SELLER);
        assertTrue(!spinnerShowing(page));

        // Two history entries give the WebView a back step. After that, each of back, forward and
        // refresh is expected to call the matching WebView method exactly once.
        shadow.pushEntryToHistory(SELLER);
        shadow.pushEntryToHistory("https://northwind.example/other");
        page.back(null);
        assertEquals(1, shadow.getGoBackInvocations());
        page.forward(null);
        assertEquals(1, shadow.getGoForwardInvocations());
        page.refresh(null);
        assertEquals(1, shadow.getReloadInvocations());
        // The seller button is expected to load the seller URL from the intent again.
        page.navigateToURLSeller(null);
        assertEquals(SELLER, shadow.getLastLoadedUrl());
        // The phone layout has no retailer name view; the tablet test below reads it.
        assertNull(page.findViewById(R.id.retailerName));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsTheRetailerAndSharesTheCurrentUrl() {
        URLActivity page = open();
        assertEquals("Northwind Shop", ((TextView) page.findViewById(R.id.retailerName)).getText().toString());

        page.findViewById(R.id.share).performClick();
        // The share button is expected to show a PopupMenu; the shadow returns the most recently
        // shown one, and its listener lets each item be fired directly.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.findItem(R.id.openInNavigator));
        // getNextStartedActivity removes intents in the order they were started. Copying the link
        // starts nothing, so the next intent read after sendAsMessage is the chooser.
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(SELLER, view.getDataString());

        listener.onMenuItemClick(menu.findItem(R.id.copyLink));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(SELLER, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        listener.onMenuItemClick(menu.findItem(R.id.sendAsMessage));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real ACTION_SEND intent in EXTRA_INTENT, with the URL as its
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(SELLER, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
