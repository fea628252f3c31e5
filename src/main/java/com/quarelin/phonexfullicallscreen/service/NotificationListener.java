package com.quarelin.phonexfullicallscreen.service;

import android.service.notification.NotificationListenerService;

/**
 * Declared in the manifest only so that the user can give the app notification access, which the
 * intro's third slide and CallScreenSettingsActivity.ispermission() require. It does nothing with
 * the notifications.
 */
public class NotificationListener extends NotificationListenerService {
}
