/*
 * Builds the My Visit list from a header, the server's general cards, the appointments stored in
 * DataStore and one blog entry, plus a no-connection card after a failed fetch. onListItemsChanged
 * draws the stored state at once through showList and restarts two loaders: the cards loader
 * replaces mCards and redraws, and the blog loader appends its entry straight to the adapter. A
 * swiped card leaves the adapter, and through mListChangeCallback its objectId is stored as
 * switched off, which showList filters out. Confirming an appointment marks it in DataStore and
 * the adapter and starts AppointmentConfirmService, and a receiver registered from onResume to
 * onPause updates the adapter on the success or error actions.
 */
package com.synetix.patient.ui.main.myvisit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.SyneTixApi;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.common.BaseCard;
import com.synetix.patient.ui.common.BaseListHeader;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.common.viewholders.GeneralItemViewHolder;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;
import com.synetix.patient.ui.main.blog.BlogActivity;
import com.synetix.patient.ui.main.blog.BlogLoader;
import com.synetix.patient.ui.main.blog.viewholders.LatestBlogItemViewHolder;
import com.synetix.patient.ui.main.maps.MapsHospitalActivity;
import com.synetix.patient.ui.main.myvisit.adapter.MyVisitAdapter;
import com.synetix.patient.ui.main.myvisit.listeners.MyVisitCardButtonClickListener;
import com.synetix.patient.ui.main.myvisit.model.NoConnectionCard;
import com.synetix.patient.ui.main.myvisit.util.MyVisitHelper;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.ObjectIdHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import oak.Result;
import oak.util.OakAsyncLoader;

/**
 * My Visit tab: a header, the server's cards that are not switched off, the stored appointments
 * and the latest blog post. A failed request adds a no-connection card whose Refresh reloads.
 */
