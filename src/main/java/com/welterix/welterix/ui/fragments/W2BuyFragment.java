/*
 * Shows the offers for one product in a list and lets the user open an offer's sale page or start
 * a search. The host activity must implement both listener interfaces, because onAttach casts it
 * to each one. onCreateView builds the list and an adapter over the shared offers list.
 * assignProduct then calls loadData, which fetches offers asynchronously, appends them to that
 * list and refreshes the adapter. A tapped row is passed to the activity and then opened in
 * URLActivity with its sale URL and retailer name. Errors are shown in an OK dialog and logged.
 */
package com.welterix.welterix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welterix.welterix.R;
import com.welterix.welterix.models.Department;
import com.welterix.welterix.models.Offer;
import com.welterix.welterix.models.OffersInfo;
import com.welterix.welterix.models.Product;
import com.welterix.welterix.models.request.OffersInfoRequest;
import com.welterix.welterix.network.AsyncWelterixAPIClient;
import com.welterix.welterix.network.ResponseHandler;
import com.welterix.welterix.network.core.AsyncImageDownloader;
import com.welterix.welterix.ui.activities.SearchActivity;
import com.welterix.welterix.ui.activities.URLActivity;
import com.welterix.welterix.ui.adapters.OfferListAdapter;
import com.welterix.welterix.ui.fragments.dialogs.OkAlertDialogFragment;
import com.welterix.welterix.utils.WelterixLogger;

import java.util.ArrayList;

import javax.inject.Inject;

public class W2BuyFragment extends BaseFragment {

    @Inject
    protected WelterixLogger welterixLogger = null;
    @Inject
    protected AsyncWelterixAPIClient welterixAPIClient = null;
    @Inject
    protected AsyncImageDownloader imageDownloader = null;

    /**
     * Used as the log tag when loading offers fails.
     */
    static String TAG = "W2BuyActivity";
    private onOfferSelectedListener onOfferSelectedListener;
    private onLoadOffersFinishedListener onOffersLoadedListener;
    private RelativeLayout linearSearchBar;
    private ListView listLPO;
    private RelativeLayout containerList;

    View rootView;

    OfferListAdapter offerListAdapter;
    public ArrayList<Offer> offers;
    String searchText;
    Department department;

    public W2BuyFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_w2buy, container, false);

        // The boolean resource picks the layout branch: the search bar is shown only when
        // portrait_only is false, and containerList is looked up only when it is true, so
        // animateView needs the portrait-only configuration.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            linearSearchBar = (RelativeLayout) rootView.findViewById(R.id.linearSearchBar);
            linearSearchBar.setVisibility(View.VISIBLE);
        } else {
            containerList = (RelativeLayout) rootView.findViewById(R.id.containerList);
        }

        listLPO = (ListView) rootView.findViewById(R.id.otbListView);

        listLPO.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> listView, View viewPressed, int dealPosition, long lparam) {
                // The row position indexes offers directly, which matches the rows because the
                // adapter wraps this same list.
                onOfferSelectedListener.onOfferSelected(offers.get(dealPosition));
                Intent intent = new Intent(getActivity(), URLActivity.class);
                Offer offer = offers.get(dealPosition);
                intent.putExtra("URL", offer.getSaleUrl());
                intent.putExtra("RetailerName", offer.getRetailerName());
                startActivity(intent);
            }
        });

        // Recreated on every view creation and handed to the adapter by reference, so items
        // loadData appends show up after notifyDataSetChanged.
        offers = new ArrayList<>();
        offerListAdapter = new OfferListAdapter(getActivity(), offers, imageDownloader);
        listLPO.setAdapter(offerListAdapter);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast throws ClassCastException if the activity does not implement the matching
        // interface.
        onOfferSelectedListener = (onOfferSelectedListener) activity;
        onOffersLoadedListener = (onLoadOffersFinishedListener) activity;
    }

    public void assignProduct(final Product product) {
        // Loading is skipped while detached; it also relies on offerListAdapter, which exists only
        // after onCreateView.
        if (getActivity() != null) {
            loadData(product.getId(), offerListAdapter);
        }
    }

    public void loadData(int welterixIdentifier, final OfferListAdapter adapter) {

        OffersInfoRequest offerRequest = new OffersInfoRequest(welterixIdentifier);

        welterixAPIClient.getOffersInfo(offerRequest, new ResponseHandler<OffersInfo>() {
            @Override
            public void OnResponse(OffersInfo response) {

                // The activity is told loading finished before the response is inspected, whether
                // or not it holds any offers.
                onOffersLoadedListener.onLoadOffersFinished();
                Offer lpo = response.getBestOffer();

                // Without a best offer nothing is added, even if other offers came back. With a
                // best offer B and offers [X, Y], the list becomes [B type 0, X type 1, Y type 1].
                // Items are appended, never cleared.
                if (lpo != null) {
                    lpo.assignType(0);
                    offers.add(lpo);

                    for (Offer item : response.getOffers()) {
                        item.assignType(1);
                        offers.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void OnFailure(final String errorResponse) {
                onOffersLoadedListener.onLoadOffersFinished();
                // The dialog is shown only while the fragment is added, because it needs the
                // activity's fragment manager; the finished callback and the log entry still
                // happen either way.
                if (isAdded()) {
                    showUserAlertDialog(errorResponse);
                }
                welterixLogger.error(TAG, "Error getting offers");
            }
        });

    }

    public void showUserAlertDialog(String errorResponse) {
        OkAlertDialogFragment okAlertDialogFragment = OkAlertDialogFragment.create("", errorResponse);
        // getActivity must be non-null here, so callers should check that the fragment is
        // attached.
        okAlertDialogFragment.show(getActivity().getSupportFragmentManager(), "OK");
    }

    public void search(Department department, String searchText) {
        // If either argument is null, nothing happens; otherwise the last department and keywords
        // are kept and passed to SearchActivity as extras.
        if (department != null && searchText != null) {
            this.department = department;
            this.searchText = searchText;

            final Intent intent = new Intent(getActivity(), SearchActivity.class);

            intent.putExtra("Department", department);
            intent.putExtra("Keywords", searchText);
            startActivity(intent);
        }
    }

    /**
     * Needs containerList, which onCreateView sets only in the portrait-only configuration.
     */
    public void animateView(TranslateAnimation move) {
        containerList.setAnimation(move);
        containerList.startAnimation(move);
    }

    /**
     * Implemented by the host activity; called with the tapped offer before URLActivity is
     * started.
     */
    public interface onOfferSelectedListener {
        public void onOfferSelected(Offer offer);
    }

    /**
     * Implemented by the host activity; called once per loadData response, on success or failure.
     */
    public interface onLoadOffersFinishedListener {
        public void onLoadOffersFinished();
    }
}
