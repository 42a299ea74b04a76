/*
 * Keeps one process-wide variant key in a static field, and every getter answers by switching on
 * that key, so a single setAppVariant call decides which drawable, string or color each later
 * lookup returns. getImageResourceId maps a base drawable ID to a variant-specific one and returns
 * its input unchanged when no mapping exists. The other getters pick a fixed resource per variant,
 * with a shared fallback after the switch, and many of them delegate to getThemeColor or
 * getThemeTextColor. Apart from getAppVariant and getStringResource, every getter returns an int
 * resource ID for the caller to resolve. In the arrow-form switches, listed cases with empty
 * blocks and unlisted variants both end at that fallback.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;

import com.obmemex.sdk86easy.R;

/**
 * Centralized utility class for handling app variant-specific configurations
 * and resource loading based on the app variant.
 *
 * <p>This class provides methods to retrieve dynamic resource IDs such as images,
 * strings, colors, and other UI properties depending on the current app variant.
 * Use this class to fetch theme-appropriate values for various UI components
 * (e.g., logos, button texts, background colors).
 */
public class AppVariantUtil {

    /**
     * Shared by every getter. The switches compare it by string equality, so a value such as "CSL"
     * or "clubSim" matches no case and gets each method's fallback. A null value makes each switch
     * throw NullPointerException, because a switch on a String dereferences it.
     */
    private static String appVariant = "csl";

    /** The app variant in force (the host app's own until setAppVariant changes it). */
    public static String getAppVariant() {
        return appVariant;
    }

    /**
     * Set the app variant globally.
     *
     * @param variant The app variant (e.g., "csl", "sun", "1010", "cspp", "clubsim").
     */
    public static void setAppVariant(String variant) {
        // Stored as given, without checking it against the known variants. It takes effect on the
        // next getter call, and IDs a caller already fetched stay as they were.
        appVariant = variant;
    }

