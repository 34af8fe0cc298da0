/*
 * Groups the dimension resources for one device list item into three fixed presets, so choosing
 * one enum constant swaps every size, padding, margin, radius and text size of the item at once.
 * Each constant holds only resource IDs. The pixel and text values come from resolving them
 * through Android Resources for the current configuration, so the same constant can yield
 * different numbers under different resource qualifiers.
 */
package com.belmetor.cloudphone.ui.device

import androidx.annotation.DimenRes
import com.belmetor.cloudphone.R

enum class DeviceItemSize (
    @DimenRes val addIcon: Int,
    @DimenRes val addText: Int,
    @DimenRes val addEmptyWidth: Int,
    @DimenRes val addEmptyHeight: Int,

    @DimenRes val authPaddingStart: Int,
    @DimenRes val authPaddingVertical: Int,
    @DimenRes val authPoint: Int,
    @DimenRes val authStatusText: Int,
    @DimenRes val authTimeText: Int,
    @DimenRes val authTimeEndMargin: Int,

    @DimenRes val infoSize: Int,
    @DimenRes val infoMargin: Int,
    @DimenRes val infoPadding: Int,

    @DimenRes val remainingText: Int,
    @DimenRes val remainingHorizontalPadding: Int,
    @DimenRes val remainingVerticalPadding: Int,
    @DimenRes val remainingRadius: Int,
    @DimenRes val renewalWidth: Int,
    @DimenRes val renewalHeight: Int,
    @DimenRes val renewalText: Int,

    @DimenRes val nameMarginTop: Int,
    @DimenRes val typeText: Int,
    @DimenRes val typeHorizontalPadding: Int,
    @DimenRes val typeVerticalPadding: Int,
    @DimenRes val nameText: Int,
    @DimenRes val nameMarginStart: Int,
    @DimenRes val editHorizontalPadding: Int
) {
    /**
     * The trailing comment on each argument names the parameter it fills, and it is the key for
     * reading MEDIUM and SMALL, whose arguments have no labels and rely on the same positions. For
     * example, the eleventh argument here, device_item_large_info_size, lands in infoSize, so the
     * eleventh argument of each other constant must be its info_size resource as well.
     */
    LARGE(
        R.dimen.device_item_large_add_icon,                      // addIcon
        R.dimen.device_item_large_add_text,                      // addText
        R.dimen.device_item_large_add_empty_width,               // addEmptyWidth
        R.dimen.device_item_large_add_empty_height,              // addEmptyHeight
        R.dimen.device_item_large_auth_padding_start,            // authPaddingStart
        R.dimen.device_item_large_auth_padding_vertical,         // authPaddingVertical
        R.dimen.device_item_large_auth_point,                    // authPoint
        R.dimen.device_item_large_auth_status_text,              // authStatusText
        R.dimen.device_item_large_auth_time_text,                // authTimeText
        R.dimen.device_item_large_auth_time_end_margin,          // authTimeEndMargin
        R.dimen.device_item_large_info_size,                     // infoSize
        R.dimen.device_item_large_info_margin,                   // infoMargin
        R.dimen.device_item_large_info_padding,                  // infoPadding
        R.dimen.device_item_large_remaining_text,                // remainingText
        R.dimen.device_item_large_remaining_horizontal_padding,  // remainingHorizontalPadding
        R.dimen.device_item_large_remaining_vertical_padding,    // remainingVerticalPadding
        R.dimen.device_item_large_remaining_radius,              // remainingRadius
        R.dimen.device_item_large_renewal_width,                 // renewalWidth
        R.dimen.device_item_large_renewal_height,                // renewalHeight
        R.dimen.device_item_large_renewal_text,                  // renewalText
        R.dimen.device_item_large_name_margin_top,               // nameMarginTop
        R.dimen.device_item_large_type_text,                     // typeText
        R.dimen.device_item_large_type_horizontal_padding,       // typeHorizontalPadding
        R.dimen.device_item_large_type_vertical_padding,         // typeVerticalPadding
        R.dimen.device_item_large_name_text,                     // nameText
        R.dimen.device_item_large_name_margin_start,             // nameMarginStart
        R.dimen.device_item_large_edit_horizontal_padding        // editHorizontalPadding
    ),
    /**
     * Mirrors LARGE argument for argument with medium-prefixed resources. Adding a constructor
     * parameter without adding its ID here fails compilation. Every referenced R.dimen name must
     * also exist as a dimen resource, or R will not contain it and the build stops.
     */
    MEDIUM(
        R.dimen.device_item_medium_add_icon,
        R.dimen.device_item_medium_add_text,
        R.dimen.device_item_medium_add_empty_width,
        R.dimen.device_item_medium_add_empty_height,
        R.dimen.device_item_medium_auth_padding_start,
        R.dimen.device_item_medium_auth_padding_vertical,
        R.dimen.device_item_medium_auth_point,
        R.dimen.device_item_medium_auth_status_text,
        R.dimen.device_item_medium_auth_time_text,
        R.dimen.device_item_medium_auth_time_end_margin,
        R.dimen.device_item_medium_info_size,
        R.dimen.device_item_medium_info_margin,
        R.dimen.device_item_medium_info_padding,
        R.dimen.device_item_medium_remaining_text,
        R.dimen.device_item_medium_remaining_horizontal_padding,
        R.dimen.device_item_medium_remaining_vertical_padding,
        R.dimen.device_item_medium_remaining_radius,
        R.dimen.device_item_medium_renewal_width,
        R.dimen.device_item_medium_renewal_height,
        R.dimen.device_item_medium_renewal_text,
        R.dimen.device_item_medium_name_margin_top,
        R.dimen.device_item_medium_type_text,
        R.dimen.device_item_medium_type_horizontal_padding,
        R.dimen.device_item_medium_type_vertical_padding,
        R.dimen.device_item_medium_name_text,
        R.dimen.device_item_medium_name_margin_start,
        R.dimen.device_item_medium_edit_horizontal_padding
    ),
    /**
     * Uses the same positional layout as LARGE and MEDIUM, with small-prefixed resources. The
     * trailing comma after this constant is allowed by Kotlin and leaves the enum with exactly
     * these three sizes. A when expression over DeviceItemSize therefore needs branches for all
     * three to be exhaustive.
     */
    SMALL(
        R.dimen.device_item_small_add_icon,
        R.dimen.device_item_small_add_text,
        R.dimen.device_item_small_add_empty_width,
        R.dimen.device_item_small_add_empty_height,
        R.dimen.device_item_small_auth_padding_start,
        R.dimen.device_item_small_auth_padding_vertical,
        R.dimen.device_item_small_auth_point,
        R.dimen.device_item_small_auth_status_text,
        R.dimen.device_item_small_auth_time_text,
        R.dimen.device_item_small_auth_time_end_margin,
        R.dimen.device_item_small_info_size,
        R.dimen.device_item_small_info_margin,
        R.dimen.device_item_small_info_padding,
        R.dimen.device_item_small_remaining_text,
        R.dimen.device_item_small_remaining_horizontal_padding,
        R.dimen.device_item_small_remaining_vertical_padding,
        R.dimen.device_item_small_remaining_radius,
        R.dimen.device_item_small_renewal_width,
        R.dimen.device_item_small_renewal_height,
        R.dimen.device_item_small_renewal_text,
        R.dimen.device_item_small_name_margin_top,
        R.dimen.device_item_small_type_text,
        R.dimen.device_item_small_type_horizontal_padding,
        R.dimen.device_item_small_type_vertical_padding,
        R.dimen.device_item_small_name_text,
        R.dimen.device_item_small_name_margin_start,
        R.dimen.device_item_small_edit_horizontal_padding
    ),
}
