/*
 * Feeds a flat list of settings models to a RecyclerView, mapping each model's item type to one of
 * four row layouts and binding it through the matching holder. setData replaces the list, the
 * listeners and the off-id set, then redraws every row; changeItem replaces only the off-id set.
 * The off-id set is one instance owned by the adapter and handed by reference to every switchable
 * row. Its contents decide each switch's position at bind time and whether a toggle is reported.
 * Row kind comes from getItemViewType, which both onCreateViewHolder and onBindViewHolder rely on,
 * so the holder built for a position always matches the cast used to bind it.
 */
package com.synetix.patient.ui.main.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetix.patient.R;
import com.synetix.patient.ui.main.settings.listeners.SettingsAppointmentClickListener;
import com.synetix.patient.ui.main.settings.listeners.SettingsChangeListener;
import com.synetix.patient.ui.main.settings.models.SettingsItemModel;
import com.synetix.patient.ui.main.settings.viewholders.SettingsAppointmentItemViewHolder;
import com.synetix.patient.ui.main.settings.viewholders.SettingsSectionHeaderViewHolder;
import com.synetix.patient.ui.main.settings.viewholders.SettingsSwitchableItemViewHolder;
import com.synetix.patient.ui.main.settings.viewholders.SettingsTopicHeaderViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter-local view type codes, separate from the model's item type constants; the two topic
     * header codes share one layout and differ only in the separator flag passed at bind time.
     */
    private static final int VIEW_TYPE_TOPIC_HEADER = 0;
    private static final int VIEW_TYPE_TOPIC_HEADER_WITH_TOP_SEP = 1;
    private static final int VIEW_TYPE_SECTION_HEADER = 2;
    private static final int VIEW_TYPE_SWITCHABLE_ITEM = 3;
    private static final int VIEW_TYPE_APPOINTMENT_ITEM = 4;

    private final LayoutInflater mLayoutInflater;

    private List<SettingsItemModel> mSettingsItems;
    private SettingsChangeListener mChangeListener;
    private SettingsAppointmentClickListener mSettingsAppointmentClickListener;
    /**
     * Object ids whose switches show as off. The set is cleared and refilled in place rather than
     * reassigned, so holders that keep this reference see every update.
     */
    private Set<String> mCardOffIds;

    public SettingsAdapter(final Context ctx) {
        mLayoutInflater = LayoutInflater.from(ctx);
        mSettingsItems = new ArrayList<>();
        mCardOffIds = new HashSet<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both topic header codes inflate the same layout; any unknown code falls through to the
        // switchable row.
        switch (viewType) {
            case VIEW_TYPE_TOPIC_HEADER:
            case VIEW_TYPE_TOPIC_HEADER_WITH_TOP_SEP:
                holder = new SettingsTopicHeaderViewHolder(mLayoutInflater.inflate(R.layout.settings_list_topic_header, parent, false));
                break;
            case VIEW_TYPE_SECTION_HEADER:
                holder = new SettingsSectionHeaderViewHolder(mLayoutInflater.inflate(R.layout.settings_list_section_header, parent, false));
                break;
            case VIEW_TYPE_APPOINTMENT_ITEM:
                holder = new SettingsAppointmentItemViewHolder(mLayoutInflater.inflate(R.layout.settings_list_item_appointment, parent, false));
                break;
            case VIEW_TYPE_SWITCHABLE_ITEM:
            default:
                holder = new SettingsSwitchableItemViewHolder(mLayoutInflater.inflate(R.layout.settings_list_item_switchable, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Recomputed here so the cast below matches the holder type created for this position.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_TOPIC_HEADER:
                ((SettingsTopicHeaderViewHolder) holder).populateView(mSettingsItems.get(position), false);
                break;
            case VIEW_TYPE_TOPIC_HEADER_WITH_TOP_SEP:
                ((SettingsTopicHeaderViewHolder) holder).populateView(mSettingsItems.get(position), true);
                break;
            case VIEW_TYPE_SECTION_HEADER:
                ((SettingsSectionHeaderViewHolder) holder).populateView(mSettingsItems.get(position));
                break;
            case VIEW_TYPE_SWITCHABLE_ITEM:
                ((SettingsSwitchableItemViewHolder) holder).populateView(mChangeListener, mSettingsItems.get(position), mCardOffIds);
                break;
            case VIEW_TYPE_APPOINTMENT_ITEM:
                ((SettingsAppointmentItemViewHolder) holder).populateView(mSettingsAppointmentClickListener, mSettingsItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        int type = -1;

        if (position == 0) { // First item is always a topic header without a top separator.
            type = VIEW_TYPE_TOPIC_HEADER;
        } else if (mSettingsItems.get(position).getSettingItemType() == SettingsItemModel.TOPIC_HEADER) {
            type = VIEW_TYPE_TOPIC_HEADER_WITH_TOP_SEP;
        } else if (mSettingsItems.get(position).getSettingItemType() == SettingsItemModel.SECTION_HEADER) {
            type = VIEW_TYPE_SECTION_HEADER;
        } else if (mSettingsItems.get(position).getSettingItemType() == SettingsItemModel.ITEM_APPOINTMENT_NO_OFFSET
                || mSettingsItems.get(position).getSettingItemType() == SettingsItemModel.ITEM_APPOINTMENT_WITH_OFFSET) {
            type = VIEW_TYPE_APPOINTMENT_ITEM;
        } else {
            // Both setting item types, and any other value, bind as a switchable row.
            type = VIEW_TYPE_SWITCHABLE_ITEM;
        }

        return type;
    }

    @Override
    public int getItemCount() {
        return mSettingsItems == null ? 1 : mSettingsItems.size();
    }

    /**
     * Both collections are copied into the adapter's own instances, so later changes to the
     * caller's list or set do not reach the rows; passing null for either throws from addAll after
     * the listeners have already been replaced.
     */
    public void setData(final SettingsChangeListener changeListener, final SettingsAppointmentClickListener appointmentClickListener, final List<SettingsItemModel> settingsItems, final Set<String> cardOffIds) {
        mChangeListener = changeListener;
        mSettingsAppointmentClickListener = appointmentClickListener;
        if (mSettingsItems.size() > 0) {
            mSettingsItems.clear();
        }
        mSettingsItems.addAll(settingsItems);
        if (mCardOffIds.size() > 0) {
            mCardOffIds.clear();
        }
        mCardOffIds.addAll(cardOffIds);
        // Full rebind, so every row re-reads the new items and the new off-id set.
        notifyDataSetChanged();
    }

    /**
     * Updates the shared off-id set without notifying the adapter. Rows already on screen keep
     * their switch positions until they are rebound, while their toggle handlers compare against
     * the new ids at once.
     */
    public void changeItem(final Set<String> cardOffIds) {
        if (mCardOffIds.size() > 0) {
            mCardOffIds.clear();
        }
        mCardOffIds.addAll(cardOffIds);
    }
}