    /**
     * Map a drawable resource ID to its variant-specific counterpart.
     *
     * @param defaultLogo The default drawable resource ID.
     * @return The variant-specific drawable resource ID, or the given ID if there is none.
     */
    public static int getImageResourceId(int defaultLogo) {
        // Colon-form switch: a matched ID returns at once, while an unmatched ID reaches break and
        // then the final return of defaultLogo. An unknown variant matches no case at all, so the
        // result is always either a mapped ID or the input.
        switch (appVariant) {
            case "csl":
                // csl is the base set, so its IDs are used as they are.
                return defaultLogo;
            // sun remaps only the notification, back and home icons. For example, R.drawable.key5
            // reaches break and comes back unchanged.
            case "sun":
                if (defaultLogo == R.drawable.noti_icon_csl) {
                    return R.drawable.icon_sunmobile; // SUN mobile
                } else if (defaultLogo == R.drawable.icon_back_csl) {
                    return R.drawable.icon_back;
                } else if (defaultLogo == R.drawable.icon_home_csl) {
                    return R.drawable.icon_home;
                }
                break;
            // The 1010 mappings are split into separate if-chains by icon group. Each test
            // compares against a different drawable ID, so at most one can match, and reordering
            // the chains does not change the result.
            case "1010":
                if (defaultLogo == R.drawable.add_call) {
                    return R.drawable.add_call_1010;
                } else if (defaultLogo == R.drawable.icon_call_csl) {
                    return R.drawable.icon_call_1010;
                } else if (defaultLogo == R.drawable.keypad_back) {
                    return R.drawable.keypad_back_1010;
                } else if (defaultLogo == R.drawable.keypad) {
                    return R.drawable.keypad_1010;
                } else if (defaultLogo == R.drawable.mute) {
                    return R.drawable.mute_1010;
                } else if (defaultLogo == R.drawable.mute2) {
                    return R.drawable.mute2_1010;
                } else if (defaultLogo == R.drawable.search || defaultLogo == R.drawable.icon_search) {
                    return R.drawable.search_1010;
                } else if (defaultLogo == R.drawable.select1) {
                    return R.drawable.select1_1010;
                } else if (defaultLogo == R.drawable.select2) {
                    return R.drawable.select2_1010;
                } else if (defaultLogo == R.drawable.speaker) {
                    return R.drawable.speaker_1010;
                }

                if (defaultLogo == R.drawable.asset1) {
                    return R.drawable.asset1_1010;
                } else if (defaultLogo == R.drawable.key_hash) {
                    return R.drawable.key_hash_1010;
                } else if (defaultLogo == R.drawable.key0) {
                    return R.drawable.key0_1010;
                } else if (defaultLogo == R.drawable.key1) {
                    return R.drawable.key1_1010;
                } else if (defaultLogo == R.drawable.key2) {
                    return R.drawable.key2_1010;
                } else if (defaultLogo == R.drawable.key3) {
                    return R.drawable.key3_1010;
                } else if (defaultLogo == R.drawable.key4) {
                    return R.drawable.key4_1010;
                } else if (defaultLogo == R.drawable.key5) {
                    return R.drawable.key5_1010;
                } else if (defaultLogo == R.drawable.key6) {
                    return R.drawable.key6_1010;
                } else if (defaultLogo == R.drawable.key7) {
                    return R.drawable.key7_1010;
                } else if (defaultLogo == R.drawable.key8) {
                    return R.drawable.key8_1010;
                } else if (defaultLogo == R.drawable.key9) {
                    return R.drawable.key9_1010;
                }

                if (defaultLogo == R.drawable.icon_contact) {
                    return R.drawable.icon_contact_1010;
                } else if (defaultLogo == R.drawable.icon_edit) {
                    return R.drawable.icon_edit_1010;
                } else if (defaultLogo == R.drawable.icon_recents) {
                    return R.drawable.icon_recents_1010;
                } else if (defaultLogo == R.drawable.icon_setting || defaultLogo == R.drawable.icon_setting_2) {
                    return R.drawable.icon_setting_1010;
                }

                // noti_icon_csl, icon_back_csl and icon_home_csl get their own 1010 images here,
                // apart from the images sun maps the same IDs to.
                if (defaultLogo == R.drawable.noti_icon_csl) {
                    return R.drawable.noti_icon_1010;
                } else if (defaultLogo == R.drawable.mobile_csl) {
                    return R.drawable.mobile_1010;
                } else if (defaultLogo == R.drawable.remaining_csl) {
                    return R.drawable.remaining_1010;
                } else if (defaultLogo == R.drawable.remaining_alert_csl) {
                    return R.drawable.remaining_alert_1010;
                }

                if (defaultLogo == R.drawable.copy_csl) {
                    return R.drawable.copy_1010;
                } else if (defaultLogo == R.drawable.icon_back_csl) {
                    return R.drawable.icon_back_1010;
                } else if (defaultLogo == R.drawable.icon_home_csl) {
                    return R.drawable.icon_home_1010;
                }

                //In call screen audio button
                if (defaultLogo == R.drawable.bg_audio_route_selector) {
                    return R.drawable.bg_audio_route_selector_1010;
                } else if (defaultLogo == R.drawable.icon_bluetooth) {
                    return R.drawable.icon_bluetooth_1010;
                } else if (defaultLogo == R.drawable.icon_bluetooth_check) {
                    return R.drawable.icon_bluetooth_check_1010;
                } else if (defaultLogo == R.drawable.icon_bluetooth_state) {
                    return R.drawable.icon_bluetooth_state_1010;
                } else if (defaultLogo == R.drawable.icon_earpiece) {
                    return R.drawable.icon_earpiece_1010;
                } else if (defaultLogo == R.drawable.icon_earpiece_check) {
                    return R.drawable.icon_earpiece_check_1010;
                } else if (defaultLogo == R.drawable.icon_earpiece_state) {
                    return R.drawable.icon_earpiece_state_1010;
                } else if (defaultLogo == R.drawable.icon_speaker) {
                    return R.drawable.icon_speaker_1010;
                } else if (defaultLogo == R.drawable.icon_speaker_check) {
                    return R.drawable.icon_speaker_check_1010;
                } else if (defaultLogo == R.drawable.icon_speaker_state) {
                    return R.drawable.icon_speaker_state_1010;
                }
                // Any ID with no 1010 mapping leaves the switch here and comes back unchanged.
                break;
            // clubsim checks three IDs of its own first. Any other ID falls through into the cspp
            // case, because there is no break, so clubsim shares every cspp mapping below.
            case "clubsim":
                // These checks must stay ahead of the fall-through, because the cspp block also
                // maps icon_back_csl and icon_home_csl. As written, clubsim gets icon_back and
                // icon_home_clubsim, while cspp gets icon_back_clubsim and icon_home_cspp.
                if (defaultLogo == R.drawable.icon_back_csl) {
                    return R.drawable.icon_back;
                }
                // copy_csl is mapped only for clubsim, which reuses the 1010 copy image. cspp has
                // no copy mapping, so it returns copy_csl unchanged.
                if (defaultLogo == R.drawable.copy_csl) {
                    return R.drawable.copy_1010;
                }
                if (defaultLogo == R.drawable.icon_home_csl) {
                    return R.drawable.icon_home_clubsim;
                }
                // falls through to the cspp mappings
            case "cspp":
                // Reached by cspp directly and by clubsim for every ID not matched above. Example:
                // under clubsim, noti_icon_csl passes the three checks above and comes back as
                // icon_clubsim.
                if (defaultLogo == R.drawable.noti_icon_csl) {
                    return R.drawable.icon_clubsim;
                } else if (defaultLogo == R.drawable.icon_back_csl) {
                    return R.drawable.icon_back_clubsim;
                } else if (defaultLogo == R.drawable.icon_home_csl) {
                    return R.drawable.icon_home_cspp;
                }else if (defaultLogo == R.drawable.mobile_csl) {
                    return R.drawable.mobile_clubsim;
                }else if (defaultLogo == R.drawable.remaining_csl) {
                    return R.drawable.remaining_clubsim;
                }else if (defaultLogo == R.drawable.remaining_alert_csl) {
                    return R.drawable.remaining_alert_clubsim;
                }

                if (defaultLogo == R.drawable.icon_contact) {
                    return R.drawable.icon_contact_clubsim;
                } else if (defaultLogo == R.drawable.icon_edit) {
                    return R.drawable.icon_edit_clubsim;
                } else if (defaultLogo == R.drawable.icon_recents) {
                    return R.drawable.icon_recents_clubsim;
                } else if (defaultLogo == R.drawable.icon_setting || defaultLogo == R.drawable.icon_setting_2) {
                    return R.drawable.icon_setting_clubsim;
                }
                // Only the call icon and the two search icons are remapped in this group. Both
                // search icons end up as search_clubsim, as they do in the 1010 chain.
                if (defaultLogo == R.drawable.icon_call_csl) {
                    return R.drawable.icon_call_clubsim;
                } else if (defaultLogo == R.drawable.search || defaultLogo == R.drawable.icon_search) {
                    return R.drawable.search_clubsim;
                }
                // Keypad digits and call-control images each map one-to-one to a _clubsim image
                // for both cspp and clubsim.
                if (defaultLogo == R.drawable.asset1) {
                    return R.drawable.asset1_clubsim;
                } else if (defaultLogo == R.drawable.key_hash) {
                    return R.drawable.key_hash_clubsim;
                } else if (defaultLogo == R.drawable.key0) {
                    return R.drawable.key0_clubsim;
                } else if (defaultLogo == R.drawable.key1) {
                    return R.drawable.key1_clubsim;
                } else if (defaultLogo == R.drawable.key2) {
                    return R.drawable.key2_clubsim;
                } else if (defaultLogo == R.drawable.key3) {
                    return R.drawable.key3_clubsim;
                } else if (defaultLogo == R.drawable.key4) {
                    return R.drawable.key4_clubsim;
                } else if (defaultLogo == R.drawable.key5) {
                    return R.drawable.key5_clubsim;
                } else if (defaultLogo == R.drawable.key6) {
                    return R.drawable.key6_clubsim;
                } else if (defaultLogo == R.drawable.key7) {
                    return R.drawable.key7_clubsim;
                } else if (defaultLogo == R.drawable.key8) {
                    return R.drawable.key8_clubsim;
                } else if (defaultLogo == R.drawable.key9) {
                    return R.drawable.key9_clubsim;
                } else if (defaultLogo == R.drawable.keypad_back) {
                    return R.drawable.keypad_back_clubsim;
                } else if (defaultLogo == R.drawable.keypad) {
                    return R.drawable.keypad_clubsim;
                } else if (defaultLogo == R.drawable.mute) {
                    return R.drawable.mute_clubsim;
                } else if (defaultLogo == R.drawable.mute2) {
                    return R.drawable.mute2_clubsim;
                } else if (defaultLogo == R.drawable.speaker) {
                    return R.drawable.speaker_clubsim;
                }

                //In call screen audio button
                if (defaultLogo == R.drawable.bg_audio_route_selector) {
                    return R.drawable.bg_audio_route_selector_cs;
                } else if (defaultLogo == R.drawable.icon_bluetooth) {
                    return R.drawable.icon_bluetooth_cs;
                } else if (defaultLogo == R.drawable.icon_bluetooth_check) {
                    return R.drawable.icon_bluetooth_check_cs;
                } else if (defaultLogo == R.drawable.icon_bluetooth_state) {
                    return R.drawable.icon_bluetooth_state_cs;
                } else if (defaultLogo == R.drawable.icon_earpiece) {
                    return R.drawable.icon_earpiece_cs;
                } else if (defaultLogo == R.drawable.icon_earpiece_check) {
                    return R.drawable.icon_earpiece_check_cs;
                } else if (defaultLogo == R.drawable.icon_earpiece_state) {
                    return R.drawable.icon_earpiece_state_cs;
                } else if (defaultLogo == R.drawable.icon_speaker) {
                    return R.drawable.icon_speaker_cs;
                } else if (defaultLogo == R.drawable.icon_speaker_check) {
                    return R.drawable.icon_speaker_check_cs;
                } else if (defaultLogo == R.drawable.icon_speaker_state) {
                    return R.drawable.icon_speaker_state_cs;
                }
                // Any ID that neither club variant maps ends here and is returned as passed in.
                break;
        }
        return defaultLogo;
    }

