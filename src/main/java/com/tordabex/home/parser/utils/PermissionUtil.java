/*
 * Holds two fixed lists of permission names and a lookup that turns a permission name into the
 * string resource id of its label. Both lists are built once, when the class initializes, by
 * arrayListOf. arrayListOf copies each vararg array into a new ArrayList, so the public static
 * fields hold resizable lists, and an add or remove by any caller is seen by every other caller.
 * getLabelResId reads neither list and keys only on the exact name string. A name can therefore be
 * labeled here and also sit in one list, in both lists (WRITE_CONTACTS), or in neither (INTERNET),
 * so classifying a name and labeling it are separate, independent calls.
 */
package com.tordabex.home.parser.utils;

import android.text.TextUtils;

import com.location.appyincang64.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every member is static and there is no explicit constructor, so code calls it through the class
 * name; the implicit public constructor still allows instances, but they carry no state of their
 * own and share the same static lists.
 */
public class PermissionUtil {

    /**
     * Names treated as dangerous, tested with exact, case-sensitive String equality, for example
     * by contains, which walks the list from the start. Every entry carries its full prefix, and
     * one uses com.android.voicemail.permission rather than android.permission, so a lookup must
     * pass the whole prefixed name. WRITE_CONTACTS is also in privilegedPermissions, so code that
     * checks both lists gets a result that depends on which list it checks first. The final
     * modifier pins only the reference: elements can still be added or removed at runtime, and
     * every reader of the field sees that change.
     */
    public static final List<String> dangerousPermissions = arrayListOf(
            "android.permission.USE_SIP",
            "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.WRITE_CONTACTS",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_CALENDAR",
            "android.permission.GET_ACCOUNTS",
            "android.permission.CAMERA",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_MEDIA_LOCATION",
            "android.permission.BODY_SENSORS",
            "android.permission.CALL_PHONE",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_MMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECORD_AUDIO",
            "com.android.voicemail.permission.ADD_VOICEMAIL",
            "android.permission.ACTIVITY_RECOGNITION",
            "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BODY_SENSORS_BACKGROUND",
            "android.permission.NEARBY_WIFI_DEVICES",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.UWB_RANGING"
    );

