/*
 * Static helpers for the My Visit screen. One reports whether any appointment falls inside a
 * follow-up window measured back from the device clock. Two fill in missing display defaults and a
 * two-button pair on appointment and blog models. One orders general cards into a map keyed by
 * object id. The two builders change and return the same object they receive, and the check and
 * the map builder sort the caller's list in place; no state is kept between calls.
 */
package com.synetix.patient.ui.main.myvisit.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.synetix.patient.R;
import com.synetix.patient.api.model.AppointmentCard;
import com.synetix.patient.api.model.BlogEntry;
import com.synetix.patient.api.model.GeneralItemCard;
import com.synetix.patient.util.Constants;
import com.synetix.patient.util.DateFormatHelper;
import com.synetix.patient.util.ObjectIdHelper;
import com.synetix.patient.util.TimeUtil;
import com.synetix.patient.util.exceptions.DateParseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class MyVisitHelper {

  /**
   * Checks the given {@link List} of {@link AppointmentCard} for any with
   * an appointment time that lies between <b>24 hours and 8 days</b> in the past.
   *
   * @param appointmentCards {@link List<AppointmentCard>}
   * @return {@link Boolean}
   */
  public static boolean checkForFollowUp(final List<AppointmentCard>
      appointmentCards) {
    if (appointmentCards.size() > 0) {
      // Sorting reorders the caller's list in place, and the list must not be null. Because the
      // method returns true on the first match, the order changes only which card is tested first,
      // not the result.
      Collections.sort(appointmentCards);
      for (AppointmentCard appointmentCard : appointmentCards) {
        try {
          // For a future appointment this difference is negative, so it can never fall in the
          // window. For example, an appointment 3 days ago gives 72 hours, which is at least 24
          // hours and at most 192 hours, so the method returns true; both bounds are inclusive.
          long sinceAppointmentMillis = System.currentTimeMillis() - DateFormatHelper
              .getDateInMillis(appointmentCard.apptTime);
          if (sinceAppointmentMillis >= TimeUtil.convertHoursToMillis(24) &&
              sinceAppointmentMillis <= TimeUtil.convertDaysToMillis(8)) {
            return true;
          }
        } catch (DateParseException e) {
          // A card whose time cannot be parsed is logged and skipped, and the loop goes on to the
          // next card. An empty list, or one where every date fails, returns false.
          Log.e("MyVisitHelper", e.getMessage(), e);
        }
      }
    }
    return false;
  }

  public static AppointmentCard buildAppointmentCardWithButtons(
      final Context context, final AppointmentCard appointmentCard) {
    // A missing or empty name is replaced by the default string resource, formatted with the
    // appointment code. An existing name is left untouched.
    if (TextUtils.isEmpty(appointmentCard.appointmentName)) {
      appointmentCard.appointmentName = String.format(
          context.getString(R.string.appt_name_default),
          appointmentCard.appointmentCode);
    }
    // Buttons are created only when the list is null, so a non-null empty list stays empty. The
    // confirm button is added first and view-details second.
    if (appointmentCard.buttons == null) {
      AppointmentCard.Button primary = new AppointmentCard.Button();
      AppointmentCard.Button secondary = new AppointmentCard.Button();
      primary.name = context.getString(R.string.confirm);
      secondary.name = context.getString(R.string.view_details);
      primary.action = Constants.BUTTON_ACTION_CONFIRM;
      secondary.action = Constants.BUTTON_ACTION_DETAILS;
      appointmentCard.buttons = new ArrayList<>(2);
      appointmentCard.buttons.add(primary);
      appointmentCard.buttons.add(secondary);
    }
    // This is the same instance that was passed in, now changed, not a copy.
    return appointmentCard;
  }

  public static BlogEntry buildBlogEntryWithButtons(
      final Context context, final BlogEntry blogEntry) {
    // A missing or empty object id falls back to ObjectIdHelper.BLOG.
    if (TextUtils.isEmpty(blogEntry.objectId)) {
      blogEntry.objectId = ObjectIdHelper.BLOG;
    }
    // As with appointment cards, only a null list is filled: read first, then view-more.
    if (blogEntry.buttons == null) {
      BlogEntry.Button primary = new BlogEntry.Button();
      BlogEntry.Button secondary = new BlogEntry.Button();
      primary.name = context.getString(R.string.read);
      secondary.name = context.getString(R.string.view_more);
      primary.action = Constants.BUTTON_ACTION_READ;
      secondary.action = Constants.BUTTON_ACTION_VIEW_MORE;
      blogEntry.buttons = new ArrayList<>(2);
      blogEntry.buttons.add(primary);
      blogEntry.buttons.add(secondary);
    }
    return blogEntry;
  }

  /**
   * @param generalCards The {@link List} of {@link GeneralItemCard} that is
   *                     used to build the {@link java.util.LinkedHashMap}.
   * @return The sorted {@link java.util.LinkedHashMap}, keyed by object id.
   */
  public static LinkedHashMap<String, GeneralItemCard> buildSortedEnabledCardList(
      final List<GeneralItemCard> generalCards) {
    LinkedHashMap<String, GeneralItemCard> visibleMyVisitCards = new
        LinkedHashMap<>();
    if (generalCards.size() > 0) {
      // The sort order decides the map's iteration order, because LinkedHashMap keeps the order in
      // which keys were first inserted.
      Collections.sort(generalCards);
      for (GeneralItemCard card : generalCards) {
        // Every card is added. A later card with the same objectId replaces the earlier value but
        // keeps the slot where that key was first inserted.
        visibleMyVisitCards.put(card.objectId, card);
      }
    }
    return visibleMyVisitCards;
  }
}