    /**
     * Get the app title text based on the app variant.
     *
     * @return The resource ID for the app title string.
     */
    public static int getAppTitleText() {
        // Arrow-form switch: cases never fall through. The empty cspp and clubsim blocks simply
        // finish and continue to the return after the switch, so they behave exactly like an
        // unlisted variant such as 1010.
        switch (appVariant) {
            case "csl" -> {
                return R.string.appTitle_normal;
            }
            case "sun" -> {
                return R.string.appTitle_sun;
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
        }
        // Result for every variant except sun.
        return R.string.appTitle_normal;
    }

    /**
     * csl, sun, 1010 and cspp each return a fixed color. clubsim, with an empty block, and any
     * unknown variant reach the black fallback. The IDs mix app colors with android.R.color
     * entries, so they are resource IDs to resolve, not color values.
     */
    public static int getStatusBarColor() {
        switch (appVariant) {
            case "csl" -> {
                return R.color.status_bar_csl;
            }
            case "sun" -> {
                return R.color.sunStatusBar;
            }
            case "1010" -> {
                return R.color.status_bar_1010;
            }
            case "cspp" -> {
                return android.R.color.white;
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.black;
    }

    /**
     * Only 1010 and cspp differ. csl and sun return white explicitly, and clubsim and unknown
     * variants reach the same white fallback.
     */
    public static int getAppTitleTextColor() {
        switch (appVariant) {
            case "csl" -> {
                return android.R.color.white;
            }
            case "sun" -> {
                return android.R.color.white;
            }
            case "1010" -> {
                return R.color.status_bar_title_1010;
            }
            case "cspp" -> {
                return R.color.status_bar_title_club_sim;
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.white;
    }


    /**
     * Same per-variant results as getStatusBarColor, except sun, which uses yellow_sun here
     * instead of sunStatusBar.
     */
    public static int getNavBarColor() {
        switch (appVariant) {
            case "csl" -> {
                return R.color.status_bar_csl;
            }
            case "sun" -> {
                return R.color.yellow_sun;
            }
            case "1010" -> {
                return R.color.status_bar_1010;
            }
            case "cspp" -> {
                return android.R.color.white;
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.black;
    }

    /**
     * csl's empty block and the unlisted 1010 both reach black. Only sun (yellow_sun) and cspp
     * (white) differ.
     */
    public static int getUserGroupBarColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
                return R.color.yellow_sun;
            }
            case "cspp" -> {
                return android.R.color.white;
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.black;
    }

    /**
     * 1010 and clubsim have their own backgrounds. csl, sun, cspp and unknown variants all fall
     * through to light_grey.
     */
    public static int getUserNumGroupBackgroundColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
                return R.color.dark_grey_1010;
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return android.R.color.black;
            }
        }
        return R.color.light_grey;
    }

    /**
     * Mirrors getUserNumGroupBackgroundColor by variant: light_grey text on 1010's dark_grey_1010,
     * white on clubsim's black, and black on the light_grey background the others share.
     */
    public static int getUserNumGroupTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
                return R.color.light_grey;
            }

            case "cspp" -> {
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
        }
        return android.R.color.black;
    }

    /**
     * Get the `E119`, `E504`, or `E999` text based on the app variant,
     * or the plain string for any other resource ID.
     *
     * @param context The context to access resources.
     * @param resId   The resource ID of the `E119`, `E504`, or `E999` array, or of a string.
     * @return The corresponding string based on the app variant.
     */
    public static String getStringResource(Context context, int resId) {
        // The default label is written first, but a switch matches by value, not by position. So
        // 1010, clubsim and sun still reach their own cases, and default catches only csl, cspp
        // and unknown variants.
        switch (appVariant) {
            default -> {
                // Each error array holds one entry per variant group: index 0 for default, 1 for
                // 1010, 2 for clubsim and 3 for sun. The arrays need at least four entries for the
                // sun lookup to stay in bounds. Example: variant clubsim with R.array.E504 returns
                // element 2.
                if (resId == R.array.E119) {
                    return context.getResources().getStringArray(R.array.E119)[0];
                } else if (resId == R.array.E504) {
                    return context.getResources().getStringArray(R.array.E504)[0];
                } else if (resId == R.array.E999) {
                    return context.getResources().getStringArray(R.array.E999)[0];
                }
            }
            // As in every arrow case, a resId that is none of the three arrays leaves the block
            // and goes on to the getString fallback. There is no fall-through into the next case.
            case "1010" -> {
                if (resId == R.array.E119) {
                    return context.getResources().getStringArray(R.array.E119)[1];
                } else if (resId == R.array.E504) {
                    return context.getResources().getStringArray(R.array.E504)[1];
                } else if (resId == R.array.E999) {
                    return context.getResources().getStringArray(R.array.E999)[1];
                }
            }
            case "clubsim" -> {
                if (resId == R.array.E119) {
                    return context.getResources().getStringArray(R.array.E119)[2];
                } else if (resId == R.array.E504) {
                    return context.getResources().getStringArray(R.array.E504)[2];
                } else if (resId == R.array.E999) {
                    return context.getResources().getStringArray(R.array.E999)[2];
                }
            }
            case "sun" -> {
                if (resId == R.array.E119) {
                    return context.getResources().getStringArray(R.array.E119)[3];
                } else if (resId == R.array.E504) {
                    return context.getResources().getStringArray(R.array.E504)[3];
                } else if (resId == R.array.E999) {
                    return context.getResources().getStringArray(R.array.E999)[3];
                }
            }
        }
        // Reached for any other resId under every variant, so that resId must name a string
        // resource.
        return context.getString(resId); // Default fallback
    }

    /**
     * Get the theme color based on the app variant.
     *
     * @return The resource ID for the theme color.
     */
    public static int getThemeColor() {
        // Each of the five variants has its own theme color, and unknown names share csl's. Many
        // other getters return this value directly or through getThemeTextColor, so changing one
        // entry here recolors all of them.
        switch (appVariant) {
            case "csl" -> {
                return R.color.themeCsl;
            }
            case "sun" -> {
                return R.color.themeSun;
            }
            case "1010" -> {
                return R.color.theme1010;
            }
            case "cspp" -> {
                return R.color.themeClubSimPP;
            }
            case "clubsim" -> {
                return R.color.themeClubSim;
            }
        }
        return R.color.themeCsl;
    }

    /**
     * Only clubsim departs from its theme color, with white. csl, sun, 1010 (unlisted), cspp and
     * unknown variants all return getThemeColor, whether from the cspp branch or the fallback.
     * Example: sun gives themeSun.
     */
    public static int getThemeTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
                return getThemeColor();
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
        }
        return getThemeColor();
    }


    /**
     * cspp returns themeClubSim rather than its own themeClubSimPP. clubsim reaches getThemeColor,
     * which also gives themeClubSim, so both club variants share one button color. csl, sun and
     * 1010 use their own theme colors.
     */
    public static int getButtonTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
                return R.color.themeClubSim;
            }
            case "clubsim" -> {
            }
        }
        return getThemeColor();
    }

    /**
     * 1010 alone gets black, and every other variant, named or not, gets white.
     */
    public static int getContactList_AllContact_Color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
                return android.R.color.black;
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.white;
    }


    /**
     * Follows the theme color for each variant, for example theme1010 for 1010.
     */
    public static int getContactList_AllContact_TextColor() {
        return getThemeColor();
    }

    /**
     * sun's explicit light_grey equals the fallback, so 1010, with dark_grey, is the only variant
     * that differs.
     */
    public static int getContactIndex_TextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
            }
            case "sun" -> {
                return R.color.light_grey;
            }
            case "1010" -> {
                return R.color.dark_grey;
            }
            case "cspp" -> {
            }

        }
        return R.color.light_grey;
    }

    /**
     * Only 1010 changes the name color, to light_grey. It is also the variant for which
     * getContactList_recyclerView_background_color returns black.
     */
    public static int getContactName_TextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "1010" -> {
                return R.color.light_grey;
            }
        }
        return android.R.color.black;
    }

    /**
     * dark_grey_1010 for 1010, and lighter_grey for every other variant.
     */
    public static int getContactPhone_Color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "1010" -> {
                return R.color.dark_grey_1010;
            }
        }
        return R.color.lighter_grey;
    }

    /**
     * dark_grey for 1010, and light_grey for all others.
     */
    public static int getHRline_Color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "1010" -> {
                return R.color.dark_grey;
            }
        }
        return R.color.light_grey;
    }

    /**
     * sun and the fallback both give light_blue, so csl, sun, cspp and unknown variants share it.
     * clubsim and 1010 have their own colors.
     */
    public static int getSidebar_TextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
                return  R.color.pink_clubsim;
            }
            case "sun" -> {
                return R.color.light_blue;
            }
            case "cspp" -> {
            }
            case "1010" -> {
                return R.color.yellow_1010;
            }
        }
        return R.color.light_blue;
    }

    /**
     * Pairs by variant with getPhoneNumBackgroundColor. For example, 1010 gets white text on
     * bg_1010, and cspp gets mobile_text_club_sim on bg_club_sim.
     */
    public static int getPhoneNumTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
                return android.R.color.black;
            }
            case "1010" -> {
                return android.R.color.white;
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
            case "cspp" -> {
                return R.color.mobile_text_club_sim;
            }
        }
        return android.R.color.black;
    }

    /**
     * clubsim reuses bg_1010 and sun reuses bg_csl, so only three distinct backgrounds result:
     * bg_csl, bg_1010 and bg_club_sim.
     */
    public static int getPhoneNumBackgroundColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
                return R.color.bg_csl;
            }
            case "1010" -> {
                return R.color.bg_1010;
            }
            case "clubsim" -> {
                return  R.color.bg_1010;
            }
            case "cspp" -> {
                return R.color.bg_club_sim;
            }
        }
        return R.color.bg_csl;
    }

    /**
     * Uses the same cspp color as getPhoneNumTextColor, and white for every other variant.
     */
    public static int getRemainingTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
                return R.color.mobile_text_club_sim;
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.white;
    }

    /**
     * Only clubsim has a separate region text color.
     */
    public static int getCallLogItem_RegionTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.region_text_color_club_sim;
            }
        }
        return R.color.region_text_color;
    }

    /**
     * csl, cspp and unknown variants reach black, the same value sun returns explicitly. clubsim
     * gets white and 1010 gets light_grey.
     */
    public static int getCallLogItem_TextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
                return  android.R.color.white;
            }
            case "sun" -> {
                return android.R.color.black;
            }
            case "1010" ->{
                return R.color.light_grey;
            }
            case "cspp" -> {

            }
        }
        return android.R.color.black;
    }

    /**
     * Selected segment fill follows the theme color.
     */
    public static int getSegmentColor_select() {
        return getThemeColor();
    }

    /**
     * Also returns getThemeColor, so for every variant the unselected text color equals the
     * selected fill color.
     */
    public static int getSegmentTextColor_notSelect() {
        return getThemeColor();
    }

    /**
     * Black for 1010 and white otherwise, the same split as getSegmentTextColor_select. So for
     * every variant the selected text color equals the unselected fill.
     */
    public static int getSegmentColor_notSelect() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
                return android.R.color.black;
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.white;
    }

    public static int getSegmentTextColor_select() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
                return android.R.color.black;
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
        }
        return android.R.color.white;
    }

    /**
     * White for clubsim, light_grey for 1010, and dark_grey for csl, sun, cspp and unknown
     * variants.
     */
    public static int getCallScreenCallingNumTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
            case "cspp" -> {
            }
            case "1010" -> {
                return R.color.light_grey;
            }
        }
        return R.color.dark_grey;
    }

    /**
     * Only clubsim differs, with dark_grey. 1010's empty block reaches black like the rest.
     */
    public static int getCallScreenCallingTimerTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "1010" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.dark_grey;
            }
        }
        return android.R.color.black;
    }

    /**
     * Same three-way split as getDialPad_background_color and getInCallScreen_background_color:
     * clubsim gets frag_bg_color_club_sim, 1010 gets black, and the others get white.
     */
    public static int getCallLog_recyclerView_background_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return android.R.color.black;
            }
        }
        return android.R.color.white;
    }

    /**
     * cspp has no case here, but it still reaches the white fallback, just as an empty block
     * would.
     */
    public static int getContactList_recyclerView_background_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "clubsim" -> {
                return  R.color.frag_bg_color_club_sim;
            }
            case "sun" -> {
            }
            case "1010" -> {
                return android.R.color.black;
            }
        }
        return android.R.color.white;
    }

    /**
     * Every variant except clubsim takes getThemeTextColor, which for those variants resolves to
     * getThemeColor. For example, 1010 gives theme1010. getThemeTextColor's white branch for
     * clubsim is never reached from here.
     */
    public static int getSegmentEndSelectColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.selector_color_club_sim_end;
            }
        }
        return getThemeTextColor();
    }
    /**
     * Start-color counterpart of getSegmentEndSelectColor, with the same fallback chain.
     */
    public static int getSegmentStartSelectColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.selector_color_club_sim_start;
            }
        }
        return getThemeTextColor();
    }
    /**
     * clubsim has a dedicated border color. The others resolve through getThemeTextColor to their
     * theme color.
     */
    public static int getSegmentUnSelectColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.selector_color_unselect_border;
            }
        }
        return getThemeTextColor();
    }
    /**
     * Black for 1010, and white for everything else.
     */
    public static int getSegmentTextSelectColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
               return android.R.color.black;
            }
        }
        return android.R.color.white;
    }
    /**
     * clubsim's explicit white equals what getThemeTextColor returns for clubsim, so every variant
     * gets the same result as a direct getThemeTextColor call.
     */
    public static int getSegmentTextUnSelectColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
        }
        return getThemeTextColor();
    }
    /**
     * clubsim shares frag_bg_color_club_sim with its other screen backgrounds. 1010 gets
     * dark_grey, and the rest get lighter_grey.
     */
    public static int getCallScreenCallingInfoColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return R.color.dark_grey;
            }
        }
        return R.color.lighter_grey;
    }
    /**
     * White for clubsim. The others get their theme color, for example themeSun for sun.
     */
    public static int getCallScreenCallingNameTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "1010" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return android.R.color.white;
            }
        }
        return getThemeColor();
    }


    /**
     * clubsim's dark_grey equals the fallback, so 1010, with light_grey, is the only variant that
     * differs.
     */
    public static int getCallScreenRegionTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.dark_grey;
            }
            case "1010" -> {
                return R.color.light_grey;
            }
        }
        return R.color.dark_grey;
    }
    /**
     * Same split as getCallScreenCallingInfoColor: frag_bg_color_club_sim for clubsim, dark_grey
     * for 1010, and lighter_grey for the rest.
     */
    public static int getDialPad_userInput_baground_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return R.color.dark_grey;
            }
        }
        return R.color.lighter_grey;
    }
    /**
     * White unless the variant is clubsim (frag_bg_color_club_sim) or 1010 (black).
     */
    public static int getDialPad_background_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return android.R.color.black;
            }
        }
        return android.R.color.white;
    }
    /**
     * clubsim and 1010 both use light_grey for the typed digits, and the rest use black.
     */
    public static int getDialPad_UserInput_textColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.light_grey;
            }
            case "1010" -> {
                return R.color.light_grey;
            }
        }
        return android.R.color.black;
    }

  /**
   * Returns a color ID for clubsim but a drawable ID, a layout border, for 1010 and all other
   * variants. The caller has to apply the result in a way that accepts either resource type.
   */
  public static int getCallLogBtnGroupBackground() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return R.drawable.layout_border_1010;
            }
        }
        return R.drawable.layout_border_csl;
    }
    /**
     * Black for 1010, and white for every other variant.
     */
    public static int getClipboardBackgroundColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
                return android.R.color.black;
            }
        }
        return android.R.color.white;
    }

    /**
     * Every case is empty, so all variants return getThemeColor.
     */
    public static int getClipboardTextColor() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
            }
        }
        return getThemeColor();
    }
    /**
     * Black for 1010, frag_bg_color_club_sim for clubsim, and white for the rest.
     */
    public static int getInCallScreen_background_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
                return R.color.frag_bg_color_club_sim;
            }
            case "1010" -> {
                return android.R.color.black;
            }
        }
        return android.R.color.white;
    }
    /**
     * All cases are empty, so every variant gets getThemeTextColor: white for clubsim and the
     * theme color otherwise.
     */
    public static int getCallLogTabTextColor_notHighlight() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
            }
        }
        return getThemeTextColor();
    }

    /**
     * Every case is empty, so all variants get white.
     */
    public static int getCallLogTabTextColor_highlight() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
            }
        }
        return android.R.color.white;
    }
    /**
     * Every case is empty, so all variants get their theme color.
     */
    public static int getCallLog_edit_text_color() {
        switch (appVariant) {
            case "csl" -> {
            }
            case "sun" -> {
            }
            case "cspp" -> {
            }
            case "clubsim" -> {
            }
            case "1010" -> {
            }
        }
        return getThemeColor();
    }

}