    /**
     * Names treated as privileged, matched the same exact way as dangerousPermissions. Some names
     * occur more than once, such as VIEW_INSTANT_APPS, MONITOR_INPUT, SET_ORIENTATION,
     * READ_FRAME_BUFFER, NETWORK_SETTINGS and MANAGE_APP_OPS_MODES. So size() counts more entries
     * than there are distinct names, and contains() and indexOf() stop at the first copy.
     * remove(Object) drops only one copy, so contains() stays true for such a name after one
     * removal. Two entries use the com.android.permission prefix instead of android.permission,
     * and those keep that prefix in any comparison.
     */
    public static final List<String> privilegedPermissions = arrayListOf(
            "android.permission.WRITE_GSERVICES",
            "android.permission.WRITE_SECURE_SETTINGS",
            "android.permission.WRITE_SETTINGS",
            "android.permission.WRITE_APN_SETTINGS",
            "android.permission.ACTIVITY_EMBEDDING",
            "android.permission.COMPANION_APPROVE_WIFI_CONNECTIONS",
            "android.permission.MODIFY_DAY_NIGHT_MODE",
            "android.permission.ADD_ALWAYS_UNLOCKED_DISPLAY",
            "android.permission.CREATE_VIRTUAL_DEVICE",
            "android.permission.TOGGLE_AUTOMOTIVE_PROJECTION",
            "android.permission.REQUEST_NETWORK_SCORES",
            "android.permission.HARDWARE_TEST",
            "android.permission.QUERY_AUDIO_STATE",
            "android.permission.TETHER_PRIVILEGED",
            "android.permission.CLEAR_APP_USER_DATA",
            "android.permission.READ_USER_DICTIONARY",
            "android.permission.WRITE_USER_DICTIONARY",
            "android.permission.MOVE_PACKAGE",
            "android.permission.MANAGE_DEBUGGING",
            "android.permission.SET_POINTER_SPEED",
            "android.permission.SET_KEYBOARD_LAYOUT",
            "android.permission.COPY_PROTECTED_DATA",
            "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS",
            "android.permission.CONFIGURE_WIFI_DISPLAY",
            "android.permission.CONFIGURE_DISPLAY_COLOR_MODE",
            "android.permission.CONTROL_DISPLAY_COLOR_TRANSFORMS",
            "android.permission.SUGGEST_MANUAL_TIME_AND_ZONE",
            "android.permission.ACCESS_NOTIFICATIONS",
            "android.permission.MANAGE_DEVICE_ADMINS",
            "android.permission.READ_SEARCH_INDEXABLES",
            "android.permission.BIND_SETTINGS_SUGGESTIONS_SERVICE",
            "android.permission.OEM_UNLOCK_STATE",
            "android.permission.MANAGE_USER_OEM_UNLOCK_STATE",
            "android.permission.RESTART_WIFI_SUBSYSTEM",
            "android.permission.MANAGE_FINGERPRINT",
            "android.permission.USE_BIOMETRIC_INTERNAL",
            "android.permission.CHANGE_APP_IDLE_STATE",
            "android.permission.PEERS_MAC_ADDRESS",
            "android.permission.MANAGE_NOTIFICATIONS",
            "android.permission.MANAGE_APP_OPS_RESTRICTIONS",
            "android.permission.TEST_BLACKLISTED_PASSWORD",
            "android.permission.MANAGE_SCOPED_ACCESS_DIRECTORY_PERMISSIONS",
            "android.permission.INSTALL_DYNAMIC_SYSTEM",
            "android.permission.BIND_CELL_BROADCAST_SERVICE",
            "android.permission.READ_DREAM_SUPPRESSION",
            "android.permission.MANAGE_APP_HIBERNATION",
            "android.permission.ALLOW_PLACE_IN_MULTI_PANE_SETTINGS",
            "android.permission.READ_APP_SPECIFIC_LOCALES",
            "android.permission.QUERY_ADMIN_POLICY",
            "android.permission.READ_SAFETY_CENTER_STATUS",
            "android.permission.MANAGE_GAME_MODE",
            "android.permission.VIEW_INSTANT_APPS",
            "android.permission.GET_PEOPLE_TILE_PREVIEW",
            "android.permission.GET_TOP_ACTIVITY_INFO",
            "android.permission.INVOKE_CARRIER_SETUP",
            "android.permission.SET_UNRESTRICTED_KEEP_CLEAR_AREAS",
            "android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS",
            "android.permission.CONTROL_REMOTE_APP_TRANSITION_ANIMATIONS",
            "android.permission.START_TASKS_FROM_RECENTS",
            "android.permission.REMOVE_TASKS",
            "android.permission.MANAGE_ACTIVITY_TASKS",
            "android.permission.SET_ORIENTATION",
            "android.permission.MANAGE_ACCESSIBILITY",
            "android.permission.MONITOR_INPUT",
            "android.permission.ALLOW_SLIPPERY_TOUCHES",
            "android.permission.SYSTEM_APPLICATION_OVERLAY",
            "android.permission.ROTATE_SURFACE_FLINGER",
            "android.permission.VIEW_INSTANT_APPS",
            "android.permission.GET_PEOPLE_TILE_PREVIEW",
            "android.permission.GET_TOP_ACTIVITY_INFO",
            "android.permission.SET_UNRESTRICTED_KEEP_CLEAR_AREAS",
            "android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS",
            "android.permission.CONTROL_REMOTE_APP_TRANSITION_ANIMATIONS",
            "android.permission.START_TASKS_FROM_RECENTS",
            "android.permission.REMOVE_TASKS",
            "android.permission.MANAGE_ACTIVITY_TASKS",
            "android.permission.SET_ORIENTATION",
            "android.permission.MANAGE_ACCESSIBILITY",
            "android.permission.MONITOR_INPUT",
            "android.permission.ALLOW_SLIPPERY_TOUCHES",
            "android.permission.SYSTEM_APPLICATION_OVERLAY",
            "android.permission.ROTATE_SURFACE_FLINGER",
            "android.permission.READ_DREAM_STATE",
            "android.permission.READ_NETWORK_USAGE_HISTORY",
            "android.permission.RECOVERY",
            "android.permission.RECEIVE_DATA_ACTIVITY_CHANGE",
            "android.permission.LOCATION_BYPASS",
            "android.permission.ALLOW_ANY_CODEC_FOR_PLAYBACK",
            "android.permission.MODIFY_AUDIO_ROUTING",
            "android.permission.CAPTURE_VOICE_COMMUNICATION_OUTPUT",
            "android.permission.START_PRINT_SERVICE_CONFIG_ACTIVITY",
            "android.permission.READ_PRINT_SERVICES",
            "android.permission.READ_PRINT_SERVICE_RECOMMENDATIONS",
            "android.permission.RECEIVE_STK_COMMANDS",
            "android.permission.ACCESS_MTP",
            "android.permission.MANAGE_APP_OPS_MODES",
            "android.permission.WRITE_DEVICE_CONFIG",
            "android.permission.MANAGE_CLOUDSEARCH",
            "android.permission.SEND_SMS_NO_CONFIRMATION",
            "android.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED",
            "android.permission.AUTHENTICATE_ACCOUNTS",
            "android.permission.SEND_SAFETY_CENTER_UPDATE",
            "android.permission.INSTALL_GRANT_RUNTIME_PERMISSIONS",
            "android.permission.GRANT_RUNTIME_PERMISSIONS",
            "android.permission.REVOKE_RUNTIME_PERMISSIONS",
            "android.permission.CHANGE_DEVICE_IDLE_TEMP_WHITELIST",
            "android.permission.BACKUP",
            "android.permission.ALLOCATE_AGGRESSIVE",
            "android.permission.GET_APP_OPS_STATS",
            "android.permission.ACCESS_INSTANT_APPS",
            "android.permission.MANAGE_APP_OPS_MODES",
            "android.permission.MANAGE_ROLLBACKS",
            "android.permission.PACKAGE_VERIFICATION_AGENT",
            "android.permission.SET_HARMFUL_APP_WARNINGS",
            "android.permission.FORCE_STOP_PACKAGES",
            "android.permission.SUBSTITUTE_NOTIFICATION_APP_NAME",
            "android.permission.READ_RUNTIME_PROFILES",
            "android.permission.CHANGE_OVERLAY_PACKAGES",
            "android.permission.SEND_DEVICE_CUSTOMIZATION_READY",
            "com.android.permission.USE_INSTALLER_V2",
            "android.permission.OVERRIDE_COMPAT_CHANGE_CONFIG_ON_RELEASE_BUILD",
            "android.permission.LAUNCH_TWO_PANE_SETTINGS_DEEP_LINK",
            "android.permission.MODIFY_QUIET_MODE",
            "android.permission.WATCH_APPOPS",
            "android.permission.REGISTER_STATS_PULL_ATOM",
            "android.permission.AMBIENT_WALLPAPER",
            "android.permission.READ_PRIVILEGED_PHONE_STATE",
            "android.permission.PERFORM_IMS_SINGLE_REGISTRATION",
            "android.permission.ACCESS_RCS_USER_CAPABILITY_EXCHANGE",
            "android.permission.READ_APP_BADGE",
            "android.permission.ACCESS_DOWNLOAD_MANAGER",
            "android.permission.ACCESS_CACHE_FILESYSTEM",
            "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS",
            "android.permission.ACCESS_ALL_DOWNLOADS",
            "android.permission.CONNECTIVITY_INTERNAL",
            "android.permission.CONNECTIVITY_USE_RESTRICTED_NETWORKS",
            "android.permission.RADIO_SCAN_WITHOUT_LOCATION",
            "android.permission.WRITE_MEDIA_STORAGE",
            "android.permission.MANAGE_USERS",
            "android.permission.UPDATE_APP_OPS_STATS",
            "android.permission.SUBSCRIBED_FEEDS_WRITE",
            "android.permission.SUBSCRIBED_FEEDS_READ",
            "android.permission.HIDE_NON_SYSTEM_OVERLAY_WINDOWS",
            "android.permission.READ_DEVICE_CONFIG",
            "android.permission.INTERACT_ACROSS_USERS_FULL",
            "android.permission.USE_RESERVED_DISK",
            "android.permission.READ_COMPAT_CHANGE_CONFIG",
            "android.permission.LOG_COMPAT_CHANGE",
            "android.permission.ACCESS_MESSAGES_ON_ICC",
            "android.permission.SUBSTITUTE_SHARE_TARGET_APP_NAME_AND_ICON",
            "android.permission.ENTER_CAR_MODE_PRIORITIZED",
            "android.permission.CONTROL_INCALL_EXPERIENCE",
            "android.permission.START_ACTIVITIES_FROM_BACKGROUND",
            "android.permission.SET_VOLUME_KEY_LONG_PRESS_LISTENER",
            "android.permission.SET_MEDIA_KEY_LISTENER",
            "android.permission.STOP_APP_SWITCHES",
            "android.permission.MANAGE_HOTWORD_DETECTION",
            "android.permission.CAPTURE_AUDIO_HOTWORD",
            "android.permission.SOUND_TRIGGER_RUN_IN_BATTERY_SAVER",
            "android.permission.MANAGE_SOUND_TRIGGER",
            "android.permission.MANAGE_VOICE_KEYPHRASES",
            "android.permission.DOWNLOAD_WITHOUT_NOTIFICATION",
            "android.permission.FLASHLIGHT",
            "android.permission.REAL_GET_TASKS",
            "android.permission.READ_PROFILE",
            "android.permission.REQUEST_COMPANION_PROFILE_AUTOMOTIVE_PROJECTION",
            "android.permission.REQUEST_COMPANION_PROFILE_APP_STREAMING",
            "android.permission.REQUEST_COMPANION_PROFILE_COMPUTER",
            "android.permission.MANAGE_ACCOUNTS",
            "android.permission.WRITE_CONTACTS",
            "android.permission.NFC_SET_CONTROLLER_ALWAYS_ON",
            "android.permission.READ_FRAME_BUFFER",
            "android.permission.INTERNAL_SYSTEM_WINDOW",
            "android.permission.SET_ACTIVITY_WATCHER",
            "android.permission.NFC_HANDOVER_STATUS",
            "android.permission.LOCAL_MAC_ADDRESS",
            "com.android.permission.ALLOWLIST_BLUETOOTH_DEVICE",
            "android.permission.DISPATCH_NFC_MESSAGE",
            "android.permission.DEVICE_POWER",
            "android.permission.ACCESS_VR_MANAGER",
            "android.permission.USER_ACTIVITY",
            "android.permission.BIND_RESOLVER_RANKER_SERVICE",
            "android.permission.NETWORK_SETTINGS",
            "android.permission.NFC_SET_CONTROLLER_ALWAYS_ON",
            "android.permission.READ_FRAME_BUFFER",
            "android.permission.INTERNAL_SYSTEM_WINDOW",
            "android.permission.SET_ACTIVITY_WATCHER",
            "android.permission.NFC_HANDOVER_STATUS",
            "android.permission.LOCAL_MAC_ADDRESS",
            "android.permission.DISPATCH_NFC_MESSAGE",
            "android.permission.DEVICE_POWER",
            "android.permission.ACCESS_VR_MANAGER",
            "android.permission.USER_ACTIVITY",
            "android.permission.BIND_RESOLVER_RANKER_SERVICE",
            "android.permission.NETWORK_SETTINGS",
            "android.permission.SEND_RESPOND_VIA_MESSAGE",
            "android.permission.SET_ALWAYS_FINISH",
            "android.permission.SET_ANIMATION_SCALE",
            "android.permission.SET_DEBUG_APP",
            "android.permission.SET_PROCESS_LIMIT",
            "android.permission.SET_TIME",
            "android.permission.SET_TIME_ZONE",
            "android.permission.SIGNAL_PERSISTENT_PROCESSES",
            "android.permission.START_FOREGROUND_SERVICES_FROM_BACKGROUND",
            "android.permission.STATUS_BAR",
            "android.permission.UPDATE_DEVICE_STATS",
            "android.permission.USE_ICC_AUTH_WITH_DEVICE_IDENTIFIER",
            "android.permission.REBOOT",
            "com.android.voicemail.permission.READ_VOICEMAIL",
            "android.permission.PACKAGE_USAGE_STATS",
            "android.permission.OVERRIDE_WIFI_CONFIG",
            "android.permission.READ_INPUT_STATE",
            "android.permission.READ_LOGS",
            "android.permission.BROADCAST_PACKAGE_REMOVED",
            "android.permission.BROADCAST_SMS",
            "android.permission.BROADCAST_WAP_PUSH",
            "android.permission.CALL_PRIVILEGED",
            "android.permission.CAPTURE_AUDIO_OUTPUT",
            "android.permission.CHANGE_COMPONENT_ENABLED_STATE",
            "android.permission.CHANGE_CONFIGURATION",
            "android.permission.CLEAR_APP_CACHE",
            "android.permission.CONTROL_LOCATION_UPDATES",
            "android.permission.DELETE_CACHE_FILES",
            "android.permission.DELETE_PACKAGES",
            "android.permission.DIAGNOSTIC",
            "android.permission.DUMP",
            "android.permission.FACTORY_TEST",
            "android.permission.GET_ACCOUNTS_PRIVILEGED",
            "android.permission.GLOBAL_SEARCH",
            "android.permission.INSTALL_LOCATION_PROVIDER",
            "android.permission.INSTALL_PACKAGES",
            "android.permission.INSTANT_APP_FOREGROUND_SERVICE",
            "android.permission.LOADER_USAGE_STATS",
            "android.permission.LOCATION_HARDWARE",
            "android.permission.MANAGE_DOCUMENTS",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.MANAGE_MEDIA",
            "android.permission.MANAGE_ONGOING_CALLS",
            "android.permission.MANAGE_WIFI_INTERFACES",
            "android.permission.MANAGE_WIFI_NETWORK_SELECTION",
            "android.permission.MASTER_CLEAR",
            "android.permission.MEDIA_CONTENT_CONTROL",
            "android.permission.MODIFY_PHONE_STATE",
            "android.permission.MOUNT_FORMAT_FILESYSTEMS",
            "android.permission.MOUNT_UNMOUNT_FILESYSTEMS",
            "android.permission.ACCESS_CHECKIN_PROPERTIES",
            "android.permission.ACCOUNT_MANAGER",
            "android.permission.BATTERY_STATS",
            "android.permission.BIND_ACCESSIBILITY_SERVICE",
            "android.permission.BIND_APPWIDGET",
            "android.permission.BIND_AUTOFILL_SERVICE",
            "android.permission.BIND_CALL_REDIRECTION_SERVICE",
            "android.permission.BIND_CARRIER_MESSAGING_CLIENT_SERVICE",
            "android.permission.BIND_CARRIER_MESSAGING_SERVICE",
            "android.permission.BIND_CARRIER_SERVICES",
            "android.permission.BIND_CHOOSER_TARGET_SERVICE",
            "android.permission.BIND_COMPANION_DEVICE_SERVICE",
            "android.permission.BIND_CONDITION_PROVIDER_SERVICE",
            "android.permission.BIND_CONTROLS",
            "android.permission.BIND_DEVICE_ADMIN",
            "android.permission.BIND_DREAM_SERVICE",
            "android.permission.BIND_INCALL_SERVICE",
            "android.permission.BIND_INPUT_METHOD",
            "android.permission.BIND_MIDI_DEVICE_SERVICE",
            "android.permission.BIND_NFC_SERVICE",
            "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE",
            "android.permission.BIND_PRINT_SERVICE",
            "android.permission.BIND_QUICK_ACCESS_WALLET_SERVICE",
            "android.permission.BIND_QUICK_SETTINGS_TILE",
            "android.permission.BIND_REMOTEVIEWS",
            "android.permission.BIND_SCREENING_SERVICE",
            "android.permission.BIND_TELECOM_CONNECTION_SERVICE",
            "android.permission.BIND_TEXT_SERVICE",
            "android.permission.BIND_TV_INPUT",
            "android.permission.BIND_TV_INTERACTIVE_APP",
            "android.permission.BIND_VISUAL_VOICEMAIL_SERVICE",
            "android.permission.BIND_VOICE_INTERACTION",
            "android.permission.BIND_VPN_SERVICE",
            "android.permission.BIND_VR_LISTENER_SERVICE",
            "android.permission.BIND_WALLPAPER",
            "android.permission.BLUETOOTH_PRIVILEGED"
    );