@AndroidEntryPoint
public class MyVisitFragment extends Hilt_MyVisitFragment
        implements MyVisitCardButtonClickListener {

    /**
     * Separate IDs let one loader restart without touching the other in this fragment's
     * LoaderManager.
     */
    private static final int LOADER_ID_CARDS = 1;
    private static final int LOADER_ID_BLOG = 2;

    /**
     * These fields are filled by the parent's onAttach, so they are set before onCreateView and
     * every callback here.
     */
    @Inject
    DataStore mDataStore;
    @Inject
    BlogApi mBlogApi;
    @Inject
    SyneTixApi mSyneTixApi;

    /**
     * Created in onCreateView; showList and showNoConnection use it, so they can only run once the
     * view exists.
     */
    private MyVisitAdapter mAdapter;
    /**
     * A new receiver is made on each onResume; the field keeps it so onPause can unregister the
     * same instance.
     */
    private BroadcastReceiver mAppointmentConfirmReceiver;
    /**
     * The server's cards from the last successful request, in MyVisitHelper's order.
     */
    private List<GeneralItemCard> mCards = new ArrayList<>();
    /**
     * Null until the blog loader succeeds with at least one entry. onListItemsChanged does not
     * clear it, so the previous entry stays in use until a new one loads.
     */
    private BlogEntry mBlogEntry;
    /**
     * Set by a failure of either loader and reset only in onListItemsChanged, so a later success
     * of the other loader keeps the card on screen.
     */
    private boolean mNoConnection;

    /**
     * Told of a card swiped out of the list, while it is still in it.
     */
    public interface ListChangeCallback {
        void onItemRemoved(BaseCard card);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public MyVisitFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        final View view = inflater.inflate(R.layout.fragment_my_visit, container, false);
        final RecyclerView recyclerView = view.findViewById(R.id.myvisit_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MyVisitAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);

        // Only swipeable general cards and the blog card can be swiped away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            // Returning 0 blocks the swipe. A GeneralItemViewHolder with isSwipeable false gets 0,
            // a LatestBlogItemViewHolder gets LEFT or RIGHT from the constructor, and any other
            // holder, such as the header's, gets 0.
            @Override
            public int getSwipeDirs(@NonNull final RecyclerView recyclerView,
                                    @NonNull final RecyclerView.ViewHolder holder) {
                final boolean swipeable = holder instanceof GeneralItemViewHolder
                        ? ((GeneralItemViewHolder) holder).isSwipeable()
                        : holder instanceof LatestBlogItemViewHolder;
                return swipeable ? super.getSwipeDirs(recyclerView, holder) : 0;
            }

            @Override
            public boolean onMove(@NonNull final RecyclerView recyclerView,
                                  @NonNull final RecyclerView.ViewHolder holder,
                                  @NonNull final RecyclerView.ViewHolder target) {
                // Dragging is off, since the drag directions passed to the constructor are 0, and
                // a move is never accepted.
                return false;
            }

            @Override
            public void onSwiped(@NonNull final RecyclerView.ViewHolder holder, final int direction) {
                // Removal is left to the adapter, which received mListChangeCallback in showList.
                mAdapter.removeListItem(holder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load: showList draws the stored state, then both fetches start. onResume then runs
        // showList once more.
        onListItemsChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh receiver each time, paired with the unregister in onPause.
        mAppointmentConfirmReceiver = getAppointmentConfirmReceiver();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS);
        intentFilter.addAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR);
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(mAppointmentConfirmReceiver, intentFilter);
        // Back from details, add-appointment or settings: show what the store holds now.
        showList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Broadcasts sent while paused are not received; onResume's showList redraws from
        // DataStore instead.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mAppointmentConfirmReceiver);
    }

    /**
     * Shows the stored state at once and fetches the cards and the latest blog post again.
     */
    public void onListItemsChanged() {
        // Cleared before showList so the no-connection card disappears until a load fails again.
        mNoConnection = false;
        showList();
        // Unlike initLoader, restartLoader drops any loader kept under the ID, so each reload
        // fetches anew.
        getLoaderManager().restartLoader(LOADER_ID_CARDS, null, mCardsCallbacks);
        getLoaderManager().restartLoader(LOADER_ID_BLOG, null, mBlogCallbacks);
    }

    @Override
    public void onRefreshClick() {
        // The no-connection card's Refresh runs the same full reload as the first load.
        onListItemsChanged();
    }

    @Override
    public void onUrlClick(final String cardTitle, final String buttonName, final String url) {
        new UvaAnalytics.EventBuilder()
                .addCategory(cardTitle)
                .addAction(R.string.analytics_action_go_to_webview)
                .addLabel(url)
                .send();
        // When the host is not a MainActivity, or the fragment is detached and getActivity is
        // null, the click does nothing after the event is sent.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openCustomChromeTab(url);
        }
    }

    @Override
    public void onTelephoneClick(final String cardTitle, final String buttonName,
                                 final String contentMessage, final String telephoneNumber) {
        new UvaAnalytics.EventBuilder()
                .addCategory(cardTitle)
                .addAction(R.string.analytics_action_call)
                .send();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openPhoneCallDialog(telephoneNumber, contentMessage);
        }
    }

    @Override
    public void onViewDetailsClick(final String cardTitle, final String buttonName,
                                   final AppointmentCard appointmentCard) {
        // Passes the fragment itself, so the details screen is launched from this fragment.
        AppointmentDetailsActivity.launch(this, appointmentCard.appointmentCode);
    }

    @Override
    public void onViewMoreClick(final String cardTitle, final String buttonName) {
        // View More on the blog card opens the full blog list.
        startActivity(new Intent(getActivity(), BlogActivity.class));
    }

    @Override
    public void onViewHospitalMapClick(final String cardTitle, final String buttonName,
                                       final String mazeMapsUrl) {
        new UvaAnalytics.EventBuilder()
                .addCategory(cardTitle)
                .addAction(R.string.analytics_action_go_to_hospital_map)
                .addLabel(mazeMapsUrl)
                .send();
        MapsHospitalActivity.launch(getActivity(), mazeMapsUrl);
    }

    @Override
    public void onConfirmClick(final String cardTitle, final String buttonName, final String appointmentCode) {
        // As on the details screen: the confirming flag is stored and shown before the service
        // starts, and the outcome comes back through the receiver's broadcasts.
        final AppointmentCard appointmentCard = mDataStore.getAppointment(appointmentCode);
        // A code with no stored appointment does nothing: no event, no flag and no service start.
        if (appointmentCard != null) {
            new UvaAnalytics.EventBuilder()
                    .addCategory(cardTitle)
                    .addAction(R.string.analytics_action_confirm_appointment)
                    .addLabel(appointmentCode)
                    .send();
            appointmentCard.confirming = true;
            // Stored before the service starts, so a redraw from showList, for example on
            // onResume, still shows the appointment as confirming.
            mDataStore.persistSingleAppointment(appointmentCard);
            mAdapter.setAppointmentConfirming(appointmentCode);
            final Intent intent = new Intent(getActivity(), AppointmentConfirmService.class);
            intent.setAction(Constants.INTENT_ACTION_APPOINTMENT_CONFIRM);
            intent.putExtra(Constants.APPT_APPOINTMENT_CODE, appointmentCode);
            getActivity().startService(intent);
        }
    }

    /**
     * Header, the no-connection card after a failed request, the server's cards that are not
     * switched off, the stored appointments by time, then the latest blog post.
     */
    private void showList() {
        // Read again on every draw, so an objectId switched off by a swipe hides its card from
        // then on.
        final Set<String> cardOffIds = mDataStore.getCardOffIds();
        final List<AppointmentCard> appointmentCards = mDataStore.getAppointments();
        // Also sorts the appointments by time. The follow-up card shows only while one lies
        // between 24 hours and 8 days in the past.
        final boolean showFollowUp = MyVisitHelper.checkForFollowUp(appointmentCards);

        final List<ListWithCardsViewable> items = new ArrayList<>();
        final BaseListHeader header = new BaseListHeader();
        header.headerText = getString(R.string.myvisit_header_title);
        items.add(header);
        // Placed directly after the header, where showNoConnection also inserts it.
        if (mNoConnection) {
            items.add(buildNoConnectionCard());
        }
        // Example: mCards is [A, FOLLOW_UP, B], cardOffIds is {B} and showFollowUp is false, so
        // only A is added.
        for (GeneralItemCard card : mCards) {
            if (!cardOffIds.contains(card.objectId)
                    && (showFollowUp || !ObjectIdHelper.FOLLOW_UP.equals(card.objectId))) {
                items.add(card);
            }
        }
        // Appointments are not checked against cardOffIds, and each one gets its buttons built
        // again on every draw.
        for (AppointmentCard appointmentCard : appointmentCards) {
            items.add(MyVisitHelper.buildAppointmentCardWithButtons(getActivity(), appointmentCard));
        }
        // The kept blog entry is checked again here, so one swiped earlier stays hidden.
        if (mBlogEntry != null && !cardOffIds.contains(mBlogEntry.objectId)) {
            items.add(mBlogEntry);
        }
        mAdapter.setData(this, mListChangeCallback, items);
    }

    /**
     * Adds the no-connection card below the header, once until the next reload.
     */
    private void showNoConnection() {
        // The guard keeps a single card when both loaders fail: the first failure adds it, and the
        // second finds the flag already true.
        if (!mNoConnection) {
            mNoConnection = true;
            mAdapter.addListItem(buildNoConnectionCard(), Constants.ADAPTER_POSITION_TOP);
        }
    }

    /**
     * Builds a new card on each call, with one Refresh button whose action is onRefreshClick.
     */
    private NoConnectionCard buildNoConnectionCard() {
        final NoConnectionCard card = new NoConnectionCard();
        card.cardTitle = getString(R.string.myvisit_no_connection_title);
        card.description = getString(R.string.myvisit_no_connection_description);
        final NoConnectionCard.Button refreshButton = new NoConnectionCard.Button();
        refreshButton.name = getString(R.string.myvisit_refresh);
        card.buttons = new ArrayList<>(1);
        card.buttons.add(refreshButton);
        return card;
    }

    private BroadcastReceiver getAppointmentConfirmReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Drops broadcasts whose intent names a package other than this app's.
                if (!intent.getPackage().equals(context.getPackageName())) {
                    return;
                }

                switch (intent.getAction()) {
                    // Marks the code's appointment confirmed in the adapter; an empty or missing
                    // code is only logged.
                    case Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_SUCCESS:
                        final String appCode = intent.getStringExtra(Constants.APPT_APPOINTMENT_CODE);
                        if (!TextUtils.isEmpty(appCode)) {
                            mAdapter.setAppointmentConfirmed(appCode);
                        } else {
                            Log.e("AppointmentConfirm", "Appointment Code cannot be empty or null!");
                        }
                        break;
                    case Constants.INTENT_ACTION_APPOINTMENT_CONFIRM_ERROR:
                        Log.e("AppointmentConfirm", "There has been an error while attempting to confirm the appointment!!!");
                        // The error broadcast carries no appointment code, so the adapter's error
                        // update takes no argument.
                        mAdapter.setAppointmentConfirmError();
                        break;
                }
            }
        };
    }

    /**
     * A swiped card's objectId is switched off, so it stays gone.
     */
    private final ListChangeCallback mListChangeCallback = new ListChangeCallback() {
        @Override
        public void onItemRemoved(final BaseCard card) {
            // Only GeneralItemCard and BlogEntry ids are stored; any other removed card is gone
            // only from the adapter and comes back on the next showList.
            if (card instanceof GeneralItemCard) {
                mDataStore.persistCardOffId(((GeneralItemCard) card).objectId);
            } else if (card instanceof BlogEntry) {
                mDataStore.persistCardOffId(((BlogEntry) card).objectId);
            }
        }
    };

    private final LoaderManager.LoaderCallbacks<Result<List<GeneralItemCard>, Exception>> mCardsCallbacks =
            new LoaderManager.LoaderCallbacks<Result<List<GeneralItemCard>, Exception>>() {
                @NonNull
                @Override
                public Loader<Result<List<GeneralItemCard>, Exception>> onCreateLoader(final int id, final Bundle args) {
                    // Each restart builds a new loader with the injected SyneTixApi.
                    return new CardsLoader(getActivity(), mSyneTixApi);
                }

                @Override
                public void onLoadFinished(@NonNull final Loader<Result<List<GeneralItemCard>, Exception>> loader,
                                           final Result<List<GeneralItemCard>, Exception> data) {
                    if (data.isSuccess()) {
                        // All cards are stored, switched off or not, for DataStore.getCachedCard.
                        mCards = new ArrayList<>(MyVisitHelper.buildSortedEnabledCardList(data.getSuccess()).values());
                        // Stored before showList redraws.
                        mDataStore.persistCachedCards(mCards);
                        // A full redraw, so the new cards replace the old ones and the kept blog
                        // entry stays at the end.
                        showList();
                    } else {
                        // On failure mCards keeps the last successful list, which the next
                        // showList still draws.
                        showNoConnection();
                    }
                }

                @Override
                public void onLoaderReset(@NonNull final Loader<Result<List<GeneralItemCard>, Exception>> loader) {

                }
            };

    private final LoaderManager.LoaderCallbacks<Result<List<BlogEntry>, Exception>> mBlogCallbacks =
            new LoaderManager.LoaderCallbacks<Result<List<BlogEntry>, Exception>>() {
                @NonNull
                @Override
                public Loader<Result<List<BlogEntry>, Exception>> onCreateLoader(final int id, final Bundle args) {
                    // Asks for a single entry, since only the latest post is shown.
                    return new BlogLoader(getActivity(), 1, mBlogApi);
                }

                @Override
                public void onLoadFinished(@NonNull final Loader<Result<List<BlogEntry>, Exception>> loader,
                                           final Result<List<BlogEntry>, Exception> data) {
                    // On failure mBlogEntry keeps the previous entry.
                    if (!data.isSuccess()) {
                        showNoConnection();
                    } else if (!data.getSuccess().isEmpty()) {
                        // An empty list changes nothing; otherwise the first entry becomes the
                        // kept blog entry.
                        mBlogEntry = MyVisitHelper.buildBlogEntryWithButtons(getActivity(), data.getSuccess().get(0));
                        // Checked against the stored ids, since the entry may have been swiped
                        // away earlier.
                        if (!mDataStore.getCardOffIds().contains(mBlogEntry.objectId)) {
                            // Appended without a full redraw; showList also appends mBlogEntry
                            // whenever it next runs.
                            mAdapter.addListItem(mBlogEntry, Constants.ADAPTER_POSITION_END);
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull final Loader<Result<List<BlogEntry>, Exception>> loader) {

                }
            };

    /**
     * Fetches the server's cards off the main thread. A reply without cards counts as an error.
     */
    static class CardsLoader extends OakAsyncLoader<Result<List<GeneralItemCard>, Exception>> {
        /**
         * The loader only reads this field and never replaces it.
         */
        private final SyneTixApi mApi;

        CardsLoader(final Context context, final SyneTixApi api) {
            super(context);
            mApi = api;
        }

        @Override
        public Result<List<GeneralItemCard>, Exception> loadInBackground() {
            try {
                // execute runs the request on the loader's background thread. A null body becomes
                // an error with a bare Exception, so onLoadFinished shows the no-connection card.
                final List<GeneralItemCard> cards = mApi.getCards().execute().body();
                if (cards != null) {
                    return Result.success(cards);
                }
                return Result.error(new Exception());
            } catch (Exception e) {
                // Any exception from the request comes back as an error Result instead of being
                // thrown, so it takes the same failure path.
                return Result.error(e);
            }
        }
    }
}
