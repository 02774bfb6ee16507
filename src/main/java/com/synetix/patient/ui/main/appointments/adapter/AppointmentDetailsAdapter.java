/*
 * Shows an appointment's detail cards in a RecyclerView and picks a card layout for each position
 * from which fields the card has filled in. `setData` replaces the whole list and the click
 * listener, then redraws everything. The three `setAppointment*` methods change the confirming and
 * confirmed flags on one card in place and redraw only that row. Rows are created in
 * `onCreateViewHolder` and filled in `onBindViewHolder`, and both rely on `getItemViewType`
 * returning the same type for a given position.
 */
package com.synetix.patient.ui.main.appointments.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.ui.common.interfaces.CardButtonClickable;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;
import com.synetix.patient.ui.main.appointments.viewholders.AppointmentCardViewHolder;
import com.synetix.patient.ui.main.appointments.viewholders.ClinicCardViewHolder;
import com.synetix.patient.ui.main.appointments.viewholders.DoctorCardViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // View holder mapping constants
    private static final int VIEW_TYPE_APPOINTMENT = R.layout.default_list_appointment_card;
    private static final int VIEW_TYPE_CLINIC_INFO = R.layout.default_list_clinic_card;
    private static final int VIEW_TYPE_CHECKLIST = 4;
    private static final int VIEW_TYPE_DOCTOR_DETAILS = R.layout.default_list_doctor_card;
    private static final int VIEW_TYPE_PARKING_INFO = 3;

    /**
     * Set only by `setData` and handed to every `populateCard` call, so it stays null until
     * `setData` has run.
     */
    private CardButtonClickable mCardButtonClickListener;
    private final LayoutInflater mLayoutInflater;
    /**
     * The adapter's own list: `setData` copies the element references into it, so later changes to
     * the caller's list do not show here, but the card objects are shared and the flag updates
     * below also change the caller's cards.
     */
    private List<ListWithCardsViewable> mListWithCardsViewables;

    public AppointmentDetailsAdapter(final Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mListWithCardsViewables = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The appointment, clinic and doctor view types are layout resource ids, so `viewType`
        // itself is the layout to inflate; `attachToRoot` is false because RecyclerView attaches
        // the row itself.
        switch (viewType) {
            case VIEW_TYPE_APPOINTMENT: {
                return new AppointmentCardViewHolder(mLayoutInflater.inflate(viewType, parent, false));
            }
            case VIEW_TYPE_CLINIC_INFO: {
                return new ClinicCardViewHolder(mLayoutInflater.inflate(viewType, parent, false));
            }
            case VIEW_TYPE_DOCTOR_DETAILS: {
                return new DoctorCardViewHolder(mLayoutInflater.inflate(viewType, parent, false));
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The view type is worked out again from the position, so each cast matches the holder
        // class that `onCreateViewHolder` built for that same type.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_APPOINTMENT: {
                ((AppointmentCardViewHolder) holder).populateCard(mCardButtonClickListener, (AppointmentCard) mListWithCardsViewables.get(position));
                break;
            }
            case VIEW_TYPE_CLINIC_INFO: {
                ((ClinicCardViewHolder) holder).populateCard(mCardButtonClickListener, (AppointmentCard) mListWithCardsViewables.get(position));
                break;
            }
            case VIEW_TYPE_DOCTOR_DETAILS: {
                ((DoctorCardViewHolder) holder).populateCard(mCardButtonClickListener, (AppointmentCard) mListWithCardsViewables.get(position));
                break;
            }
            default: {
                // Do nothing
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Position 0 always uses the appointment layout whatever it holds; later positions are
        // cast to `AppointmentCard`, so the list must hold only those cards.
        if (position == 0) {
            return VIEW_TYPE_APPOINTMENT;
        } else if (isDoctorCard((AppointmentCard) mListWithCardsViewables.get(position))) {
            return VIEW_TYPE_DOCTOR_DETAILS;
        } else if (isClinicCard((AppointmentCard) mListWithCardsViewables.get(position))) {
            return VIEW_TYPE_CLINIC_INFO;
        }
        // A card that passes neither test gets the base class's default view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mListWithCardsViewables.size();
    }

    public void setData(final CardButtonClickable listener, final List<? extends ListWithCardsViewable> cards) {
        mCardButtonClickListener = listener;
        // Clearing before `addAll` replaces the contents rather than appending to them, and
        // `notifyDataSetChanged` is used because every position and view type may have changed.
        if (mListWithCardsViewables.size() > 0) {
            mListWithCardsViewables.clear();
        }
        mListWithCardsViewables.addAll(cards);

        notifyDataSetChanged();
    }

    public void setAppointmentConfirming(String appointmentCode) {
        // Only the first card whose code matches is flagged, and `notifyItemChanged` redraws just
        // that row; every card checked before the match must have a non-null code, because
        // `equals` is called on it.
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard && ((AppointmentCard) mListWithCardsViewables.get(i)).appointmentCode.equals(appointmentCode)) {
                ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setAppointmentConfirmed(String appointmentCode) {
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard && ((AppointmentCard) mListWithCardsViewables.get(i)).appointmentCode.equals(appointmentCode)) {
                ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = false;
                ((AppointmentCard) mListWithCardsViewables.get(i)).confirmed = true;
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setAppointmentConfirmError() {
        // No code is given, so the first card still marked as confirming is reset; for example, if
        // the cards at positions 1 and 3 are both confirming, only position 1 is reset.
        for (int i = 0; i < mListWithCardsViewables.size(); i++) {
            if (mListWithCardsViewables.get(i) instanceof AppointmentCard && ((AppointmentCard) mListWithCardsViewables.get(i)).confirming) {
                ((AppointmentCard) mListWithCardsViewables.get(i)).confirming = false;
                ((AppointmentCard) mListWithCardsViewables.get(i)).confirmed = false;
                notifyItemChanged(i);
                break;
            }
        }
    }

    private static boolean isDoctorCard(final AppointmentCard card) {
        // The card's `appointmentCode` must be non-null; an empty code stops a card from being a
        // doctor card or a clinic card.
        return !card.appointmentCode.isEmpty() && card.clinician != null && !TextUtils.isEmpty(card.clinician.name);
    }

    private static boolean isClinicCard(final AppointmentCard card) {
        return !card.appointmentCode.isEmpty() && card.location != null && !TextUtils.isEmpty(card.location.name);
    }
}