    /**
     * Returns a new ArrayList holding the arguments in the order given, keeping duplicates and
     * null elements as they are. Arrays.asList only wraps the varargs array in a fixed-size view,
     * and copying that view into a new ArrayList makes the result resizable, so add and remove
     * work on the two static lists. Because the method is static and reads no fields, the static
     * field initializers above can call it even though it is declared after them. If a caller
     * passes an explicit null array instead of separate arguments, elements.length throws
     * NullPointerException before either branch runs.
     */
    public static List<String> arrayListOf(String... elements) {
        // With zero arguments the first branch returns an empty ArrayList, the same empty result
        // the copy path would give, only without building the wrapper. Example: arrayListOf("a",
        // "b") copies the two-element array into a list of size 2, and a later add("c") grows it
        // to 3; the bare Arrays.asList view would reject that add with
        // UnsupportedOperationException.
        return elements.length == 0 ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(elements));
    }

    // Maps a permission name to its label string resource; empty or unknown names get the empty label.
    public static int getLabelResId(String permission){
        // TextUtils.isEmpty is true for null and for the zero-length string, so this guard keeps
        // null away from the switch below, where switching on a null String would throw
        // NullPointerException. A blank name such as a single space is not empty, so it passes
        // this check, matches no case and reaches the final return instead.
        if(TextUtils.isEmpty(permission)){
            // This is the same resource id as the final no-match return, so from the returned int
            // alone a caller cannot tell an empty name from a name that has no case. The value is
            // an int resource id rather than text, and the caller turns it into a label through
            // the app's resources, for example getString.
            return R.string.empty_permssion;
        }
        // A String switch compares the whole text with equals, so matching is exact and
        // case-sensitive. "android.permission.camera", a name with padding spaces, or a name with
        // a different prefix matches no case and falls through to the final return. Every case
        // returns at once, so cases never fall into one another. Java rejects two identical case
        // labels at build time, so each key maps to exactly one resource, and the order of the
        // cases never changes which one matches.
        switch (permission){
            // The cases follow no alphabetical or grouped order. Before adding a name, search the
            // whole switch for it, because a second copy of an existing label stops the class from
            // building.
            case "android.permission.LAUNCH_DEVICE_MANAGER_SETUP":
                return R.string.permission_launch_device_manager_setup;
            case "android.permission.START_CROSS_PROFILE_ACTIVITIES":
                return R.string.permission_start_cross_profile_activities;
            // This is one of several typed foreground-service keys, each with its own label. Exact
            // matching means the plain FOREGROUND_SERVICE key further down never catches these
            // longer names.
            case "android.permission.FOREGROUND_SERVICE_CAMERA":
                return R.string.permission_foreground_service_camera;
            case "android.permission.READ_PROJECTION_STAT":
                return R.string.permission_read_projection_stat;
            // This name is also in privilegedPermissions. The switch never consults that list, so
            // adding or removing the name there leaves this mapping unchanged.
            case "android.permission.WRITE_SETTINGS":
                return R.string.permission_write_settings;
            case "android.permission.MANAGE_TEST_NETWORKS":
                return R.string.permission_manage_test_networks;
            case "android.permission.OBSERVE_APP_USAG":
                return R.string.permission_observe_app_usag;
            // This is one of several keys outside the android.permission namespace. The switch
            // does no prefix stripping or suffix matching, so only the full dotted string given
            // here selects this label.
            case "com.google.android.finsky.permission.BIND_GET_INSTALL_REFERRER_SERVICE":
                return R.string.permission_bind_get_install_referrer_service;
            // In dangerousPermissions. Like most dangerous names it has a case here, and the few
            // that lack one are handled by the final return.
            case "android.permission.READ_SMS":
                return R.string.permission_read_sms;
            case "android.permission.CONTROL_KEYGUARD":
                return R.string.permission_control_keyguard;
            // MANAGE_CAMERA is a separate key from CAMERA, BACKGROUND_CAMERA, SYSTEM_CAMERA and
            // FOREGROUND_SERVICE_CAMERA. Exact matching keeps each of them on its own label rather
            // than sharing one.
            case "android.permission.MANAGE_CAMERA":
                return R.string.permission_manage_camera;
            case "android.permission.CREATE_VIRTUAL_DEVIC":
                return R.string.permission_create_virtual_devic;
            case "android.permission.MANAGE_CRATES":
                return R.string.permission_manage_crates;
            case "android.permission.ACCESS_FPS_COUNTER":
                return R.string.permission_access_fps_counter;
            case "android.permission.READ_RUNTIME_PERMISSIONS":
                return R.string.permission_read_runtime_permissions;
            // In privilegedPermissions. The label comes only from this case, no matter how the
            // name is classified.
            case "android.permission.RECOVERY":
                return R.string.permission_recovery;
            case "android.permission.PROVISION_DEMO_DEVIC":
                return R.string.permission_provision_demo_devic;
            // In privilegedPermissions as well, so a caller that first filters with
            // privilegedPermissions.contains can rely on this key to give a specific label.
            case "android.permission.LAUNCH_TWO_PANE_SETTINGS_DEEP_LINK":
                return R.string.permission_launch_two_pane_settings_deep_link;
            case "android.permission.READ_GMAIL":
                return R.string.permission_read_gmail;
            case "android.permission.READ_LOWPAN_CREDENTIAL":
                return R.string.permission_read_lowpan_credential;
            case "android.permission.FRAME_STATS":
                return R.string.permission_frame_stats;
            case "android.permission.INTENT_VENDING_ONLY":
                return R.string.permission_intent_vending_only;
            // In dangerousPermissions. WRITE_CALENDAR has its own case further down, so each
            // direction of calendar access is labeled on its own.
            case "android.permission.READ_CALENDAR":
                return R.string.permission_read_calendar;
            // In dangerousPermissions. This key is separate from MANAGE_NOTIFICATIONS, which is
            // privileged and labeled elsewhere in the switch.
            case "android.permission.POST_NOTIFICATIONS":
                return R.string.permission_post_notifications;
            case "android.permission.READ_CALL_LOG":
                return R.string.permission_read_call_log;
            case "android.permission.TALK_READ_ONLY":
                return R.string.permission_talk_read_only;
            // The key keeps its full vendor prefix, while the resource name keeps only a short
            // part of it. A bare RECEIVE or android.permission.RECEIVE does not reach this case.
            case "com.google.android.c2dm.permission.RECEIVE":
                return R.string.permission_c2dm_receive;
            // In dangerousPermissions. ACCESS_COARSE_LOCATION and ACCESS_MEDIA_LOCATION, also
            // dangerous, have their own cases with their own labels.
            case "android.permission.ACCESS_FINE_LOCATION":
                return R.string.permission_access_fine_location;
            case "android.permission.ACCESS_SURFAC":
                return R.string.permission_access_surfac;
            case "android.permission.RESTART_PACKAGES":
                return R.string.permission_restart_packages;
            case "android.permission.USE_CREDENTIALS":
                return R.string.permission_use_credentials;
            case "android.permission.WRITE_SYSTEM_SETTINGS":
                return R.string.permission_write_system_settings;
            case "android.permission.NETWORK_STATS_PROVIDER":
                return R.string.permission_network_stats_provider;
            case "android.permission.MAKE_UID_VISIBL":
                return R.string.permission_make_uid_visibl;
            // In privilegedPermissions. OVERRIDE_COMPAT_CHANGE_CONFIG, a shorter name, is a
            // separate key lower down, and neither name matches the other's case.
            case "android.permission.OVERRIDE_COMPAT_CHANGE_CONFIG_ON_RELEASE_BUILD":
                return R.string.permission_override_compat_change_config_on_release_build;
            case "android.permission.MANAGE_BIND_INSTANT_SERVIC":
                return R.string.permission_manage_bind_instant_servic;
            case "android.permission.ROUTINES_ACTIONS":
                return R.string.permission_routines_actions;
            // In neither list, so it is labeled here but neither list classifies it.
            // MODIFY_AUDIO_ROUTING, a few cases below, is privileged.
            case "android.permission.MODIFY_AUDIO_SETTINGS":
                return R.string.permission_modify_audio_settings;
            // In privilegedPermissions. Its label comes only from this case, since the method
            // never reads either list.
            case "android.permission.ACTIVITY_EMBEDDING":
                return R.string.permission_activity_embedding;
            case "android.permission.CONTROL_ALWAYS_ON_VPN":
                return R.string.permission_control_always_on_vpn;
            case "android.permission.ACCESS_JIBE_SERVIC":
                return R.string.permission_access_jibe_servic;
            // In privilegedPermissions. It sits next to MODIFY_AUDIO_SETTINGS here, but the two
            // keys return different resources.
            case "android.permission.MODIFY_AUDIO_ROUTING":
                return R.string.permission_modify_audio_routing;
            case "android.permission.SET_AND_VERIFY_LOCKSCREEN_CRED":
                return R.string.permission_set_and_verify_lockscreen_cred;
            case "android.permission.ENABLE_TEST_HARNESS_MOD":
                return R.string.permission_enable_test_harness_mod;
            case "android.permission.READ_ACTIVE_EMERGENCY_SESSION":
                return R.string.permission_read_active_emergency_session;
            // In privilegedPermissions. The later keys MANAGE_APP_OPS, MANAGE_APP_OPS_MODES and
            // MANAGE_APP_OPS_RESTRICTIONS are all separate.
            case "android.permission.GET_APP_OPS_STATS":
                return R.string.permission_get_app_ops_stats;
            // In privilegedPermissions. MANAGE_SAFETY_CENTER, labeled further down, is in neither
            // list.
            case "android.permission.READ_SAFETY_CENTER_STATUS":
                return R.string.permission_read_safety_center_status;
            case "com.google.android.providers.gsf.permission.READ_GSERVICES":
                return R.string.permission_read_gservices;
            // In dangerousPermissions. This key is separate from MANAGE_OWN_CALLS and
            // MANAGE_ONGOING_CALLS.
            case "android.permission.ANSWER_PHONE_CALLS":
                return R.string.permission_answer_phone_calls;
            case "android.permission.READ_WIFI_CREDENTIAL":
                return R.string.permission_read_wifi_credential;
            case "android.permission.REVOKE_POST_NOTIFICATIONS_WITHOUT_KILL":
                return R.string.permission_revoke_post_notifications_without_kill;
            case "android.permission.ACCESS_TV_SHARED_FILTER":
                return R.string.permission_access_tv_shared_filter;
            case "android.permission.MODIFY_REFRESH_RATE_SWITCHIN":
                return R.string.permission_modify_refresh_rate_switchin;
            case "android.permission.GOOGLE_AUTH_MAIL":
                return R.string.permission_google_auth_mail;
            case "android.permission.MANAGE_LOW_POWER_STANDBY":
                return R.string.permission_manage_low_power_standby;
            // In privilegedPermissions. READ_PROFILE, labeled later, is a different key, and exact
            // matching keeps READ_RUNTIME_PROFILES from reaching it.
            case "android.permission.READ_RUNTIME_PROFILES":
                return R.string.permission_read_runtime_profiles;
            // In privilegedPermissions. GET_ACCOUNTS, which is dangerous, and
            // AUTHENTICATE_ACCOUNTS, which is privileged, each have their own case.
            case "android.permission.MANAGE_ACCOUNTS":
                return R.string.permission_manage_accounts;
            case "android.permission.WRITE_GSETTINGS":
                return R.string.permission_write_gsettings;
            case "android.permission.MANAGE_CONTENT_CAPTUR":
                return R.string.permission_manage_content_captur;
            case "android.permission.ACCESS_BLUETOOTH_SHAR":
                return R.string.permission_access_bluetooth_shar;
            case "android.permission.ACCESS_SHARED_LIBRARIES":
                return R.string.permission_access_shared_libraries;
            case "android.permission.FULL_ACCESS_CELL_BROADCAST_HISTORY":
                return R.string.permission_full_access_cell_broadcast_history;
            case "android.permission.BIND_GOOGLE_MAIL":
                return R.string.permission_bind_google_mail;
            // In dangerousPermissions, together with RECEIVE_SMS and RECEIVE_MMS. Each of the
            // three keys returns its own resource.
            case "android.permission.RECEIVE_WAP_PUSH":
                return R.string.permission_receive_wap_push;
            case "android.permission.PLAY_SETUP_SERVIC":
                return R.string.permission_play_setup_servic;
            case "android.permission.START_HANGOUT":
                return R.string.permission_start_hangout;
            // In privilegedPermissions. CLEAR_APP_CACHE from the same list has no case here, so it
            // falls through to the empty label.
            case "android.permission.CLEAR_APP_USER_DATA":
                return R.string.permission_clear_app_user_data;
            // In neither list. GRANT_RUNTIME_PERMISSIONS and REVOKE_RUNTIME_PERMISSIONS from
            // privilegedPermissions do not match this key. Only
            // GRANT_RUNTIME_PERMISSIONS_TO_TELEPHONY_DEFAULTS, a longer name, has a case of its
            // own.
            case "android.permission.UPGRADE_RUNTIME_PERMISSIONS":
                return R.string.permission_upgrade_runtime_permissions;
            case "android.permission.DETECT_SCREEN_CAPTURE":
                return R.string.permission_detect_screen_capture;
            case "android.permission.PROVIDE_TRUST_AGENT":
                return R.string.permission_provide_trust_agent;
            // MONITOR_INPUT appears twice in privilegedPermissions but can have only one case
            // here, since labels can't repeat. Both list copies therefore lead to this same
            // resource.
            case "android.permission.MONITOR_INPUT":
                return R.string.permission_monitor_input;
            case "android.permission.REQUEST_UNIQUE_ID_ATTESTATIO":
                return R.string.permission_request_unique_id_attestatio;
            case "android.permission.CONTROL_UI_TRACING":
                return R.string.permission_control_ui_tracing;
            case "android.permission.DEBUG_VIRTUAL_MACHIN":
                return R.string.permission_debug_virtual_machin;
            case "android.permission.POWER_SAVER":
                return R.string.permission_power_saver;
            case "android.permission.SHUTDOWN":
                return R.string.permission_shutdown;
            case "android.permission.ACCESS_PDB_STAT":
                return R.string.permission_access_pdb_stat;
            case "android.permission.SEND_HEARTBEAT":
                return R.string.permission_send_heartbeat;
            case "android.permission.MANAGE_SMARTSPAC":
                return R.string.permission_manage_smartspac;
            // CAR and CAR_SPEED, the final case, are separate keys. A name is never matched by a
            // shorter key that is a prefix of it.
            case "android.permission.CAR":
                return R.string.permission_car;
            // A short key that matches only the exact string android.permission.NFC.
            // NFC_SET_CONTROLLER_ALWAYS_ON, which is privileged and has no case, does not match it
            // and gets the empty label.
            case "android.permission.NFC":
                return R.string.permission_nfc;
            case "android.permission.BIND_RESUME_ON_REBOOT_SERV":
                return R.string.permission_bind_resume_on_reboot_serv;
            case "android.permission.INSTALL_DPC_PACKAGES":
                return R.string.permission_install_dpc_packages;
            case "android.permission.RETRIEVE_WINDOW_TOKEN":
                return R.string.permission_retrieve_window_token;
            case "android.permission.ACCESS_CONTENT_PROVIDERS_EXTERNA":
                return R.string.permission_access_content_providers_externa;
            // Appears twice in privilegedPermissions and has this single case, so both copies
            // resolve to one label.
            case "android.permission.NETWORK_SETTINGS":
                return R.string.permission_network_settings;
            case "android.permission.MANAGE_AUDIO_POLICY":
                return R.string.permission_manage_audio_policy;
            case "android.permission.NETWORK_SCAN":
                return R.string.permission_network_scan;
            case "android.permission.RENOUNCE_PERMISSIONS":
                return R.string.permission_renounce_permissions;
            case "android.permission.SUBSTITUTE_NOTIFICATION_APP_NAM":
                return R.string.permission_substitute_notification_app_nam;
            // In dangerousPermissions. BODY_SENSORS_BACKGROUND, also dangerous, does not match
            // this shorter key and has no case of its own.
            case "android.permission.BODY_SENSORS":
                return R.string.permission_body_sensors;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.CHANGE_OVERLAY_PACKAGES":
                return R.string.permission_change_overlay_packages;
            case "android.permission.WRITE_VERIFY_APPS_CONSENT":
                return R.string.permission_write_verify_apps_consent;
            // In privilegedPermissions. Changing that list does not change the resource returned
            // here.
            case "android.permission.SEND_DEVICE_CUSTOMIZATION_READY":
                return R.string.permission_send_device_customization_ready;
            case "android.permission.MANAGE_GAME_MOD":
                return R.string.permission_manage_game_mod;
            case "android.permission.ACCESS_TUNED_INFO":
                return R.string.permission_access_tuned_info;
            case "android.permission.READ_GLOBAL_APP_SEARCH_DATA":
                return R.string.permission_read_global_app_search_data;
            case "android.permission.FORCE_DEVICE_POLICY_MANAGER_LOG":
                return R.string.permission_force_device_policy_manager_log;
            case "android.permission.BYPASS_ROLE_QUALIFICATION":
                return R.string.permission_bypass_role_qualification;
            // In dangerousPermissions. This key is separate from READ_PHONE_STATE and
            // READ_BASIC_PHONE_STATE.
            case "android.permission.READ_PHONE_NUMBERS":
                return R.string.permission_read_phone_numbers;
            case "android.permission.WIFI_ACCESS_COEX_UNSA":
                return R.string.permission_wifi_access_coex_unsa;
            case "android.permission.CHANGE_NETWORK_STATE":
                return R.string.permission_change_network_state;
            // Matches only the plain name. The typed variants CAMERA, LOCATION, DATA_SYNC,
            // MEDIA_PROJECTION, MICROPHONE and PHONE_CALL each need their own case, because a
            // String switch never matches by prefix.
            case "android.permission.FOREGROUND_SERVICE":
                return R.string.permission_foreground_service;
            case "android.permission.WRITE_SYNC_SETTINGS":
                return R.string.permission_write_sync_settings;
            case "android.permission.MANAGE_GAME_ACTIVIT":
                return R.string.permission_manage_game_activit;
            case "android.permission.CLEAR_FREEZE_PERIOD":
                return R.string.permission_clear_freeze_period;
            case "android.permission.CHANGE_LOWPAN_STAT":
                return R.string.permission_change_lowpan_stat;
            // In neither list, so it gets a label here while both list checks return false.
            case "android.permission.RECEIVE_BOOT_COMPLETED":
                return R.string.permission_receive_boot_completed;
            case "android.permission.SETUP_COMPAT_SERVIC":
                return R.string.permission_setup_compat_servic;
            case "android.permission.VPN_APP_EXCLUSION_LAUNCH":
                return R.string.permission_vpn_app_exclusion_launch;
            case "android.permission.MANAGE_WEAK_ESCROW_TOKEN":
                return R.string.permission_manage_weak_escrow_token;
            case "android.permission.LISTEN_ALWAYS_REPORTED_SIGNAL_STRENGTH":
                return R.string.permission_listen_always_reported_signal_strength;
            case "android.permission.ACCESS_IMS_CALL_SERVIC":
                return R.string.permission_access_ims_call_servic;
            case "android.permission.KEEP_UNINSTALLED_PACKAGES":
                return R.string.permission_keep_uninstalled_packages;
            case "android.permission.MANAGE_ROLE_HOLDERS":
                return R.string.permission_manage_role_holders;
            case "android.permission.UPDATE_FONTS":
                return R.string.permission_update_fonts;
            case "android.permission.CONTROL_DEVICE_LIGHTS":
                return R.string.permission_control_device_lights;
            // In privilegedPermissions. LOCAL_MAC_ADDRESS from the same list has no case, so it
            // returns the empty label.
            case "android.permission.PEERS_MAC_ADDRESS":
                return R.string.permission_peers_mac_address;
            case "android.permission.MANAGE_WIFI_WHEN_WIRELESS_CONSENT_REQUIRED":
                return R.string.permission_manage_wifi_when_wireless_consent_required;
            // In dangerousPermissions. The name contains WIFI but is a separate key from
            // ACCESS_WIFI_STATE and CHANGE_WIFI_STATE.
            case "android.permission.NEARBY_WIFI_DEVICES":
                return R.string.permission_nearby_wifi_devices;
            case "android.permission.WHITELIST_AUTO_REVOKE_PERMISSIONS":
                return R.string.permission_whitelist_auto_revoke_permissions;
            // In dangerousPermissions. RECEIVE_SMS follows, a separate key with its own resource.
            case "android.permission.RECEIVE_MMS":
                return R.string.permission_receive_mms;
            case "android.permission.RECEIVE_SMS":
                return R.string.permission_receive_sms;
            case "android.permission.INSTALL_TEST_ONLY_PACKAG":
                return R.string.permission_install_test_only_packag;
            case "android.permission.FOREGROUND_SERVICE_LOCATION":
                return R.string.permission_foreground_service_location;
            // In privilegedPermissions. READ_PRINT_SERVICE_RECOMMENDATIONS, also privileged, has
            // its own case.
            case "android.permission.READ_PRINT_SERVICES":
                return R.string.permission_read_print_services;
            case "android.permission.MANAGE_SUBSCRIPTION_PLANS":
                return R.string.permission_manage_subscription_plans;
            // Uses the com.android.launcher.permission prefix. The install counterpart under the
            // same prefix has its own case, and it is a different key from
            // android.permission.INSTALL_SHORTCUT.
            case "com.android.launcher.permission.UNINSTALL_SHORTCUT":
                return R.string.permission_launcher_uninstall_shortcut;
            // In dangerousPermissions, together with BLUETOOTH_ADVERTISE and BLUETOOTH_SCAN, each
            // labeled separately.
            case "android.permission.BLUETOOTH_CONNECT":
                return R.string.permission_bluetooth_connect;
            case "android.permission.TIS_EXTENSION_INT":
                return R.string.permission_tis_extension_int;
            case "android.permission.BILLING_ACCOUNT_SERVIC":
                return R.string.permission_billing_account_servic;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.RESTART_WIFI_SUBSYSTEM":
                return R.string.permission_restart_wifi_subsystem;
            // In privilegedPermissions. WRITE_PROFIL, a shorter spelling, is a separate key
            // further down.
            case "android.permission.READ_PROFILE":
                return R.string.permission_read_profile;
            // The resource name has no underscore between app and ops. The longer keys
            // MANAGE_APP_OPS_MODES and MANAGE_APP_OPS_RESTRICTIONS, both privileged, have their
            // own cases.
            case "android.permission.MANAGE_APP_OPS":
                return R.string.permission_manage_appops;
            // Matches only the bare name. BLUETOOTH_ADMIN, BLUETOOTH_STACK, BLUETOOTH_MAP and the
            // three dangerous Bluetooth names each have their own case. BLUETOOTH_PRIVILEGED,
            // which closes privilegedPermissions, has none.
            case "android.permission.BLUETOOTH":
                return R.string.permission_bluetooth;
            case "android.permission.MANAGE_WALLPAPER_EFFECTS_GENER":
                return R.string.permission_manage_wallpaper_effects_gener;
            case "android.permission.MANAGE_ROTATION_RESOLVER":
                return R.string.permission_manage_rotation_resolver;
            case "android.permission.SIGNAL_REBOOT_READINESS":
                return R.string.permission_signal_reboot_readiness;
            case "android.permission.RECORD_BACKGROUND_AUDIO":
                return R.string.permission_record_background_audio;
            case "android.permission.WRITE_BLOCKED_NUMBERS":
                return R.string.permission_write_blocked_numbers;
            case "android.permission.ACCESS_AMBIENT_LIGHT_STATS":
                return R.string.permission_access_ambient_light_stats;
            // This key is longer than GRANT_RUNTIME_PERMISSIONS, and the shorter privileged name
            // does not match it.
            case "android.permission.GRANT_RUNTIME_PERMISSIONS_TO_TELEPHONY_DEFAULTS":
                return R.string.permission_grant_runtime_permissions_to_telephony_defaults;
            case "android.permission.GET_TASKS":
                return R.string.permission_get_tasks;
            case "android.permission.ACCESS_SURFACE_FLINGER":
                return R.string.permission_access_surface_flinger;
            case "android.permission.USE_INSTALLER_V2":
                return R.string.permission_use_installer_v2;
            case "android.permission.WAPPUSH_MANAGER_BIND":
                return R.string.permission_wappush_manager_bind;
            // In privilegedPermissions. Account-related keys such as MANAGE_ACCOUNTS and
            // GET_ACCOUNTS are labeled separately.
            case "android.permission.AUTHENTICATE_ACCOUNTS":
                return R.string.permission_authenticate_accounts;
            // In neither list, so it gets a specific label while classification by the lists finds
            // nothing.
            case "android.permission.INTERNET":
                return R.string.permission_internet;
            case "android.permission.LOCK_DEVIC":
                return R.string.permission_lock_devic;
            case "android.permission.RETRIEVE_WINDOW_CONTENT":
                return R.string.permission_retrieve_window_content;
            case "android.permission.ACCESS_VIBRATOR_STAT":
                return R.string.permission_access_vibrator_stat;
            case "android.permission.ACCESS_GOOGLE_PASSWORD":
                return R.string.permission_access_google_password;
            case "android.permission.GET_INTENT_SENDER_INTENT":
                return R.string.permission_get_intent_sender_intent;
            case "android.permission.ACCESS_LOWPAN_STAT":
                return R.string.permission_access_lowpan_stat;
            // Uses the com.android.vending prefix. android.permission.BILLING is a different key
            // with its own resource, so only the full prefix decides which label applies.
            case "com.android.vending.BILLING":
                return R.string.permission_vending_billing;
            case "android.permission.LENS_SERVIC":
                return R.string.permission_lens_servic;
            case "android.permission.BIND_GBA_SERVIC":
                return R.string.permission_bind_gba_servic;
            case "android.permission.BLUETOOTH_ADMIN":
                return R.string.permission_bluetooth_admin;
            case "android.permission.CONTROL_VPN":
                return R.string.permission_control_vpn;
            case "android.permission.BLUETOOTH_STACK":
                return R.string.permission_bluetooth_stack;
            case "android.permission.BLUETOOTH_MAP":
                return R.string.permission_bluetooth_map;
            // In privilegedPermissions. USE_FINGERPRINT, labeled later, is in neither list.
            case "android.permission.MANAGE_FINGERPRINT":
                return R.string.permission_manage_fingerprint;
            case "android.permission.ACCESS_WATCHED_PROGRAM":
                return R.string.permission_access_watched_program;
            case "android.permission.WRITE_EMBEDDED_SUBSCRIPTIONS":
                return R.string.permission_write_embedded_subscriptions;
            case "android.permission.C2D_MESSAG":
                return R.string.permission_c2d_messag;
            case "android.permission.NET_ADMIN":
                return R.string.permission_net_admin;
            case "android.permission.RESTRICTED_VR_ACCESS":
                return R.string.permission_restricted_vr_access;
            case "android.permission.GSF_C2D_MESSAG":
                return R.string.permission_gsf_c2d_messag;
            // In dangerousPermissions. Its resource name lacks the permission_ prefix the other
            // cases use, so searching the resources for that prefix will not find this label.
            case "android.permission.READ_EXTERNAL_STORAGE":
                return R.string.read_external_storage;
            case "android.permission.TALK_WRITE_ONLY":
                return R.string.permission_talk_write_only;
            case "android.permission.WRITE_SOCIAL_STREAM":
                return R.string.permission_write_social_stream;
            case "android.permission.WRITE_HISTORY_BOOKMAR":
                return R.string.permission_write_history_bookmar;
            case "android.permission.NETWORK_MANAGED_PROVISIONING":
                return R.string.permission_network_managed_provisioning;
            // In privilegedPermissions. VIEW_INSTANT_APPS, also privileged and listed twice, has
            // its own case.
            case "android.permission.ACCESS_INSTANT_APPS":
                return R.string.permission_access_instant_apps;
            case "android.permission.REGISTER_CALL_PROVIDER":
                return R.string.permission_register_call_provider;
            // android.permission.READ_SETTINGS is separate from a vendor launcher key of the same
            // suffix further down. Each returns its own resource.
            case "android.permission.READ_SETTINGS":
                return R.string.permission_read_settings;
            case "android.permission.SHOW_COMPLIANCE_SCREEN":
                return R.string.permission_show_compliance_screen;
            case "android.permission.MANAGE_COMPANION_DEVICES":
                return R.string.permission_manage_companion_devices;
            case "android.permission.GOOGLE_AUTH_YOU_TUB":
                return R.string.permission_google_auth_you_tub;
            case "android.permission.MOVE_PACKAG":
                return R.string.permission_move_packag;
            case "android.permission.GOOGLE_ACCOUNT_CHANG":
                return R.string.permission_google_account_chang;
            case "android.permission.MANAGE_SAFETY_CENTER":
                return R.string.permission_manage_safety_center;
            case "android.permission.ACCESS_MESSAGING_NOTIFICATION_SERVIC":
                return R.string.permission_access_messaging_notification_servic;
            case "android.permission.TRUST_LISTENER":
                return R.string.permission_trust_listener;
            case "android.permission.BIND_TELEPHONY_NETWORK_SERVIC":
                return R.string.permission_bind_telephony_network_servic;
            case "android.permission.UWB_PRIVILEGED":
                return R.string.permission_uwb_privileged;
            case "android.permission.SYSTEM_CAMERA":
                return R.string.permission_system_camera;
            case "android.permission.WIFI_UPDATE_COEX_UNSA":
                return R.string.permission_wifi_update_coex_unsa;
            case "android.permission.TV_INPUT_HARDWAR":
                return R.string.permission_tv_input_hardwar;
            case "android.permission.WRITE_PROFIL":
                return R.string.permission_write_profil;
            case "android.permission.READ_PRINT_SERVICE_RECOMMENDATIONS":
                return R.string.permission_read_print_service_recommendations;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.TETHER_PRIVILEGED":
                return R.string.permission_tether_privileged;
            case "android.permission.ACCESS_KEYGUARD_SECURE_STORAG":
                return R.string.permission_access_keyguard_secure_storag;
            case "android.permission.SET_CLIP_SOURC":
                return R.string.permission_set_clip_sourc;
            // In privilegedPermissions. Classifying the name never affects the resource returned
            // here.
            case "android.permission.MANAGE_DEBUGGING":
                return R.string.permission_manage_debugging;
            case "android.permission.INSTALL_AS_USER":
                return R.string.permission_install_as_user;
            // In dangerousPermissions, alongside ACCESS_FINE_LOCATION and ACCESS_MEDIA_LOCATION,
            // each labeled separately.
            case "android.permission.ACCESS_COARSE_LOCATION":
                return R.string.permission_access_coarse_location;
            case "android.permission.BIND_HOTWORD_DETECTION_SERV":
                return R.string.permission_bind_hotword_detection_serv;
            case "android.permission.READ_BLOCKED_NUMBERS":
                return R.string.permission_read_blocked_numbers;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.READ_SEARCH_INDEXABLES":
                return R.string.permission_read_search_indexables;
            case "android.permission.ALLOCATE_AGGRESSIV":
                return R.string.permission_allocate_aggressiv;
            // In dangerousPermissions. READ_PRIVILEGED_PHONE_STATE from privilegedPermissions has
            // no case and returns the empty label. READ_BASIC_PHONE_STATE is a separate key in
            // neither list.
            case "android.permission.READ_PHONE_STATE":
                return R.string.permission_read_phone_state;
            case "android.permission.TUNER_RESOURCE_ACCESS":
                return R.string.permission_tuner_resource_access;
            case "android.permission.USE_FULL_SCREEN_INTENT":
                return R.string.permission_use_full_screen_intent;
            case "android.permission.ADVANCED_VPN_CONFIG":
                return R.string.permission_advanced_vpn_config;
            case "android.permission.ACCESS_LOCUS_ID_USAGE_STATS":
                return R.string.permission_access_locus_id_usage_stats;
            case "android.permission.MODIFY_TOUCH_MODE_STAT":
                return R.string.permission_modify_touch_mode_stat;
            case "android.permission.SEND_SMS":
                return R.string.permission_send_sms;
            case "android.permission.BROADCAST_STICKY":
                return R.string.permission_broadcast_sticky;
            case "android.permission.INSTALL_PACKAGE_UPDATES":
                return R.string.permission_install_package_updates;
            case "android.permission.NETWORK_FACTORY":
                return R.string.permission_network_factory;
            case "android.permission.UPDATE_DEVICE_MANAGEMENT_RESOURC":
                return R.string.permission_update_device_management_resourc;
            case "android.permission.BIND_EXPLICIT_HEALTH_CHECK_SERV":
                return R.string.permission_bind_explicit_health_check_serv;
            case "android.permission.BATTERY_PREDICTION":
                return R.string.permission_battery_prediction;
            case "android.permission.WRITE_EPG_DATA":
                return R.string.permission_write_epg_data;
            // In dangerousPermissions. CALL_PRIVILEGED from privilegedPermissions does not match
            // it and has no case here.
            case "android.permission.CALL_PHONE":
                return R.string.permission_call_phone;
            case "android.permission.READ_BITSTRIPS_IMOJI_PROVIDER":
                return R.string.permission_read_bitstrips_imoji_provider;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.HARDWARE_TEST":
                return R.string.permission_hardware_test;
            case "android.permission.SET_GAME_SERVIC":
                return R.string.permission_set_game_servic;
            case "android.permission.TEST_BIOMETRIC":
                return R.string.permission_test_biometric;
            // In privilegedPermissions. USE_BIOMETRIC, a shorter key in neither list, has its own
            // case.
            case "android.permission.USE_BIOMETRIC_INTERNAL":
                return R.string.permission_use_biometric_internal;
            case "android.permission.OBSERVE_SENSOR_PRIVACY":
                return R.string.permission_observe_sensor_privacy;
            case "android.permission.REQUEST_NOTIFICATION_ASSISTANT_SERV":
                return R.string.permission_request_notification_assistant_serv;
            case "android.permission.SET_SYSTEM_AUDIO_CAPTION":
                return R.string.permission_set_system_audio_caption;
            case "android.permission.BROADCAST_DATA_MESSAG":
                return R.string.permission_broadcast_data_messag;
            // In dangerousPermissions. READ_MEDIA_AUDIO and READ_MEDIA_VIDEO, also dangerous, each
            // have their own case.
            case "android.permission.READ_MEDIA_IMAGES":
                return R.string.permission_read_media_images;
            case "android.permission.GOOGLE_MAIL_SWITCH":
                return R.string.permission_google_mail_switch;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.INSTALL_DYNAMIC_SYSTEM":
                return R.string.permission_install_dynamic_system;
            case "android.permission.TRIGGER_LOST_MOD":
                return R.string.permission_trigger_lost_mod;
            case "android.permission.CONTROL_DISPLAY_BRIGHTNESS":
                return R.string.permission_control_display_brightness;
            case "android.permission.MANAGE_SIM_ACCOUNTS":
                return R.string.permission_manage_sim_accounts;
            case "android.permission.RUN_DOCK_SETUP":
                return R.string.permission_run_dock_setup;
            // This name is in both dangerousPermissions and privilegedPermissions, yet this single
            // case gives it one label whichever list a caller checks.
            case "android.permission.WRITE_CONTACTS":
                return R.string.permission_write_contacts;
            case "android.permission.OBSERVE_ROLE_HOLDERS":
                return R.string.permission_observe_role_holders;
            case "android.permission.READ_HISTORY_BOOKMAR":
                return R.string.permission_read_history_bookmar;
            case "android.permission.CHANGE_WIFI_STATE":
                return R.string.permission_change_wifi_state;
            case "android.permission.CAMERA_OPEN_CLOSE_LISTENER":
                return R.string.permission_camera_open_close_listener;
            case "android.permission.READ_INSTALL_SESSIONS":
                return R.string.permission_read_install_sessions;
            case "android.permission.MODIFY_CELL_BROADCASTS":
                return R.string.permission_modify_cell_broadcasts;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.RECEIVE_STK_COMMANDS":
                return R.string.permission_receive_stk_commands;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.PACKAGE_VERIFICATION_AGENT":
                return R.string.permission_package_verification_agent;
            case "android.permission.FOREGROUND_SERVICE_DATA_SYNC":
                return R.string.permission_foreground_service_data_sync;
            // Listed twice in privilegedPermissions, and this single case covers both copies.
            case "android.permission.SET_ORIENTATION":
                return R.string.permission_set_orientation;
            case "android.permission.SET_WALLPAPER_COMPONENT":
                return R.string.permission_set_wallpaper_component;
            case "android.permission.ACCESS_NETWORK_STATE":
                return R.string.permission_access_network_state;
            case "android.permission.STATUS_BAR_SERVIC":
                return R.string.permission_status_bar_servic;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.ACCESS_MTP":
                return R.string.permission_access_mtp;
            case "android.permission.MODIFY_DEFAULT_AUDIO_EFFECTS":
                return R.string.permission_modify_default_audio_effects;
            case "android.permission.RUN_USER_INITIATED_JOBS":
                return R.string.permission_run_user_initiated_jobs;
            case "android.permission.OBSERVE_NETWORK_POLICY":
                return R.string.permission_observe_network_policy;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.BACKUP":
                return R.string.permission_backup;
            case "android.permission.MANAGE_BLUETOOTH_WHEN_WIRELESS_CONSENT_REQUIRED":
                return R.string.permission_manage_bluetooth_when_wireless_consent_required;
            case "android.permission.SUBSCRIBEDFEEDS_C2D_MESSAG":
                return R.string.permission_subscribedfeeds_c2d_messag;
            case "android.permission.WIFI_UPDATE_USABILITY_STATS_SCOR":
                return R.string.permission_wifi_update_usability_stats_scor;
            // In dangerousPermissions. Exact matching keeps BACKGROUND_CAMERA, SYSTEM_CAMERA,
            // MANAGE_CAMERA and FOREGROUND_SERVICE_CAMERA on their own cases.
            case "android.permission.CAMERA":
                return R.string.permission_camera;
            case "android.permission.RESET_APP_ERRORS":
                return R.string.permission_reset_app_errors;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.COPY_PROTECTED_DATA":
                return R.string.permission_copy_protected_data;
            case "android.permission.MANAGE_SPEECH_RECOGNITION":
                return R.string.permission_manage_speech_recognition;
            case "android.permission.MANAGE_CONTENT_SUGGESTIONS":
                return R.string.permission_manage_content_suggestions;
            case "android.permission.MANAGE_CREDENTIAL_MANAGEMENT_APP":
                return R.string.permission_manage_credential_management_app;
            // In privilegedPermissions, as is SET_POINTER_SPEED, which has its own case.
            case "android.permission.SET_KEYBOARD_LAYOUT":
                return R.string.permission_set_keyboard_layout;
            case "android.permission.CHANGE_APP_IDLE_STAT":
                return R.string.permission_change_app_idle_stat;
            // In dangerousPermissions. WRITE_CALL_LOG, the next case, is dangerous too.
            case "android.permission.WRITE_CALENDAR":
                return R.string.permission_write_calendar;
            case "android.permission.WRITE_CALL_LOG":
                return R.string.permission_write_call_log;
            // In privilegedPermissions. TEST_MANAGE_ROLLBACKS, a longer key in neither list, is
            // separate.
            case "android.permission.MANAGE_ROLLBACKS":
                return R.string.permission_manage_rollbacks;
            case "android.permission.UPDATE_LOCK":
                return R.string.permission_update_lock;
            case "android.permission.READ_MEDIA_AUDIO":
                return R.string.permission_read_media_audio;
            case "android.permission.DISABLE_HIDDEN_API_CHECKS":
                return R.string.permission_disable_hidden_api_checks;
            case "android.permission.MODIFY_DAY_NIGHT_MOD":
                return R.string.permission_modify_day_night_mod;
            case "android.permission.USE_SYSTEM_DATA_LOADERS":
                return R.string.permission_use_system_data_loaders;
            case "android.permission.READ_MEDIA_VIDEO":
                return R.string.permission_read_media_video;
            case "android.permission.XMPP_BROADCAST":
                return R.string.permission_xmpp_broadcast;
            // In privilegedPermissions. Its resource differs from the one for the shorter
            // MANAGE_APP_OPS key.
            case "android.permission.MANAGE_APP_OPS_RESTRICTIONS":
                return R.string.permission_manage_app_ops_restrictions;
            case "android.permission.CACHE_CONTENT":
                return R.string.permission_cache_content;
            case "android.permission.USE_FINGERPRINT":
                return R.string.permission_use_fingerprint;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.REQUEST_NETWORK_SCORES":
                return R.string.permission_request_network_scores;
            case "android.permission.MANAGE_MUSIC_RECOGNITION":
                return R.string.permission_manage_music_recognition;
            case "android.permission.CONFIGURE_DISPLAY_BRIGHT":
                return R.string.permission_configure_display_bright;
            case "android.permission.MANAGE_SENSOR_PRIVACY":
                return R.string.permission_manage_sensor_privacy;
            case "android.permission.SCHEDULE_PRIORITIZED_ALARM":
                return R.string.permission_schedule_prioritized_alarm;
            case "android.permission.OVERRIDE_COMPAT_CHANGE_CONFIG":
                return R.string.permission_override_compat_change_config;
            case "android.permission.READ_BASIC_PHONE_STATE":
                return R.string.permission_read_basic_phone_state;
            case "android.permission.BILLING":
                return R.string.permission_billing;
            case "android.permission.GOOGLE_AUTH_ALL_SERVICES":
                return R.string.permission_google_auth_all_services;
            case "android.permission.MANAGE_TIME_AND_ZONE_DETEC":
                return R.string.permission_manage_time_and_zone_detec;
            case "android.permission.REGISTER_SIM_SUBSCRIPTION":
                return R.string.permission_register_sim_subscription;
            // In privilegedPermissions. READ_DREAM_STATE from the same list has no case of its
            // own.
            case "android.permission.READ_DREAM_SUPPRESSION":
                return R.string.permission_read_dream_suppression;
            case "android.permission.WRITE_DREAM_STAT":
                return R.string.permission_write_dream_stat;
            case "android.permission.READ_SYNC_STATS":
                return R.string.permission_read_sync_stats;
            case "android.permission.MANAGE_OWN_CALLS":
                return R.string.permission_manage_own_calls;
            case "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION":
                return R.string.permission_foreground_service_media_projection;
            case "android.permission.NOTIFY_PENDING_SYSTEM_UPDAT":
                return R.string.permission_notify_pending_system_updat;
            case "android.permission.ACCESS_SHORTCUTS":
                return R.string.permission_access_shortcuts;
            case "android.permission.REGISTER_MEDIA_RESOURCE_OBSER":
                return R.string.permission_register_media_resource_obser;
            case "android.permission.GOOGLE_AUTH":
                return R.string.permission_google_auth;
            case "android.permission.GET_PROCESS_STATE_AND_OOM_SCOR":
                return R.string.permission_get_process_state_and_oom_scor;
            case "android.permission.NAVIGATION_TEMPLATES":
                return R.string.permission_navigation_templates;
            case "android.permission.ACCESS_TV_TUNER":
                return R.string.permission_access_tv_tuner;
            case "android.permission.FOREGROUND_SERVICE_MICROPHONE":
                return R.string.permission_foreground_service_microphone;
            // In dangerousPermissions. Its label comes only from this case.
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return R.string.permission_process_outgoing_calls;
            case "android.permission.READ_PEOPLE_DATA":
                return R.string.permission_read_people_data;
            case "android.permission.READ_CELL_BROADCASTS":
                return R.string.permission_read_cell_broadcasts;
            case "android.permission.TOS_ACKED":
                return R.string.permission_tos_acked;
            case "android.permission.SCHEDULE_EXACT_ALARM":
                return R.string.permission_schedule_exact_alarm;
            case "android.permission.SUSPEND_APPS":
                return R.string.permission_suspend_apps;
            case "android.permission.REGISTER_CONNECTION_MANAGER":
                return R.string.permission_register_connection_manager;
            case "android.permission.START_PROJECTED_ACTIVITY":
                return R.string.permission_start_projected_activity;
            case "android.permission.SET_DEFAULT_ACCOUNT_FOR_CONT":
                return R.string.permission_set_default_account_for_cont;
            case "android.permission.ACCESS_TV_DESCRAMBLER":
                return R.string.permission_access_tv_descrambler;
            case "android.permission.ADD_CREDIT_CARD":
                return R.string.permission_add_credit_card;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.TEST_BLACKLISTED_PASSWORD":
                return R.string.permission_test_blacklisted_password;
            case "android.permission.TEST_MANAGE_ROLLBACKS":
                return R.string.permission_test_manage_rollbacks;
            case "android.permission.MANAGE_NETWORK_POLICY":
                return R.string.permission_manage_network_policy;
            case "android.permission.BACKGROUND_CAMERA":
                return R.string.permission_background_camera;
            case "android.permission.ADD_TRUSTED_DISPLAY":
                return R.string.permission_add_trusted_display;
            case "android.permission.READ_DEVICE_ORIGIN_FIRST_PARTY":
                return R.string.permission_read_device_origin_first_party;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.SET_POINTER_SPEED":
                return R.string.permission_set_pointer_speed;
            case "android.permission.GTALKSERVICE":
                return R.string.permission_gtalkservice;
            // In privilegedPermissions. POST_NOTIFICATIONS, which is dangerous, is a separate key.
            case "android.permission.MANAGE_NOTIFICATIONS":
                return R.string.permission_manage_notifications;
            case "android.permission.USE_COLORIZED_NOTIFICATIONS":
                return R.string.permission_use_colorized_notifications;
            case "android.permission.XMPP_ENDPOINT_BROADCAST":
                return R.string.permission_xmpp_endpoint_broadcast;
            // In dangerousPermissions. Its label comes only from this case.
            case "android.permission.BLUETOOTH_ADVERTISE":
                return R.string.permission_bluetooth_advertise;
            case "android.permission.NET_TUNNELING":
                return R.string.permission_net_tunneling;
            case "android.permission.MODIFY_SETTINGS_OVERRIDEABLE_BY_RESTOR":
                return R.string.permission_modify_settings_overrideable_by_restor;
            case "android.permission.READ_SYNC_SETTINGS":
                return R.string.permission_read_sync_settings;
            case "android.permission.QUERY_USERS":
                return R.string.permission_query_users;
            case "android.permission.MANAGE_NOTIFICATION_LISTEN":
                return R.string.permission_manage_notification_listen;
            case "android.permission.REQUIRED_TITLE":
                return R.string.permission_required_title;
            // In dangerousPermissions. GET_ACCOUNTS_PRIVILEGED from privilegedPermissions does not
            // match this shorter key and has no case.
            case "android.permission.GET_ACCOUNTS":
                return R.string.permission_get_accounts;
            case "android.permission.OEM_UNLOCK_STAT":
                return R.string.permission_oem_unlock_stat;
            case "android.permission.BRIGHTNESS_SLIDER_USAG":
                return R.string.permission_brightness_slider_usag;
            case "android.permission.BIND_TELEPHONY_DATA_SERVIC":
                return R.string.permission_bind_telephony_data_servic;
            case "android.permission.SET_WALLPAPER_DIM_AMOUNT":
                return R.string.permission_set_wallpaper_dim_amount;
            case "android.permission.OVERRIDE_DISPLAY_MODE_REQ":
                return R.string.permission_override_display_mode_req;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.FORCE_STOP_PACKAGES":
                return R.string.permission_force_stop_packages;
            case "android.permission.QUERY_AUDIO_STAT":
                return R.string.permission_query_audio_stat;
            case "android.permission.MEDIA_RESOURCE_OVERRIDE_PID":
                return R.string.permission_media_resource_override_pid;
            // In dangerousPermissions. Unlike READ_EXTERNAL_STORAGE, its resource name keeps the
            // permission_ prefix.
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return R.string.permission_write_external_storage;
            case "android.permission.BATTERY_DATA":
                return R.string.permission_battery_data;
            case "android.permission.VIBRATE":
                return R.string.permission_vibrate;
            case "android.permission.GOOGLE_AUTH_YOU_TUBE_USER":
                return R.string.permission_google_auth_you_tube_user;
            case "android.permission.BIND_EUICC_SERVIC":
                return R.string.permission_bind_euicc_servic;
            case "android.permission.MANAGE_TOAST_RATE_LIMITING":
                return R.string.permission_manage_toast_rate_limiting;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.MANAGE_APP_HIBERNATION":
                return R.string.permission_manage_app_hibernation;
            case "android.permission.CONTROL_KEYGUARD_SECURE_NOTIF":
                return R.string.permission_control_keyguard_secure_notif;
            case "android.permission.HDMI_CEC":
                return R.string.permission_hdmi_cec;
            case "android.permission.WHITELIST_RESTRICTED_PERMISSIONS":
                return R.string.permission_whitelist_restricted_permissions;
            case "android.permission.RECEIVE_EMERGENCY_BROADCAST":
                return R.string.permission_receive_emergency_broadcast;
            case "android.permission.CONTROL_DEVICE_STAT":
                return R.string.permission_control_device_stat;
            // Listed twice in privilegedPermissions, and both copies map to this one case.
            case "android.permission.VIEW_INSTANT_APPS":
                return R.string.permission_view_instant_apps;
            case "android.permission.READ_GSETTINGS":
                return R.string.permission_read_gsettings;
            case "android.permission.CREATE_USERS":
                return R.string.permission_create_users;
            case "android.permission.READ_CLIPBOARD_IN_BACKGROUND":
                return R.string.permission_read_clipboard_in_background;
            case "android.permission.CRYPT_KEEPER":
                return R.string.permission_crypt_keeper;
            case "android.permission.GET_DETAILED_TASKS":
                return R.string.permission_get_detailed_tasks;
            case "android.permission.CALL_AUDIO_INTERCEPTION":
                return R.string.permission_call_audio_interception;
            case "android.permission.MODIFY_APPWIDGET_BIND_PERMISSIONS":
                return R.string.permission_modify_appwidget_bind_permissions;
            case "android.permission.ACCESS_WIFI_STATE":
                return R.string.permission_access_wifi_state;
            case "android.permission.ACCESS_TELEPHONY_SIMINFO_DB":
                return R.string.permission_access_telephony_siminfo_db;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.READ_APP_SPECIFIC_LOCALES":
                return R.string.permission_read_app_specific_locales;
            case "android.permission.GET_RUNTIME_PERMISSIONS":
                return R.string.permission_get_runtime_permissions;
            case "android.permission.PROVISIONING_EVENT":
                return R.string.permission_provisioning_event;
            // In neither list. USE_BIOMETRIC_INTERNAL, which is privileged, is a separate key.
            case "android.permission.USE_BIOMETRIC":
                return R.string.permission_use_biometric;
            case "android.permission.C2DM_SEND":
                return R.string.permission_c2dm_send;
            case "android.permission.FORCE_BACK":
                return R.string.permission_force_back;
            case "android.permission.MARK_DEVICE_ORGANIZATION_OWNED":
                return R.string.permission_mark_device_organization_owned;
            case "android.permission.WRITE_APP_PROVIDER":
                return R.string.permission_write_app_provider;
            case "android.permission.MODIFY_USER_PREFERRED_DISPLA":
                return R.string.permission_modify_user_preferred_displa;
            // Listed twice in privilegedPermissions, and both copies map to this one case.
            case "android.permission.MANAGE_APP_OPS_MODES":
                return R.string.permission_manage_app_ops_modes;
            // The android.permission form of INSTALL_SHORTCUT. The com.android.launcher.permission
            // form has its own case and resource.
            case "android.permission.INSTALL_SHORTCUT":
                return R.string.permission_install_shortcut;
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return R.string.permission_request_install_packages;
            // In dangerousPermissions. Its label comes only from this case.
            case "android.permission.ACTIVITY_RECOGNITION":
                return R.string.permission_activity_recognition;
            case "android.permission.MANAGE_AUTO_FILL":
                return R.string.permission_manage_auto_fill;
            case "android.permission.PACKET_KEEPALIVE_OFFLOAD":
                return R.string.permission_packet_keepalive_offload;
            case "com.android.launcher.permission.INSTALL_SHORTCUT":
                return R.string.permission_launcher_install_shortcut;
            // Listed twice in privilegedPermissions, and this case serves both copies.
            case "android.permission.READ_FRAME_BUFFER":
                return R.string.permission_read_frame_buffer;
            // In dangerousPermissions. RECORD_BACKGROUND_AUDIO is a separate key in neither list.
            case "android.permission.RECORD_AUDIO":
                return R.string.permission_record_audio;
            case "android.permission.SUGGEST_EXTERNAL_TIM":
                return R.string.permission_suggest_external_tim;
            case "com.google.android.gms.permission.AD_ID":
                return R.string.permission_ad_id;
            case "android.permission.MANAGE_SEARCH_UI":
                return R.string.permission_manage_search_ui;
            case "android.permission.CONFIGURE_INTERACT_ACROSS_PROFILES":
                return R.string.permission_configure_interact_across_profiles;
            case "android.permission.UNLIMITED_TOASTS":
                return R.string.permission_unlimited_toasts;
            // A vendor-prefixed key with the same suffix as android.permission.READ_SETTINGS. Only
            // the full string picks between the two resources.
            case "com.htc.launcher.permission.READ_SETTINGS":
                return R.string.permission_htc_launcher_read_settings;
            case "android.permission.READ_SOCIAL_STREAM":
                return R.string.permission_read_social_stream;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.QUERY_ADMIN_POLICY":
                return R.string.permission_query_admin_policy;
            case "android.permission.WAKE_LOCK":
                return R.string.permission_wake_lock;
            // In dangerousPermissions. WRITE_CONTACTS, in both lists, has its own case.
            case "android.permission.READ_CONTACTS":
                return R.string.permission_read_contacts;
            case "android.permission.MANAGE_UI_TRANSLATION":
                return R.string.permission_manage_ui_translation;
            case "android.permission.INJECT_EVENTS":
                return R.string.permission_inject_events;
            case "android.permission.BIND_IMS_SERVIC":
                return R.string.permission_bind_ims_servic;
            case "android.permission.MANAGE_SENSORS":
                return R.string.permission_manage_sensors;
            case "android.permission.OBSERVE_GRANT_REVOKE_PERMISSIONS":
                return R.string.permission_observe_grant_revoke_permissions;
            case "android.permission.ACCESS_AMBIENT_CONTEXT_EVENT":
                return R.string.permission_access_ambient_context_event;
            // In dangerousPermissions, the last of the three dangerous Bluetooth names labeled
            // here.
            case "android.permission.BLUETOOTH_SCAN":
                return R.string.permission_bluetooth_scan;
            // In privilegedPermissions. Its label comes only from this case.
            case "android.permission.SET_HARMFUL_APP_WARNINGS":
                return R.string.permission_set_harmful_app_warnings;
            case "android.permission.FOREGROUND_SERVICE_PHONE_CALL":
                return R.string.permission_foreground_service_phone_call;
            case "android.permission.SET_SCREEN_COMPATIBILITY":
                return R.string.permission_set_screen_compatibility;
            case "android.permission.MANAGE_VIRTUAL_MACHIN":
                return R.string.permission_manage_virtual_machin;
            // In dangerousPermissions. Its label comes only from this case.
            case "android.permission.ACCESS_MEDIA_LOCATION":
                return R.string.permission_access_media_location;
            // The last case. Its order has no effect on matching, and CAR remains a separate,
            // shorter key.
            case "android.permission.CAR_SPEED":
                return R.string.permission_car_speed;
        }
        // Reached for any non-empty name that matches no case. From dangerousPermissions, that
        // includes USE_SIP, com.android.voicemail.permission.ADD_VOICEMAIL,
        // BODY_SENSORS_BACKGROUND and UWB_RANGING. Example:
        // getLabelResId("android.permission.USE_SIP") passes the empty check, finds no equal key
        // and returns this resource, the same as for null.
        return R.string.empty_permssion;
    }



}
