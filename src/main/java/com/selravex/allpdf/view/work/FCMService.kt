/*
 * A Firebase messaging service that only hands incoming messages to the base class and ignores new
 * registration tokens.
 */
package com.selravex.allpdf.view.work

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
    }
}
